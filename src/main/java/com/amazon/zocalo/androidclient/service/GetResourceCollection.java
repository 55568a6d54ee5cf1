/*
 * Requests the resource collection with a GET, optionally filtered by a tag.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.GetResourcesResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

public class GetResourceCollection extends ServiceRequestCall<GetResourcesResponse> {
    private static final String LOG_CLASS_NAME = GetResourceCollection.class.getName();

    public GetResourceCollection(String tag) {
        // The single-argument form includes drafts.
        this(tag, true);
    }

    public GetResourceCollection(String tag, boolean includeDrafts) {
        super(GetResourcesResponse.class);

        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET, "gb/api/v1/collection/resource");
        HashMap<String, String> params = new HashMap<>();
        // A null tag leaves the filter out, so the collection is unfiltered.
        if (tag != null) {
            params.put("tag", tag);
        }
        // includeDrafts is always sent explicitly as "true" or "false", whichever constructor is
        // used.
        params.put("includeDrafts", includeDrafts ? "true" : "false");
        serviceRequest.setParameterMap(params);
        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
