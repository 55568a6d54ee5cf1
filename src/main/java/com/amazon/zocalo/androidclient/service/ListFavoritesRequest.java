/*
 * Builds a GET request for the favorites list, page by page. It passes an optional marker and
 * limit as request parameters and reads the reply as ListFavoritesResponse on the shared
 * TaskExecutors pool.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.ListFavoritesResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

public class ListFavoritesRequest extends ServiceRequestCall<ListFavoritesResponse> {
    public ListFavoritesRequest(String marker) {
        this(marker, null);
    }

    public ListFavoritesRequest(String marker, Integer limit) {
        super(ListFavoritesResponse.class);
        final ServiceRequest request = new ServiceRequest(RestVerb.GET, "api/v1/favorites");
        // Only non-null arguments become parameters. For example, marker abc with limit 25 gives
        // {marker=abc, limit=25}, while the one-argument constructor with a null marker sends an
        // empty map.
        HashMap<String, String> parameters = new HashMap<>();
        if (marker != null) {
            parameters.put("marker", marker);
        }
        if (limit != null) {
            parameters.put("limit", limit.toString());
        }
        request.setParameterMap(parameters);
        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
