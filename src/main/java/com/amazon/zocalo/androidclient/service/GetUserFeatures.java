/*
 * Fetches the feature set of one user with a GET whose path places the user id between the user
 * prefix and "/features". The id is stored for its getter before the path is built, and the call
 * runs on the shared executor.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.GetUserFeaturesResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.text.StringUtils;
import app.util.TaskExecutors;

public class GetUserFeatures extends ServiceRequestCall<GetUserFeaturesResponse> {

    @Getter
    private String userId;

    public GetUserFeatures(String userId) {
        super(GetUserFeaturesResponse.class);
        this.userId = userId;
        setRequest(new ServiceRequest(RestVerb.GET, StringUtils.appendTwoStrings(
            new StringBuilder().append("gb/api/v1/user/"), this.userId, "/features")));
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
