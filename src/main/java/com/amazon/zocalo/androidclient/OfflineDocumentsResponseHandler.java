/*
 * Converts the locally cached document list into a success callback on the folder manager. Each
 * DocumentModel's id is used to load its stored metadata model from LocalFileSystemManager. The
 * metadata is collected into a document list, which is sent with an empty folder list and a null
 * marker. A document whose metadata cannot be loaded is dropped, so the list passed on can be
 * shorter than the input.
 */
package com.amazon.zocalo.androidclient;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.model.PaginatedManager;
import com.amazon.zocalo.androidclient.service.PaginatedResponseHandler;

import java.util.ArrayList;
import java.util.List;

/** Handles responses from the local file system that lists all offline documents. */
public final
class OfflineDocumentsResponseHandler extends PaginatedResponseHandler {

    /** Constructor. */
    public OfflineDocumentsResponseHandler(PaginatedManager folderManager, String requestId) {
        super(folderManager, requestId);
    }

    //
    // Other Overrides
    //
    @Override
    public void onSuccess(Object result) {
        // This is an unchecked cast: a result that is not a List throws here, but element types
        // are checked only when the loop reads each item.
        List<DocumentModel> documentModels = (List<DocumentModel>) result;
        super.onSuccess(documentModels);

        // Empty collection for folders; documents are filled from the local metadata.
        ArrayList<FolderMetadata> folderMetadataList = new ArrayList<>();
        // A null or empty result still produces two empty lists, so the manager gets a success
        // with nothing to show.
        ArrayList<DocumentMetadata> documentMetadataList = new ArrayList<>();
        // Go from docModel->docMetadataModel->docMetadata.
        if (documentModels != null && !documentModels.isEmpty()) {
            // Capacity is set to the input count, which is the upper bound because a missing
            // metadata model adds nothing.
            documentMetadataList.ensureCapacity(documentModels.size());
            for (DocumentModel documentModel : documentModels) {
                DocumentMetadataModel documentMetadataModel = LocalFileSystemManager.getInstance()
                        .loadDocumentMetadataModel(documentModel.getDocumentId());
                // A null model means no stored metadata was found for that id, so the document is
                // skipped.
                if (documentMetadataModel != null) {
                    documentMetadataList.add(documentMetadataModel.getMetadata());
                }
            }
        }

        // The cast fits only OfflineDocumentsFolderManager.
        PaginatedFolderManager folderManager =
                (OfflineDocumentsFragment.OfflineDocumentsFolderManager) managerWeakRef.get();
        if (folderManager != null) {
            folderManager.onSuccess(folderManager.getFragment().getOperation(), requestId, folderMetadataList,
                                    documentMetadataList, null);
        }
    }
}
