/*
 * Fetches users through the parent request, then saves each one into the document store resolved
 * from the service locator before returning that same list.
 */
package com.amazon.zocalo.androidclient.service;

import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.ServiceLocator;
import app.storage.DocumentStore;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class GetAndCacheUsersRequest extends GetUsersRequest {
    @Override
    public ExecutorService getPool() {return TaskExecutors.getExecutor();}
    
    @Override
    public List<User> call() throws Exception {
        // The fetch must succeed before any save happens, so a failed fetch caches nothing. Saves
        // run one by one, so a failure partway leaves the earlier users stored.
        List<User> users = super.call();
        DocumentStore documentStore = ServiceLocator.resolve(DocumentStore.class);
        for (User user : users) {
            documentStore.saveUser(user);
        }
        return users;
    }

    public GetAndCacheUsersRequest(List<String> userIds) {
        super(userIds);
    }
}
