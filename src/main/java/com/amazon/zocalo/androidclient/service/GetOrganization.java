/*
 * Retrieves the organization description with a parameterless GET on the organization endpoint.
 * The request is fixed at construction and runs on the shared executor from TaskExecutors.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.GetOrganizationResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

/**
 * Service handler class for getting information about the organization.
 */
public class GetOrganization extends ServiceRequestCall<GetOrganizationResponse> {
    public GetOrganization() {
        super(GetOrganizationResponse.class);
        setRequest(new ServiceRequest(RestVerb.GET, "gb/api/v1/organization"));
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
