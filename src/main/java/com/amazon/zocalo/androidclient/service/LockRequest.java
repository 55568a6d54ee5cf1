/*
 * Builds a PUT request that locks a resource, with a CheckoutResourceRequest body naming the
 * resource and an optional reason; the response is typed Void. Lombok @Getter exposes resourceId
 * and reason.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.CheckoutResourceRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.util.Logger;
import app.util.TaskExecutors;
import app.text.StringUtils;

@Getter
public class LockRequest extends ServiceRequestCall<Void> {
    static final String LOG_CLASS_NAME = LockRequest.class.getName();

    private final String reason;
    private final String resourceId;

    public LockRequest(final String resourceId, final String reason) {
        super(Void.class);
        this.reason = reason;
        this.resourceId = resourceId;
        // The resource id appears both in the path, between the resources prefix and the lock
        // suffix, and in the body.
        final ServiceRequest request = new ServiceRequest(RestVerb.PUT,
                StringUtils.concat3("api/v1/resources/", resourceId, "/lock"));
        final CheckoutResourceRequest cmd = new CheckoutResourceRequest();
        cmd.setResourceId(resourceId);
        if (reason != null) {
            cmd.setReason(reason);
        }
        // A serialization failure is logged, and the request is still attached without a body.
        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(cmd));
        } catch (IOException e) {
            Logger.error(LOG_CLASS_NAME, "serialize request failed " + e);
        }
        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
