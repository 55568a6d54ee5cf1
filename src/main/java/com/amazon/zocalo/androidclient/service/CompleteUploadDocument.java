/*
 * Configures the call that sets a document version's status to ACTIVE. The call returns no value
 * and runs on the TaskExecutors executor.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.UpdateDocumentVersionRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import app.text.StringUtils;
import app.util.Logger;
import app.util.TaskExecutors;

public class CompleteUploadDocument
    extends ServiceRequestCall<Void> {

    private static final String LOG_CLASS_NAME = CompleteUploadDocument.class.getName();

    public CompleteUploadDocument(String documentId, String versionId) {
        // Void.class matches the type parameter because the response carries nothing to map.
        super(Void.class);
        // Uses PATCH on .../versions/{versionId}/complete, carrying a serialized body with the ids
        // and status.
        ServiceRequest request = new ServiceRequest(RestVerb.PATCH,
                StringUtils.concat5("api/v1/documents/", documentId, "/versions/", versionId, "/complete"));

        UpdateDocumentVersionRequest updateDocumentVersionRequest = new UpdateDocumentVersionRequest();
        updateDocumentVersionRequest.setDocumentId(documentId);
        updateDocumentVersionRequest.setVersionId(versionId);
        // "ACTIVE" is the only status this class ever sends, so no other version status can be set
        // through it.
        updateDocumentVersionRequest.setVersionStatus("ACTIVE");

        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(updateDocumentVersionRequest));
        } catch (IOException ioex) {
            // Logged at error level with the exception; the request is still registered even
            // though its body was never set.
            Logger.error(LOG_CLASS_NAME, "IOException while performing complete document upload", ioex);
        }

        setRequest(request);
    }

    /**
     * Uses the same shared executor as the other request classes here.
     */
    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
