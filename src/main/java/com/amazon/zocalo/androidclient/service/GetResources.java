/*
 * Searches or lists resources with a GET on the resources endpoint. query, tags, limit and marker
 * are sent only when they are non-null, and includeDrafts is always sent.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.GetResourcesResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

public class GetResources extends ServiceRequestCall<GetResourcesResponse> {
    private static final String LOG_CLASS_NAME = GetResources.class.getName();

    public GetResources(String tags, String marker) {
        // This short form sends no text query, a limit of 100 and drafts included, and passes the
        // caller's tags and marker through.
        this(null, tags, 100, marker, true);
    }

    public GetResources(String query, String tags, Integer limit, String marker, boolean includeDrafts) {
        super(GetResourcesResponse.class);

        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET, "api/v1/resources");
        HashMap<String, String> params = new HashMap<>();
        if (query != null) {
            params.put("query", query);
        }
        if (tags != null) {
            params.put("tags", tags);
        }
        if (limit != null) {
            // Because limit is an Integer, null leaves the parameter out entirely. Otherwise it is
            // sent as its decimal string, for example 100 as "100".
            params.put("limit", limit.toString());
        }
        if (marker != null) {
            params.put("marker", marker);
        }
        params.put("includeDrafts", includeDrafts ? "true" : "false");
        serviceRequest.setParameterMap(params);
        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
