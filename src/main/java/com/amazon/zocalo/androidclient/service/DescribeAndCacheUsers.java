/*
 * Fetches users like DescribeUsers, passing only the IDs and the paging marker with every other
 * filter set to null. It stores each returned user in the DocumentStore and then hands the
 * response back unchanged.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.DescribeUsersResponse;
import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.ProhibitedStateException;
import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.storage.DocumentStore;
import app.util.TaskExecutors;

public class DescribeAndCacheUsers extends DescribeUsers {


    public DescribeAndCacheUsers(final List<String> userIds, final String marker) {
        super(userIds, null, null, null, null, null, marker, null, null, null);
    }


    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

    @Override
    public DescribeUsersResponse call()
            throws IOException, HttpsStatusCodeException, EntityAlreadyExistsException,
            ProhibitedStateException {
        // Saving happens only after the parent call returns; if that call throws, nothing is
        // cached.
        final DescribeUsersResponse response = super.call();

        final DocumentStore ds = ServiceLocator.resolve(DocumentStore.class);
        // Users are saved one at a time, on the thread that runs call.
        for (final User user : response.getUsers()) {
            ds.saveUser(user);
        }

        return response;
    }

}
