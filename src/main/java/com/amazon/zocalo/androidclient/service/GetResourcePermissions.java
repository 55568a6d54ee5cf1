/*
 * Asks for a resource's permissions with a GET on that resource's permissions path. The query adds
 * extension=PRINCIPALS.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.DescribeResourcePermissionsResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.text.StringUtils;
import app.util.TaskExecutors;

public class GetResourcePermissions extends ServiceRequestCall<DescribeResourcePermissionsResponse> {
    private static final String LOG_CLASS_NAME = GetResourcePermissions.class.getName();

    /**
     * The id stays readable from the call object through a Lombok-generated getter after the path
     * string has been built.
     */
    @Getter
    private final String resourceId;

    public GetResourcePermissions(String resourceId) {
        super(DescribeResourcePermissionsResponse.class);

        this.resourceId = resourceId;
        // The path is built from the resource prefix, the id and the "/permissions" suffix.
        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET,
            StringUtils.appendTwo("gb/api/v1/resource/", resourceId, "/permissions"));
        HashMap<String, String> params = new HashMap<>();
        params.put("extension", "PRINCIPALS");
        serviceRequest.setParameterMap(params);
        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
