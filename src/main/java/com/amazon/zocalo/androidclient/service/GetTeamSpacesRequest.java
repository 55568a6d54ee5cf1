/*
 * Lists team spaces with a GET on the teamspaces endpoint, with the status parameter fixed to
 * ACTIVE. The request takes no arguments and runs on the shared executor from TaskExecutors.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.gbteamspaceservice.DescribeTeamSpacesResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

/**
 * Requests the list of active team spaces.
 */
public class GetTeamSpacesRequest extends ServiceRequestCall<DescribeTeamSpacesResponse> {
    public GetTeamSpacesRequest() {
        super(DescribeTeamSpacesResponse.class);

        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET, "gb/api/v1/teamspaces");
        HashMap<String, String> params = new HashMap<>();
        params.put("status", "ACTIVE");
        serviceRequest.setParameterMap(params);
        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
