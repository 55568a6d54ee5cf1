/*
 * Describes one version of one document with a GET whose path is the documents prefix, the
 * document id, "/versions/" and the version id. No query parameters are set, and the call runs on
 * the shared executor from getPool.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.GetDocumentVersionResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.concurrent.ExecutorService;

import app.text.StringUtils;
import app.util.TaskExecutors;

/**
 * Service handler class for getting information about a specific document version
 */
public class GetDocumentVersion extends ServiceRequestCall<GetDocumentVersionResponse> {
    public GetDocumentVersion(String documentId, String versionId) {
        super(GetDocumentVersionResponse.class);

        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET,
            StringUtils.concat4("api/v1/documents/", documentId, "/versions/", versionId));
        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
