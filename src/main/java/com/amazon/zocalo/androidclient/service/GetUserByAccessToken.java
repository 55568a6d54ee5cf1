package com.amazon.zocalo.androidclient.service;

import com.amazon.zocalo.androidclient.login.GetAlternativeUserResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

/**
 * Service handler class for getting information about a user based on the access token that is
 * included with the header.
 */
public class GetUserByAccessToken extends ServiceRequestCall<GetAlternativeUserResponse> {
    /**
     * The path carries no user id, so the access token sent with the request is the only thing
     * that identifies the user.
     */
    public GetUserByAccessToken() {
        super(GetAlternativeUserResponse.class);
        setRequest(new ServiceRequest(RestVerb.GET, "gb/api/v1/user"));
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
