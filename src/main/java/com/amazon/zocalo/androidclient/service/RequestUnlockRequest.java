/*
 * Builds a POST to the resource's "/pokeLockOwner" path, asking the user who checked it out to
 * unlock it. The JSON body carries the resource id, the notifyOwners flag and an optional reason.
 * The parent class performs the request, and because the target type is Void it skips parsing the
 * response.
 */
package com.amazon.zocalo.androidclient.service;

import app.text.StringUtils;
import app.util.Logger;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.PokeResourceCheckoutUserRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

/**
 * Request asking the lock owner of the checked out resource to unlock it
 */
public class RequestUnlockRequest extends ServiceRequestCall<Void> {

    static final String LOG_CLASS_NAME = RequestUnlockRequest.class.getName();
    @Getter
    private final String reason;
    @Getter
    private final String resourceId;
    @Getter
    private final boolean notifyOwners;

    public RequestUnlockRequest(String resourceId, String reason, boolean notifyOwners) {
        super(Void.class);
        this.reason = reason;
        this.resourceId = resourceId;
        this.notifyOwners = notifyOwners;

        // For resourceId "abc" the path is "api/v1/resources/abc/pokeLockOwner".
        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.POST, StringUtils.concat3(RESOURCES + "/", resourceId, "/pokeLockOwner"));
        PokeResourceCheckoutUserRequest request = new PokeResourceCheckoutUserRequest();

        request.setResourceId(resourceId);
        // notifyOwners is a primitive, so it is always sent, whereas the reason is only sent when
        // non-null.
        request.setNotifyOwners(notifyOwners);

        if (reason != null) {
            request.setReason(reason);
        }

        // A serialization failure is logged and swallowed, and the ServiceRequest is attached
        // regardless.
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
