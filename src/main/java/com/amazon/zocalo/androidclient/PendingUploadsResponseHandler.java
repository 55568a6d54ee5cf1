/*
 * Displays pending uploads once the model returns them. The items are sorted ascending by the
 * fragment's current sort field and loaded into the manager's adapter on the main thread. An
 * empty-list message is then posted, and load metrics are recorded with the document count and
 * zero folders. The handler keeps a direct reference to the pending-uploads manager beside the
 * base class's reference, so the constructor takes the same manager twice.
 */
package com.amazon.zocalo.androidclient;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.adapter.FolderAdapter;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.model.PaginatedManager;
import com.amazon.zocalo.androidclient.service.PaginatedResponseHandler;

import java.util.Collections;
import java.util.List;

import documentlist.MutableBrowseItem;
import app.folderlist.FolderListAdapter;
import app.metrics.FixedDeviceMetrics;
import app.util.FolderSorter;

public final
class PendingUploadsResponseHandler extends PaginatedResponseHandler {
    /** The folder manager for pending uploads. */
    private final PendingUploadsFragment.PendingUploadsFolderManager folderManager;

    /** Constructor. */
    public PendingUploadsResponseHandler(PendingUploadsFragment.PendingUploadsFolderManager folderManager,
            PaginatedManager manager, String requestId) {
        super(manager, requestId);
        // This direct reference is used only to reach the fragment for the empty-message string.
        this.folderManager = folderManager;
    }

    /**
     * Updates the folder list with the pending-uploads items in order to display the pending-uploads.
     *
     * @param manager
     *     The folder manager whose adapter is updated.
     * @param items
     *     The pending-upload items.
     */
    public static void updateAdapterContents(PendingUploadsFragment.PendingUploadsFolderManager manager,
            List<MutableBrowseItem> items) {
        // The adapter's items are replaced entirely rather than merged. Every change to the list
        // must happen on the main thread, which is checked before each mutation.
        FolderListAdapter folderListAdapter = manager.getFolderListAdapter();
        AppUtils.assertOnMainThread();
        folderListAdapter.items.clear();
        AppUtils.assertOnMainThread();
        folderListAdapter.items.addAll(items);
        // Clearing, refilling and then notifying once makes the adapter report a single change.
        folderListAdapter.notifyDataChanged();
    }

    //
    // Other Overrides
    //
    @Override
    public void onSuccess(Object result) {
        // The list is sorted in place below, so the object delivered by the model is reordered.
        List<MutableBrowseItem> pendingUploadsItems = (List<MutableBrowseItem>) result;
        super.onSuccess(pendingUploadsItems);

        PaginatedFolderManager folderManager =
                (PendingUploadsFragment.PendingUploadsFolderManager) this.managerWeakRef.get();
        if (folderManager != null) {
            // Pending uploads always sort ascending, whatever order the other folder views use.
            FolderAdapter.SortOrder sortOrderToUse = FolderAdapter.SortOrder.ASC;
            Collections.sort(pendingUploadsItems, FolderSorter.comparatorFor(
                    folderManager.getFragment().getCurrentSortBy(), sortOrderToUse));
            // The adapter update runs on the main thread through the waiting variant, unlike the
            // postToMainThread call below.
            AppUtils.runOnMainThreadAndWait(new TaskDispatcher(2, folderManager, pendingUploadsItems));
            //Just update the view with the string message.
            FolderListFragment fragment = folderManager.getFragment();
            String emptyMessage = this.folderManager.getFragment().getString(
                    R.string.folder_list_empty_pending_uploads_folder);
            // The empty message is posted without waiting, so onSuccess can return before it is
            // applied.
            AppUtils.postToMainThread(new ListUpdateTask(fragment, emptyMessage, 1));

            Operation operation = folderManager.getFragment().getOperation();
            // The count is taken from the delivered list, and the folder count is always reported
            // as 0.
            operation.putMetadata("NUM_DOCUMENTS_LOADED", Integer.toString(pendingUploadsItems.size()));
            operation.putMetadata("NUM_FOLDERS_LOADED", Integer.toString(0));
            FixedDeviceMetrics deviceMetrics = ServiceLocator.resolve(FixedDeviceMetrics.class);
            deviceMetrics.recordOperation(operation, 1);
        }
    }
}
