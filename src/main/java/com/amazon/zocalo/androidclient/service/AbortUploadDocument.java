/*
 * Configures a DELETE on api/v1/documents/{documentId}/versions/{versionId} whose JSON body
 * repeats both ids. The call has no result value, and its work runs on the shared TaskExecutors
 * executor.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.AbortDocumentVersionUploadRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import app.text.StringUtils;
import app.util.Logger;
import app.util.TaskExecutors;

public class AbortUploadDocument
    extends ServiceRequestCall<Void> {

    private static final String LOG_CLASS_NAME = AbortUploadDocument.class.getName();

    /**
     * Void.class matches the type parameter, since the DELETE returns nothing to map.
     */
    public AbortUploadDocument(String documentId, String versionId) {
        super(Void.class);
        // Built from the fixed path segments and the two ids, with no escaping applied to the ids.
        ServiceRequest request = new ServiceRequest(RestVerb.DELETE,
                StringUtils.concat4("api/v1/documents/", documentId, "/versions/", versionId));

        AbortDocumentVersionUploadRequest abortDocumentVersionUploadRequest = new AbortDocumentVersionUploadRequest();
        abortDocumentVersionUploadRequest.setDocumentId(documentId);
        abortDocumentVersionUploadRequest.setVersionId(versionId);

        try {
            // Uses JsonMapper's uppercase mapper, the same mapper every request class here uses
            // for its body.
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(abortDocumentVersionUploadRequest));
        } catch (IOException ioex) {
            // A serialization failure is only logged, and the ServiceRequest is still registered
            // with its body unset.
            Logger.error(LOG_CLASS_NAME, "IOException while performing abort document upload", ioex);
        }

        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
