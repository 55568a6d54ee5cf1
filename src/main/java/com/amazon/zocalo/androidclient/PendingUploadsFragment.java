package com.amazon.zocalo.androidclient;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.model.PendingFileUploadsModelManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import documentlist.MutableBrowseItem;
import documentlist.MutableDocumentItem;
import app.folderlist.FolderListAdapter;
import app.folderlist.SyncPendingFolderAdapter;

/**
 * A fragment responsible for displaying list of PENDING uploads.
 */
public final
class PendingUploadsFragment extends FolderListFragment {

    public static final int INITIAL_STATE = 0;

    /** {@inheritDoc} */
    @Override
    public
    ArrayList<Integer> getFolderActionIds() {
        ArrayList<Integer> folderActionIds = super.getFolderActionIds();
        // Passing an Integer object makes this remove(Object), which drops the list/grid action. A
        // plain int would be taken as an index.
        folderActionIds.remove(new Integer(R.id.folder_action_list_grid));
        return folderActionIds;
    }

    @Override
    public
    Operation getOperation() {
        return Operation.LOAD_TIME_PENDING_UPLOADS;
    }

    //
    // Other Overrides
    //
    @Override
    public
    void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.viewName = getString(R.string.left_menu_pending_uploads);
        this.networkErrorShown = true;

        // Resolved here and handed to the manager, which keeps it for every reload.
        PendingFileUploadsModelManager pendingFileUploadsModelManager =
                ServiceLocator.resolve(PendingFileUploadsModelManager.class);

        this.setFolderManager(new PendingUploadsFolderManager(PendingUploadsFragment.this,
                                                              pendingFileUploadsModelManager));
    }

    /**
     * Updates the upload progress for the specified file.
     *
     * @param listView
     *     The ListView for which the upload progress should be set.
     * @param adapter
     *     The adapter for which the upload progress should be set.
     * @param headerViewsCount
     *     The number of headers attached to the folder list
     * @param nodeTitle
     *     The title of the specified document.
     * @param parentFolderId
     *     The id of the folder holding the specified document.
     * @param progress
     *     The progress of the upload
     * @param uploadLocation
     *     The location where the document is currently stored.
     */
    public
    void updateUploadProgress(ListView listView, FolderListAdapter adapter, int headerViewsCount,
            String nodeTitle, String parentFolderId, int progress, String uploadLocation) {

        int position = listView.getFirstVisiblePosition();
        final int initialFirstItemPosition = position;
        // Only rows currently on screen are searched, so an off-screen item is not updated here.
        while (position <= listView.getLastVisiblePosition()) {
            MutableDocumentItem stub = (MutableDocumentItem) listView.getItemAtPosition(position);
            //Check null to avoid crash.
            if (stub == null) {
                position++;
                continue;
            }
            // Title and parent folder together identify the row. The first match wins and the loop
            // stops.
            if (stub.getTitle().equals(nodeTitle) && stub.getParentFolderId().equals(parentFolderId)) {
                // Child views are indexed from the first visible row. With first visible 10 and a
                // match at 12, the child index is 2.
                final int theCorrectPositionForAdaptor = position - initialFirstItemPosition;
                final View correctView = listView.getChildAt(theCorrectPositionForAdaptor);

                // The adapter does not count headers, so with 1 header, list position 12 is
                // adapter item 11. Passing correctView lets the adapter rebind the row already on
                // screen.
                final View uploadView = adapter.getView(position - headerViewsCount, correctView, listView);
                // Updating stub progress bar
                stub.setSortOrder(progress);

                // Update Progress bar
                final ProgressBar pb = (ProgressBar) uploadView.findViewById(R.id.folder_item_uploadProgressBar);

                // update progress bar percentage
                if (pb != null) {
                    // The bar only changes if the row has one. The value is already stored on the
                    // item through setSortOrder.
                    pb.setProgress(progress);
                    // Once a file has been uploaded successfully, hide the progress bar
                    if (progress == 100) {
                        // At 100 the bar is hidden and reset to 0, so it starts empty if shown
                        // again.
                        pb.setVisibility(View.GONE);
                        // Reset the progress bar.
                        pb.setProgress(0);
                    }
                }

                // Update the upload location
                if (uploadLocation != null && !uploadLocation.isEmpty()) {
                    // A null or empty location leaves the label and the views unchanged.
                    stub.setLabel(uploadLocation);
                    // Show the location specifier only for a non-default location.
                    final TextView uploadLocView =
                            (TextView) uploadView.findViewById(R.id.folder_list_upload_location);
                    final TextView uploadLocSpecifier =
                            (TextView) uploadView.findViewById(R.id.folder_list_upload_location_specifier);
                    if (uploadLocView != null && uploadLocSpecifier != null) {
                        // The specifier is shown only when the location differs from the default
                        // location string.
                        final int specifierVisibleState =
                                (uploadLocation.equals(getString(R.string.upload_location_default)))
                                ? View.GONE : View.VISIBLE;
                        uploadLocSpecifier.setVisibility(specifierVisibleState);
                        uploadLocView.setText(uploadLocation);
                    }
                }
                break;
            }
            position++;
        }
    }

    /** The manager responsible for retrieving pending uploads from the pending uploads model. */
    public final
    class PendingUploadsFolderManager extends PaginatedFolderManager {
        /** Model responsible for retrieving a list of pending uploads. */
        public final PendingFileUploadsModelManager pendingUploadsModelManager;

        // Constructors

        /** Constructor. */
        public
        PendingUploadsFolderManager(FolderListFragment fragment, PendingFileUploadsModelManager modelManager) {
            super(fragment);
            this.pendingUploadsModelManager = modelManager;
            // Replaces folderListAdapter with the pending-uploads adapter before the observer is
            // registered on it.
            this.folderListAdapter = new SyncPendingFolderAdapter();
            this.folderListAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public
                void onChanged() {
                }

                // Plain changes are ignored. Only invalidation reloads the list by starting a new
                // worker.
                @Override
                public
                void onInvalidated() {
                    createWorker();
                }
            });
        }

        /** {@inheritDoc} */
        @Override
        public Future<List<MutableBrowseItem>> createWorker() {
            // The same manager is passed both as the typed folder manager and as the paginated
            // manager.
            return pendingUploadsModelManager.getPendingUploadDocumentsAsync().callWithHandler(
                    new PendingUploadsResponseHandler(this, this, this.requestId));
        }
    }
}
