/*
 * Looks up many users by id by cutting the ids into batches of at most 30 and starting one
 * DescribeUsers call per batch. Once all of them are awaited, their user lists are concatenated in
 * batch order. All calls run on the shared executor from TaskExecutors.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.DescribeUsersResponse;
import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import lombok.AllArgsConstructor;
import lombok.Getter;

import app.util.FutureWaiter;
import app.util.TaskExecutors;

@AllArgsConstructor
public class GetUsersRequest implements BackgroundTask<List<User>> {

    @Getter
    private List<String> userIds;

    @Override
    public List<User> call() throws Exception {
        List<User> result = new ArrayList<>();
        // Null or empty ids return an empty list with no request sent.
        if (userIds == null || userIds.size() == 0) {
            return result;
        }
        ArrayList<Future<DescribeUsersResponse>> resultFuture = new ArrayList<>();
        // For 65 ids the slices are [0,30), [30,60) and [60,65), the last one sized by Math.min(65
        // - 60, 30).
        for (int i = 0; i < userIds.size();) {
            List<String> sublist  = userIds.subList(i, i + Math.min(userIds.size() - i, 30));
            resultFuture.add(new DescribeUsers(sublist).callAsync());
            i += 30;
        }
        try {
            // Every batch has already started, so the batches proceed in parallel during this
            // wait.
            FutureWaiter.awaitAll(resultFuture.toArray(new Future[resultFuture.size()]));

            for (Future<DescribeUsersResponse> future : resultFuture) {
                DescribeUsersResponse subResult = future.get();
                result.addAll(subResult.getUsers());
            }

            return result;
        } catch (ExecutionException e) {
            // Unwrapping the ExecutionException rethrows the failing batch's own exception to the
            // caller.
            throw (Exception) e.getCause();
        }
    }

    public class DescribeUsers extends ServiceRequestCall<DescribeUsersResponse> {
        public DescribeUsers(List<String> userIds) {
            super(DescribeUsersResponse.class);

            ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET, "api/v1/users");
            HashMap<String, String> params = new HashMap<>();
            String userIdsString = "";
            // Joins the ids with commas and no trailing comma, so a, b, c becomes "a,b,c" and a
            // single id is sent as is.
            for (int i = 0; i < userIds.size(); i++) {
                userIdsString = userIdsString.concat(userIds.get(i));
                if (i != userIds.size() - 1) {
                    userIdsString = userIdsString.concat(",");
                }
            }
            params.put("userIds", userIdsString);
            serviceRequest.setParameterMap(params);
            setRequest(serviceRequest);
        }

        @Override
        public ExecutorService getPool() {
            return TaskExecutors.getExecutor();
        }
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
