/*
 * Builds a POST request that exchanges a refresh token for a new access token. The reply is read
 * as RefreshAccessTokenResponse on the shared TaskExecutors pool.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.RefreshAccessTokenRequest;
import com.amazon.aws.gorillaboy.RefreshAccessTokenResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import app.util.Logger;
import app.util.TaskExecutors;

/**
 * Obtains new access token using refresh token
 */
public class RefreshAccessToken extends ServiceRequestCall<RefreshAccessTokenResponse> {
    private static final String LOG_CLASS_NAME = RefreshAccessToken.class.getName();

    public RefreshAccessToken(final String refreshToken) {
        // This call passes false to the two-argument ServiceRequestCall constructor, while the
        // other requests here use the one-argument form.
        super(RefreshAccessTokenResponse.class, false);
        final ServiceRequest request = new ServiceRequest(RestVerb.POST, "gb/api/v1/token/refresh");
        final RefreshAccessTokenRequest cmd = new RefreshAccessTokenRequest();
        cmd.setRefreshToken(refreshToken);
        // A serialization failure is rethrown as RuntimeException, so no request is built without
        // its token body.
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
