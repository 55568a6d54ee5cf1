/*
 * Fetches metadata for a list of document ids by cutting the ids into batches of at most 20. Each
 * batch becomes a GetBatchDocumentsRequest started concurrently, and the metadata lists are
 * concatenated once every batch has finished. The outer task and each batch all use the shared
 * executor from TaskExecutors.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.BatchGetDocumentResponse;
import com.amazon.aws.gorillaboy.DocumentMetadata;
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

/**
 * Service handler class for getting information about a set of documents
 */
@AllArgsConstructor
public class GetDocumentsRequest implements BackgroundTask<List<DocumentMetadata>> {
    @Getter
    private List<String> documentIds;

    @Override
    public List<DocumentMetadata> call() throws Exception {
        List<DocumentMetadata> result = new ArrayList<>();
        // A null or empty id list yields an empty result without any network call.
        if (documentIds == null || documentIds.size() == 0) {
            return result;
        }
        ArrayList<Future<BatchGetDocumentResponse>> resultFuture = new ArrayList<>();
        // The index advances by 20 each time. For 45 ids the slices are [0,20), [20,40) and
        // [40,45), because Math.min(45 - 40, 20) is 5.
        for (int i = 0; i < documentIds.size();) {
            List<String> sublist  = documentIds.subList(i, i + Math.min(documentIds.size() - i, 20));
            resultFuture.add(new GetBatchDocumentsRequest(sublist).callAsync());
            i += 20;
        }
        try {
            // Every batch is dispatched before this wait, so the batches run in parallel. Results
            // are then read in dispatch order, which keeps documents grouped in the order of the
            // input slices.
            FutureWaiter.awaitAll(resultFuture.toArray(new Future[resultFuture.size()]));

            for (Future<BatchGetDocumentResponse> future : resultFuture) {
                BatchGetDocumentResponse subResult = future.get();
                result.addAll(subResult.getMetadataList());
            }

            return result;
        } catch (ExecutionException e) {
            // Callers see the failing batch's own exception rather than the ExecutionException
            // wrapper.
            throw (Exception) e.getCause();
        }
    }

    public class GetBatchDocumentsRequest extends ServiceRequestCall<BatchGetDocumentResponse> {
        public GetBatchDocumentsRequest(List<String> documentIds) {
            super(BatchGetDocumentResponse.class);

            ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET, "api/v1/batch/documents");
            HashMap<String, String> params = new HashMap<>();
            // The slice is turned into a single comma-separated documentIds parameter right here
            // in the constructor, so the subList view is read immediately.
            params.put("documentIds", DatePatterns.join(documentIds, ","));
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
