package com.amazon.zocalo.androidclient;

import android.os.Bundle;
import android.view.View;

import com.amazon.aws.gorillaboy.DescribeFolderContentsResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.FolderResourcePermissionsManager;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.service.DescribeFolderContents;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * Shows the contents of a single folder.
 */
public final class FolderFragment extends FolderListFragment {
    /**
     * Checks the permissions on the displayed folder.
     */
    public FolderResourcePermissionsManager permissionsManager;

    /**
     * The document whose new version is being picked (request 54362); set by the file menu and
     * read back by MainActivity.onActivityResult.
     */
    public String pendingDocumentId;
    public String pendingParentId;
    public String pendingVersionId;

    /**
     * Supply the specific fragment data required and make an instance of the
     * fragment in response.
     * @param viewName The name of this resource to display.
     * @param folderId The folder to display in this Fragment.
     * @param rootFolderOwnerType OWNED or SHARED to indicate the root of this breadcrumb.
     *                            Null if this is not a root breadcrumb.
     * @param allowSingleFileActions True to allow actions like "Delete" on each file in the
     *                               list;
     *                               false to disable these actions (e.g. in "Pending
     *                               Uploads").
     * @param adapterDocItemsEnabled True to allow clicks to open documents.
     * @return The specific type of Fragment needed to represent the folder.
     */
    public static FolderFragment newInstance(final String viewName,
                                             final String folderId,
                                             final String rootFolderOwnerType,
                                             final boolean allowSingleFileActions,
                                             final boolean adapterDocItemsEnabled) {
        // A folder ID is required. Without one the fragment has nothing to list, so construction
        // fails immediately.
        if (folderId == null) {
            throw new AssertionError("Required argument folderId was null");
        }

        Bundle args = new Bundle();
        args.putString("com.amazon.zocalo.androidclient.ViewName", viewName);
        args.putString("com.amazon.zocalo.androidclient.FolderId", folderId);
        args.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", rootFolderOwnerType);
        args.putBoolean("com.amazon.zocalo.androidclient.AllowSingleFileActions", allowSingleFileActions);
        args.putBoolean("com.amazon.zocalo.androidclient.AdapterDocItemsEnabled", adapterDocItemsEnabled);
        // The author is never shown in this view.
        args.putBoolean("com.amazon.zocalo.androidclient.ShowAuthor", false);

        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Operation getOperation() {
        // Every folder opened through this fragment is measured under the same operation.
        return Operation.LOAD_TIME_OWNED;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList<Integer> getFolderActionIds() {
        ArrayList<Integer> resIds = super.getFolderActionIds();
        // The add action is appended after the actions from the base class.
        resIds.add(R.id.folder_action_add);

        return resIds;
    }

    /**
     * Overrides the base class implementation. Creates the permissions manager.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An existing permissions manager is kept. It is created only the first time, with the
        // folder ID it will check.
        if (permissionsManager == null) {
            permissionsManager = new FolderResourcePermissionsManager(this);
            permissionsManager.setFolderId(folderId);
        }
        // A new contents manager is installed on every call. The folder ID is then set on it,
        // because its requests use that ID.
        setFolderManager(new FolderContentsManager(this));
        paginatedFolderManager.setFolderId(folderId);
    }

    /**
     * Initializes the Fragment, after its View has been created.
     *
     * @param view The Fragment's View instance.
     * @param savedInstanceState If non-null, the bundle of state saved during an earlier
     *            invocation of this Fragment.
     */
    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called to notify the host Activity when this folder Fragment is selected. If it's
     * a shared resource it will also update its permissions.
     */
    @Override
    public void notifyHostFolderSelected() {
        // Owned folders are treated as writable without a permission check. Any other owner type
        // starts as not writable and then refreshes its permissions asynchronously.
        if ("OWNED".equals(rootFolderOwnerType)) {
            notifySelectionChanged(true);
        } else {
            notifySelectionChanged(false);
            permissionsManager.updateFolderPermissionsAsync();
        }
    }

    /**
     * Notifies the MainActivity that this instance of this Fragment was selected.
     *
     * @param hasWriteableFolder True if this folder can be modified.
     */
    public void notifySelectionChanged(boolean hasWriteableFolder) {
            // Hosts that don't implement OnFolderInstanceListener are not notified.
            if (getActivity() instanceof OnFolderInstanceListener) {
                ((OnFolderInstanceListener) getActivity())
                        .onFolderInstanceSelected(instanceId, hasWriteableFolder);
            }
    }

    /**
     * Provides the manager for the folder's contents.
     */
    public final class FolderContentsManager extends PaginatedFolderManager {
        public FolderContentsManager(final FolderListFragment paging) {
            super(paging);
        }

        @Override
        public Future<DescribeFolderContentsResponse> createWorker() {
            // Each page request carries the current sort settings and the marker from the previous
            // page. A sort change mid-listing alters the order of later pages only.
            DescribeFolderContents task =
                    new DescribeFolderContents(folderId, fragment.getCurrentSortBy(),
                                                    FolderListFragment.getSortOrder(), marker);
            return task.callWithHandler(new FolderContentsResponseHandler(this, requestId));

        }
    }
}
