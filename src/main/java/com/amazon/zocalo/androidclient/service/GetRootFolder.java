/*
 * Fetches the root folder listing with a GET on the folder endpoint. type, sortBy, order and
 * includeDrafts are always sent as query parameters.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.GetRootFolderResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

public class GetRootFolder extends ServiceRequestCall<GetRootFolderResponse> {
    public GetRootFolder(String type, String sortBy, String order, boolean includeDrafts) {
        super(GetRootFolderResponse.class);

        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET, "gb/api/v1/folder");
        HashMap<String, String> params = new HashMap<>();
        // Unlike the folder contents request, null values are not filtered here, so the map may
        // hold null entries for type, sortBy or order.
        params.put("type", type);
        params.put("sortBy", sortBy);
        params.put("order", order);
        params.put("includeDrafts", includeDrafts + "");
        serviceRequest.setParameterMap(params);
        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
