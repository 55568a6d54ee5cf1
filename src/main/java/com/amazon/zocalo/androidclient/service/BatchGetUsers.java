/*
 * Builds a POST to api/v1/collection/users whose JSON body names the users to fetch in one batch,
 * using the shared TaskExecutors executor.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.BatchGetUsersRequest;
import com.amazon.aws.gorillaboy.BatchGetUsersResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.util.Logger;
import app.util.TaskExecutors;

/**
 * Get information about a set of users.
 */
public class BatchGetUsers
    extends ServiceRequestCall<BatchGetUsersResponse> {

    private static final String LOG_CLASS_NAME = BatchGetUsers.class.getName();

    public BatchGetUsers(List<String> userIds) {
        super(BatchGetUsersResponse.class);
        ServiceRequest request = new ServiceRequest(RestVerb.POST, "api/v1/collection/users");

        BatchGetUsersRequest batchGetUsersRequest = new BatchGetUsersRequest();

        // A null or empty list leaves userIds unset on the request object, but the body is still
        // serialized and sent.
        if (userIds != null && userIds.size() > 0) {
            batchGetUsersRequest.setUserIds(userIds);
        }

        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(batchGetUsersRequest));
        } catch (IOException ioex) {
            // Despite the message, this branch means serialization failed; the request keeps no
            // body and is still registered.
            Logger.info(LOG_CLASS_NAME, "empty request");
        }

        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
