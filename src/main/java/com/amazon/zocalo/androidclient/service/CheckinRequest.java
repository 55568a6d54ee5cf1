/*
 * Builds a POST to api/v1/resources/{resourceId}/lock carrying the resource id and an optional
 * reason. The call has no result value, and the id and reason stay readable through the Lombok
 * getters.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.CheckinResourceRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.text.StringUtils;
import app.util.Logger;
import app.util.TaskExecutors;

@Getter
public class CheckinRequest
    extends ServiceRequestCall<Void> {

    static final String LOG_CLASS_NAME = CheckinRequest.class.getName();

    private final String resourceId;

    private final String reason;

    public CheckinRequest(String resourceId, String reason) {
        super(Void.class);

        this.resourceId = resourceId;
        // Kept as given, including null, so getReason reflects what the caller passed even though
        // null is left out of the body.
        this.reason = reason;

        ServiceRequest request =
            new ServiceRequest(RestVerb.POST, StringUtils.appendTwo("api/v1/resources/",
                    resourceId, "/lock"));

        CheckinResourceRequest checkinResourceRequest = new CheckinResourceRequest();
        checkinResourceRequest.setResourceId(resourceId);

        // A null reason leaves the field unset on the request object; an empty string is still
        // sent.
        if (reason != null) {
            checkinResourceRequest.setReason(reason);
        }

        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(checkinResourceRequest));
        } catch (IOException ioex) {
            // A serialization failure is only logged, and the request is registered without a
            // body.
            Logger.info(LOG_CLASS_NAME, "serialize request failed " + ioex);
        }

        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
