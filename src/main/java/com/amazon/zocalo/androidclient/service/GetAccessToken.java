/*
 * Exchanges a code for an access token by POSTing a JSON body holding the code to the token
 * endpoint. The reply decodes into a token response, and the call runs on the shared executor.
 */
package com.amazon.zocalo.androidclient.service;

import app.util.Logger;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.GetAccessTokenRequest;
import com.amazon.aws.gorillaboy.GetAccessTokenResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class GetAccessToken extends ServiceRequestCall<GetAccessTokenResponse> {

    private static final String LOG_CLASS_NAME = GetAccessToken.class.getName();

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

    public GetAccessToken(String code) {
        // This request passes false as a second argument, while the other requests here use the
        // one-argument base constructor.
        super(GetAccessTokenResponse.class, false);
        ServiceRequest request = new ServiceRequest(RestVerb.POST, "gb/api/v1/token");

        GetAccessTokenRequest tokenRequest = new GetAccessTokenRequest();
        tokenRequest.setCode(code);

        try {
            String content = JsonMapper.getUppercaseMapper().serialize(tokenRequest);
            request.setRequest(content);
        } catch (IOException ex) {
            Logger.error(LOG_CLASS_NAME, ex.getMessage());
            // Here a serialization failure is fatal: it is logged and rethrown unchecked, so the
            // object is never built with a request lacking a body.
            throw new RuntimeException(ex);
        }
        setRequest(request);
    }
}
