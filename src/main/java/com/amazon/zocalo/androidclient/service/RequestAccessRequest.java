/*
 * Builds a POST to the resource's "/createaccess" path. The JSON body carries the resource id and
 * an optional reason. The inherited call logic performs the request on the shared task executor,
 * and because the target type is Void it returns no parsed body.
 */
package com.amazon.zocalo.androidclient.service;

import app.text.StringUtils;
import app.util.Logger;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.CreateResourcePermissionsRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

/**
 * Request asking for access to the resource
 */
public class RequestAccessRequest extends ServiceRequestCall<Void> {

    static final String LOG_CLASS_NAME = RequestAccessRequest.class.getName();
    @Getter
    private final String reason;
    @Getter
    private final String resourceId;

    public RequestAccessRequest(String resourceId, String reason) {
        super(Void.class);
        this.reason = reason;
        this.resourceId = resourceId;
        // The path is RESOURCES + "/" + resourceId + "/createaccess", so id "abc" gives
        // "api/v1/resources/abc/createaccess".
        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.POST, StringUtils.concat3(RESOURCES + "/", resourceId, "/createaccess"));
        CreateResourcePermissionsRequest request = new CreateResourcePermissionsRequest();

        request.setResourceId(resourceId);

        // A null reason leaves the field unset rather than sending it.
        if (reason != null) {
            request.setReason(reason);
        }

        // If serialization throws, the error is only logged, and the ServiceRequest is still
        // attached below with no body set by this constructor.
        try {
            serviceRequest.setRequest(JsonMapper.getUppercaseMapper().serialize(request));
        } catch (IOException e) {
            Logger.error(LOG_CLASS_NAME, "serialize request failed " + e);
        }

        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
