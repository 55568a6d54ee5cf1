/*
 * Fetches metadata for many folders at once by cutting the id list into batches of at most 20.
 * Each batch becomes a GetBatchFoldersRequest started with callAsync, and once the wait on every
 * future returns, their metadata lists are appended in batch order. The outer task and the batch
 * calls all use the shared executor from TaskExecutors.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.BatchGetFolderResponse;
import com.amazon.aws.gorillaboy.FolderMetadata;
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
import app.util.DatePatterns;
import app.util.TaskExecutors;

@AllArgsConstructor
public class GetFoldersRequest implements BackgroundTask<List<FolderMetadata>> {

    @Getter
    private List<String> folderIds;

    @Override
    public List<FolderMetadata> call() throws Exception {
        ArrayList<FolderMetadata> result = new ArrayList<>();
        ArrayList<Future<BatchGetFolderResponse>> resultFuture = new ArrayList<>();
        // Each slice ends at Math.min of the remaining count and 20, so 25 ids give batches of 20
        // and 5.
        for (int i = 0; i < folderIds.size();) {
            List<String> sublist  = folderIds.subList(i, i + Math.min(folderIds.size() - i, 20));
            resultFuture.add(new GetBatchFoldersRequest(sublist).callAsync());
            i += 20;
        }
        try {
            // All batches are already in flight, so they proceed in parallel while this waits.
            FutureWaiter.awaitAll(resultFuture.toArray(new Future[resultFuture.size()]));

            // Collect results from all batch requests.
            for (Future<BatchGetFolderResponse> future : resultFuture) {
                BatchGetFolderResponse batchGetFolderResponse = future.get();
                result.addAll(batchGetFolderResponse.getMetadataList());
            }

            return result;
        } catch (ExecutionException e) {
            // A failed batch surfaces as its underlying cause rather than as the
            // ExecutionException wrapper.
            throw (Exception) e.getCause();
        }
    }

    public class GetBatchFoldersRequest extends ServiceRequestCall<BatchGetFolderResponse> {
        public GetBatchFoldersRequest(List<String> folderIds) {
            super(BatchGetFolderResponse.class);

            ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET, "api/v1/batch/folders");
            HashMap<String, String> params = new HashMap<>();
            // Each batch sends its ids as one comma-separated folderIds query parameter.
            params.put("folderIds", DatePatterns.join(folderIds, ","));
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
