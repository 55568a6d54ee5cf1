/*
 * Builds a POST request that starts uploading a new document version. The constructor fills an
 * InitiateDocumentVersionUploadRequest from its arguments, serializes it with the capitalizing
 * JsonMapper, and attaches it as the body. The response is read as
 * InitiateDocumentVersionUploadResponse, and the call uses the shared TaskExecutors pool.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.CheckoutInfoType;
import com.amazon.aws.gorillaboy.InitiateDocumentVersionUploadRequest;
import com.amazon.aws.gorillaboy.InitiateDocumentVersionUploadResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import app.util.Logger;
import app.util.TaskExecutors;

public class InitiateUploadDocument
        extends ServiceRequestCall<InitiateDocumentVersionUploadResponse> {
    private static final String LOG_CLASS_NAME = InitiateUploadDocument.class.getName();

    public InitiateUploadDocument(final String parentFolderId, final String documentName, final String documentId,
                                  final String contentType, final CheckoutInfoType checkoutInfo) {
        super(InitiateDocumentVersionUploadResponse.class);
        final ServiceRequest request = new ServiceRequest(RestVerb.POST, "gb/api/v1/document");
        final InitiateDocumentVersionUploadRequest cmd = new InitiateDocumentVersionUploadRequest();
        cmd.setDocumentName(documentName);
        cmd.setParentFolderId(parentFolderId);
        cmd.setContentType(contentType);
        // The checkout and the document id are optional, and a null argument leaves that field
        // unset. Only the checkout's GUID is sent, not the whole checkout info.
        if (checkoutInfo != null) {
            cmd.setCheckoutId(checkoutInfo.getCheckoutGuid());
        }
        if (documentId != null) {
            cmd.setDocumentId(documentId);
        }
        // A serialization failure is only logged, and the request is still attached below without
        // a body having been set.
        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(cmd));
        } catch (final IOException ex) {
            Logger.error(LOG_CLASS_NAME, "IOException while performing initiate document upload", ex);
        }
        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
