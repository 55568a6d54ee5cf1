/*
 * Builds a POST logout request whose body carries the current user's refresh token. The token is
 * read from CurrentUserModel when the object is constructed. The response is typed Void, and the
 * call uses the shared TaskExecutors pool.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.RefreshAccessTokenRequest;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import app.util.Logger;
import app.util.TaskExecutors;

/**
 * Perform logout
 */
public class LogoutUser extends ServiceRequestCall<Void> {


    public LogoutUser() {
        super(Void.class);
        final ServiceRequest request = new ServiceRequest(RestVerb.POST, "gb/api/v1/logout");

        final String refreshToken = CurrentUserModel.getInstance().getRefreshToken();

        final RefreshAccessTokenRequest cmd = new RefreshAccessTokenRequest();
        cmd.setRefreshToken(refreshToken);

        // Unlike the rename and lock requests, this one rethrows a serialization failure as
        // RuntimeException, so construction fails instead of producing a request without a body.
        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(cmd));
        } catch (final IOException ex) {
            Logger.error(LOG_CLASS_NAME, ex.getMessage());
            throw new RuntimeException(ex);
        }
        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
