/*
 * Looks up a folder's resource permissions off the main thread and tells the folder fragment
 * whether the user may upload. updateFolderPermissionsAsync captures the current folderId, runs
 * GetResourcePermissions in a BackgroundTask and hands the result to ResourcePermissionsHandler.
 * The handler holds only weak references to the fragment and manager, and on success or any of its
 * three error callbacks it acts only if both are still reachable, the fragment is visible and the
 * manager still points at the requested folder. Results reach the fragment by posting to the main
 * thread.
 */
package com.amazon.zocalo.androidclient.model;

import com.amazon.aws.gorillaboy.DescribeResourcePermissionsResponse;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.FolderFragment;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.GetResourcePermissions;
import com.amazon.zocalo.androidclient.service.LoggingActionHandler;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.lang.ref.WeakReference;

import lombok.Getter;
import lombok.Setter;

public class FolderResourcePermissionsManager {

    @Getter @Setter private String folderId;
    private FolderFragment fragment;


    public FolderResourcePermissionsManager(FolderFragment fragment) {
        this.fragment = fragment;
    }

    // Look up permissions for the folder identified by folderID.
    public void updateFolderPermissionsAsync() {
        // No request is made until a folder id has been set.
        if (folderId == null)
            return;

        // Captured so a later setFolderId changes neither the request nor the id the handler
        // compares against.
        final String requestFolderId = folderId;
        BackgroundTask<ResourcePermissionsModel> updaterTask = new BackgroundTask<ResourcePermissionsModel>() {
            @Override
            public ResourcePermissionsModel call() throws Exception {
                DescribeResourcePermissionsResponse describeResponse = new GetResourcePermissions(requestFolderId).call();

                return new ResourcePermissionsModel(requestFolderId, describeResponse, false);
            }
        };

        updaterTask.callWithHandler(new ResourcePermissionsHandler(requestFolderId, fragment, this));
    }

    public static class ResourcePermissionsHandler extends LoggingActionHandler<ResourcePermissionsModel> {
        private final String folderId;
        private WeakReference<FolderFragment> fragmentWeakReference;
        private WeakReference<FolderResourcePermissionsManager> managerWeakReference;

        @Override
        public void onSuccess(final ResourcePermissionsModel permissionsModel) {
            super.onSuccess(permissionsModel);

            FolderFragment folderFragment = fragmentWeakReference.get();
            FolderResourcePermissionsManager manager = managerWeakReference.get();

            // Drops stale results: if the manager has moved to another folder since the request,
            // the ids differ and the fragment is left untouched.
            if (folderFragment != null && manager != null && folderFragment.isVisibleToUser() && folderId.equals(manager.getFolderId())) {

                // Evaluated on the callback thread; only the resulting boolean is carried into the
                // posted runnable.
                final boolean hasPermission = permissionsModel.userHasResourceLevelPermission(ResourcePermissionsModel.ResourceLevelActions.UPLOAD);

                AppUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        folderFragment.notifySelectionChanged(hasPermission);
                    }
                });
            }
        }

        public ResourcePermissionsHandler(String folderId, FolderFragment fragment, FolderResourcePermissionsManager manager) {
            this.folderId = folderId;
            fragmentWeakReference = new WeakReference<FolderFragment>(fragment);
            managerWeakReference = new WeakReference<FolderResourcePermissionsManager>(manager);
        }

        public static void revokeUploadPermission(FolderFragment folderFragment) {
            folderFragment.notifySelectionChanged(false);
        }

        /**
         * Shared by onError, onLostNetworkConnectionError and onServiceError, applying the same
         * staleness checks as onSuccess before posting PaginatedFolderRunnable.
         */
        private void handleError() {
            FolderFragment folderFragment = fragmentWeakReference.get();
            FolderResourcePermissionsManager manager = managerWeakReference.get();

            if (folderFragment != null && manager != null && folderFragment.isVisibleToUser() && folderId.equals(manager.getFolderId())) {
                AppUtils.postToMainThread(new PaginatedFolderRunnable(folderFragment, 2));
            }
        }

        @Override
        public void onError(Exception exception) {
            super.onError(exception);

            handleError();
        }

        @Override
        public void onLostNetworkConnectionError() {
            super.onLostNetworkConnectionError();

            handleError();
        }

        @Override
        public void onServiceError(HttpsStatusCodeException exception) {
            super.onServiceError(exception);

            handleError();
        }
    }
}
