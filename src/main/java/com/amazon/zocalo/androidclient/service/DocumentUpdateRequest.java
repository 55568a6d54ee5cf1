/*
 * Sends a PATCH for one document whose JSON body carries only the document id and its
 * comments-locked setting, upper-cased. The given metadata is kept so callers can read it back
 * through the getter, and the call runs on the shared task executor.
 */
package com.amazon.zocalo.androidclient.service;

import app.util.Logger;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.UpdateDocumentRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

public class DocumentUpdateRequest extends ServiceRequestCall<Void> {

    private static final String LOG_CLASS_NAME = DocumentUpdateRequest.class.getName();

    @Getter
    private DocumentMetadata documentMetadata = null;

    /**
     * Request to update document meta
     */
    public DocumentUpdateRequest(DocumentMetadata documentMetadata) {
        super(Void.class);

        // Stored before use because the rest of the constructor reads the id and comments-locked
        // value from it. Both, and the metadata itself, must be non-null.
        this.documentMetadata = documentMetadata;
        // create a request
        ServiceRequest request = new ServiceRequest(RestVerb.PATCH, "api/v1/documents/" + documentMetadata.getId());

        // create request
        UpdateDocumentRequest modeledRequest = new UpdateDocumentRequest();
        modeledRequest.setDocumentId(documentMetadata.getId());
        // Only this one field is sent besides the id. Its value is upper-cased whatever case it
        // arrives in.
        modeledRequest.setCommentsLocked(documentMetadata.getCommentsLocked().toUpperCase());
        try {
            String requestBody = JsonMapper.getUppercaseMapper().serialize(modeledRequest);
            request.setRequest(requestBody);
        } catch (IOException e) {
            // The error is only logged, and the request is still set below without a body.
            Logger.error(LOG_CLASS_NAME, "serialize request failed " + e);
        }
 
        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
