/*
 * Builds a DELETE request that removes one principal's permission on a resource. The resource and
 * principal ids go in both the path and a RemoveResourcePermissionRequest body, and the principal
 * type is added only when given. Lombok @Getter exposes all three arguments.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.RemoveResourcePermissionRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.util.Logger;
import app.util.TaskExecutors;
import app.text.StringUtils;

@Getter
public class RemovePermissionRequest extends ServiceRequestCall<Void> {
    static final String LOG_CLASS_NAME = RemovePermissionRequest.class.getName();

    private final String resourceId;
    private final String principalId;
    private final String principalType;

    public RemovePermissionRequest(final String resourceId, final String principalId, final String principalType) {
        super(Void.class);
        this.resourceId = resourceId;
        this.principalId = principalId;
        this.principalType = principalType;
        // The path joins the resources prefix, resourceId, the permissions segment and
        // principalId, in that order. principalType is not part of the path.
        final ServiceRequest request = new ServiceRequest(RestVerb.DELETE,
                StringUtils.concat4("api/v1/resources/", resourceId, "/permissions/", principalId));
        final RemoveResourcePermissionRequest cmd = new RemoveResourcePermissionRequest();
        cmd.setResourceId(resourceId);
        cmd.setPrincipalId(principalId);
        if (principalType != null) {
            cmd.setPrincipalType(principalType);
        }
        // On a serialization failure the error is logged, and the DELETE is still attached without
        // a body.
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
