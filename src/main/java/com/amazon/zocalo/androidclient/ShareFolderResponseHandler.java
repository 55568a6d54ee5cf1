package com.amazon.zocalo.androidclient;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.androidclient.model.PaginatedManager;
import com.amazon.zocalo.androidclient.service.PaginatedResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the list of root folders to the manager. This is only invoked
 * once the request completes successfully.
 */
public final class ShareFolderResponseHandler
    extends PaginatedResponseHandler {
    /**
     * Stores the fields passed to the constructor for later use.
     *
     * @param manager The manager that made the request.
     * @param requestId The request's ID.
     */
    public ShareFolderResponseHandler(final PaginatedManager manager,
                                      final String requestId) {
        super(manager, requestId);
    }

    /**
     * Notifies the UI of the root folders.
     *
     * @param result The list of root folders.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(final Object result) {
        // super.onSuccess runs before the folders are applied to the manager.
        List<FolderMetadata> folders = (List<FolderMetadata>) result;
        super.onSuccess(folders);
        // This root view never has documents, so an empty list is passed.
        ArrayList<DocumentMetadata> documents = new ArrayList<>();
        ShareNavFragment.ShareFolderManager manager = (ShareNavFragment.ShareFolderManager)
                managerWeakRef.get();
        // The manager is held weakly. If it has already been collected, the result is dropped.
        if (manager != null) {
            // A null marker is passed because this list has no further page.
            manager.onSuccess(manager.getFragment().getOperation(),
                    requestId, folders, documents, null);
        }
    }
}
