package com.amazon.zocalo.androidclient;

import android.os.Bundle;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;

import java.util.List;
import java.util.concurrent.Future;

/**
 * A fragment responsible for displaying the list of offline documents cached on the file system.
 */
public final
class OfflineDocumentsFragment extends FolderListFragment {
    public static final int INITIAL_STATE = 0;

    /** Gets the operation for this fragment. */
    @Override
    public Operation getOperation() {
        return Operation.LOAD_TIME_OFFLINE;
    }

    //
    // Other Overrides
    //
    @Override
    public
    void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view name comes from the same string resource as the left-menu entry for this list.
        this.viewName = getString(R.string.left_menu_offline_documents);
        // Set to true up front, as the pending-uploads view also does, since both lists come from
        // the device rather than the server.
        this.networkErrorShown = true;
        this.setFolderManager(new OfflineDocumentsFolderManager(OfflineDocumentsFragment.this));
    }
    //
    // Inner Classes
    //

    /** The manager responsible for retrieving offline documents from the local file system. */
    public final
    class OfflineDocumentsFolderManager extends PaginatedFolderManager {
        /** Model responsible for retrieving a list of documents from the local file system. */
        public final OfflineDocumentModelManager offlineDocumentModelManager;

        // Constructors

        /** Constructor. */
        public OfflineDocumentsFolderManager(FolderListFragment fragment) {
            super(fragment);
            // Resolved once per manager, so every reload reuses this instance.
            offlineDocumentModelManager = ServiceLocator.resolve(OfflineDocumentModelManager.class);
            setSuccessEmptyMessage(AppUtils.getStringById(R.string.folder_list_empty_offline_folder));
        }

        /** {@inheritDoc} */
        @Override
        public Future<List<DocumentModel>> createWorker() {
            // The sort state is read on every call, so each reload follows the user's current sort
            // choice.
            CurrentUserModel.SortByState sortByState = CurrentUserModel.getInstance().getSortByState();
            // The request id travels with the handler so the result can be matched to the request
            // that produced it.
            return offlineDocumentModelManager.getOfflineDocumentsAsync(sortByState).callWithHandler(
                    new OfflineDocumentsResponseHandler(this, this.requestId));
        }
    }
}
