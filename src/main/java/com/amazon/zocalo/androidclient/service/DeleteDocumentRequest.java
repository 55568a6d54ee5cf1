/*
 * Sends the document to the recycle bin with a DELETE on its path plus a type parameter, then
 * cleans up local copies of that document. call runs the inherited request first, so the local
 * steps happen only when it does not throw. Cleanup then runs as a LocalDocumentCleanupTask, and
 * the offline toggle is submitted to the executor getPool returns. The version ID is not part of
 * the request; it is kept only for the local steps.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.ProhibitedStateException;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.OfflineManager;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import tasks.LocalDocumentCleanupTask;
import app.text.StringUtils;
import app.util.TaskExecutors;

public class DeleteDocumentRequest extends ServiceRequestCall<Void> {

    private static final String LOG_CLASS_NAME = DeleteDocumentRequest.class.getName();
    @Getter
    private final String documentId;
    @Getter
    private final String versionId;


    /**
     * Delete Document
     *
     * @param documentId The ID of the document that you want to delete.
     * @param versionId  The ID of the version of the document.
     */
    public DeleteDocumentRequest(final String documentId, final String versionId) {
        super(Void.class);

        this.documentId = documentId;
        this.versionId = versionId;

        final ServiceRequest req = new ServiceRequest(RestVerb.DELETE,
                StringUtils.concat("gb/api/v1/document/", documentId));

        // moves the document to the recycle bin
        final HashMap<String, String> params = new HashMap<>();
        params.put("type", "RECYCLE");
        req.setParameterMap(params);
        setRequest(req);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

    @Override
    public Void call()
            throws IOException, HttpsStatusCodeException, EntityAlreadyExistsException,
            ProhibitedStateException {
        // If the server call throws, the exception propagates and neither local step runs.
        super.call();

        new LocalDocumentCleanupTask().execute(new LocalDocumentCleanupTask.DocumentRef(documentId, versionId));
        // The offline toggle runs on the pool rather than on the calling thread, so call can
        // return before it finishes.
        getPool().submit(() -> removeOfflineDocument(this));
        return null;
    }

    public static void removeOfflineDocument(DeleteDocumentRequest request) {
        ServiceLocator.resolve(OfflineManager.class).toggleOffline(request.documentId, request.versionId);
    }

    public static boolean showErrorOnException(Exception e) {
        // Delegates to the shared error helper with the document-specific failure message.
        return ServiceRequestCall.showErrorOnException(e, R.string.delete_failed_document);
    }


}
