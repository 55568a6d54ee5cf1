/*
 * Turns a document-collection response into a success callback on the folder manager. It casts the
 * result and lets the base handler see it first. If the manager reference still yields an object,
 * the response's documents are passed on with an empty folder list and a null marker.
 */
package com.amazon.zocalo.androidclient;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.aws.gorillaboy.GetDocumentCollectionResponse;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.model.PaginatedManager;
import com.amazon.zocalo.androidclient.service.PaginatedResponseHandler;

import java.util.ArrayList;
import java.util.List;

/** Handles responses from a GetDocumentCollectionRequest. */
public final
class DocumentCollectionResponseHandler extends PaginatedResponseHandler {

    public DocumentCollectionResponseHandler(PaginatedManager folderManager, String requestId) {
        super(folderManager, requestId);
    }

    //
    // Other Overrides
    //
    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the request delivers any other result type.
        final GetDocumentCollectionResponse getDocCollectionResponse = (GetDocumentCollectionResponse) result;
        super.onSuccess(getDocCollectionResponse);

        // Empty list for folders, document metadata are already provided.
        List<FolderMetadata> folderMetadataList = new ArrayList<>();
        final List<DocumentMetadata> documentMetadataList = getDocCollectionResponse.getDocuments();
        // The cast ties this handler to DocumentListFolderManager, so pairing it with any other
        // PaginatedManager subclass throws here.
        final PaginatedFolderManager folderManager =
                (DocumentListFragment.DocumentListFolderManager) managerWeakRef.get();
        if (folderManager != null) {
            // The marker argument is null, so no marker from the response reaches the manager.
            folderManager.onSuccess(folderManager.getFragment().getOperation(), requestId, folderMetadataList,
                                    documentMetadataList, null);
        }
    }
}
