package com.amazon.zocalo.androidclient;

import android.os.Bundle;

import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Presents a menu for uploading a new file to either the root folder of "My Files" or
 * "Share With Me".
 */
public final class ShareNavFragment extends FolderListFragment {
    /**
     * The value is 0.
     */
    public static final int DEFAULT_FLAGS = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewName = getString(R.string.upload_from_share_base_fragment_title);
        // The flag is set before the folder manager is installed.
        networkErrorShown = true;
        // The manager lists fixed root entries and requests nothing from the server.
        setFolderManager(new ShareFolderManager(ShareNavFragment.this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Operation getOperation() {
        return Operation.LOAD_TIME_SHARE_NAV;
    }

    /**
     * Loads and displays "My Documents" and "Shared With Me" without calling any APIs.
     */
    public final class ShareFolderManager extends PaginatedFolderManager {
        public ShareFolderManager(final FolderListFragment fragment) {
            super(fragment);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Future<List<FolderMetadata>> createWorker() {
            // requestId goes with the handler so the result can be tied to the request that
            // produced it.
            return (new RootFoldersTask()).callWithHandler(new ShareFolderResponseHandler(this,
                    requestId));
        }

        /**
         * Loads "My Documents" and "Shared With Me" without calling any APIs.
         */
        public final class RootFoldersTask implements BackgroundTask<List<FolderMetadata>> {
            /**
             * Loads "My Documents" and "Shared With Me" without calling any APIs.
             *
             * @return A filled in list of "My Documents" and "Shared With Me".
             */
            public List<FolderMetadata> call() throws Exception {
                // The list holds one or two entries. "My Documents" comes first when present, and
                // "Shared With Me" always comes last. The entries carry only a display name.
                List<FolderMetadata> rootList = new ArrayList<>();

                // Minimal users have no "My Documents" folder.
                if (!CurrentUserModel.getInstance().isMinimalUser()) {
                    FolderMetadata folder = new FolderMetadata();
                    folder.setName(getString(R.string.left_menu_my_documents));
                    rootList.add(folder);
                }

                FolderMetadata folder = new FolderMetadata();
                folder.setName(getString(R.string.left_menu_shared_with_me));
                rootList.add(folder);

                return rootList;
            }
        }
    }
}
