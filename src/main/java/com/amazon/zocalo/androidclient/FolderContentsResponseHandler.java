package com.amazon.zocalo.androidclient;

import com.amazon.aws.gorillaboy.DescribeFolderContentsResponse;
import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.androidclient.model.PaginatedManager;
import com.amazon.zocalo.androidclient.service.PaginatedResponseHandler;

import java.util.List;

/**
 * Applies the response from a request to list a folder's contents. This is only invoked
 * once the request completes successfully.
 */
public final class FolderContentsResponseHandler
    extends PaginatedResponseHandler {
    /**
     * Creates the handler for the given manager and request.
     *
     * @param manager The manager that made the request.
     * @param requestId The request's ID.
     */
    public FolderContentsResponseHandler(final PaginatedManager manager,
                                         final String requestId) {
        super(manager, requestId);
    }

    /**
     * Passes the folder contents from the response to the manager.
     *
     * @param result The response received from the server.
     */
    @Override
    public void onSuccess(final Object result) {
        // super.onSuccess runs before the folders and documents are handed to the manager.
        DescribeFolderContentsResponse response = (DescribeFolderContentsResponse) result;
        super.onSuccess(response);
        List<FolderMetadata> folders = response.getFolders();
        List<DocumentMetadata> documents = response.getDocuments();

        FolderFragment.FolderContentsManager manager = (FolderFragment.FolderContentsManager)
                managerWeakRef.get();
        // The manager is held weakly. If it has already been collected, the response is dropped.
        if (manager != null) {
            // The response's marker is passed on so the manager can request the next page.
            manager.onSuccess(manager.getFragment().getOperation(),
                    requestId, folders, documents, response.getMarker());
        }
    }
}
