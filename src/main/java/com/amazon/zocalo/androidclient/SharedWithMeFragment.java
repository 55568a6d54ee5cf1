/*
 * Lists the resources shared with the current user one page at a time, dropping items already
 * shown. loadFirstPage replaces the folder and document caches before the base class loads
 * anything, and the manager's createWorker sends a GetResources request for the current marker.
 * Its handler keeps only folders whose ID and documents whose version ID are not yet cached,
 * records them, and passes the filtered lists and the response marker to the manager.
 */
package com.amazon.zocalo.androidclient;

import android.os.Bundle;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.aws.gorillaboy.GetResourcesResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.PaginatedFolderManager;
import com.amazon.zocalo.androidclient.service.GetResources;
import com.amazon.zocalo.androidclient.service.PaginatedResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

/**
 * Shows the contents of the "Shared With Me" folder in a Fragment.
 */
public final class SharedWithMeFragment extends FolderListFragment {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * The cache of folders loaded so far.
     */
    public WeakHashMap<String, FolderMetadata> folderCache;

    /**
     * The cache of files loaded so far.
     */
    public WeakHashMap<String, DocumentModel> documentCache;

    /**
     * {@inheritDoc}
     */
    @Override
    public Operation getOperation() {
        return Operation.LOAD_TIME_SHARED;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned after super.onActivityCreated returns, so this title replaces any value set
        // there.
        viewName = getString(R.string.left_menu_shared_with_me);
        setFolderManager(new SharedWithMeManager(SharedWithMeFragment.this));
    }

    /**
     * Clears the cache of folders and documents, then calls back to the base class.
     */
    @Override
    public void loadFirstPage() {
        // Fresh maps are needed before the base class requests page one; without them a reload
        // would find every earlier item already cached and show an empty list.
        folderCache = new WeakHashMap<String, FolderMetadata>();
        documentCache = new WeakHashMap<String, DocumentModel>();
        super.loadFirstPage();
    }

    /**
     * Returns the list of folders and documents in the "Shared With Me" root folder.
     */
    public final class SharedWithMeManager extends PaginatedFolderManager {
        public SharedWithMeManager(final FolderListFragment fragment) {
            super(fragment);
        }

        @Override
        public Future<GetResourcesResponse> createWorker() {
            return (new GetResources("SHARED_WITH_ME", marker)).callWithHandler(
                    new PaginatedResponseHandler(this, requestId) {
                @Override
                public void onSuccess(final Object result) {
                    GetResourcesResponse response = (GetResourcesResponse) result;
                    super.onSuccess(response);
                    // The manager is held weakly; if it has been collected, the filtered page is
                    // dropped and nothing is forwarded.
                    PaginatedFolderManager manager = (SharedWithMeManager) managerWeakRef.get();
                    if (manager != null) {
                        List<FolderMetadata> folders = response.getFolders();
                        List<DocumentMetadata> documents = response.getDocuments();

                        // Filter out duplicates before applying data to view.
                        ArrayList<FolderMetadata> tempFolders = new ArrayList<FolderMetadata>();
                        for (FolderMetadata folder : folders) {
                            // Folders are keyed by ID. If page 1 returns folders A and B and page
                            // 2 returns B and C, only C is kept from page 2.
                            if (!folderCache.containsKey(folder.getId())) {
                                tempFolders.add(folder);
                                folderCache.put(folder.getId(), folder);
                            }
                        }
                        ArrayList<DocumentMetadata> tempDocuments = new ArrayList<DocumentMetadata>();
                        for (DocumentMetadata metadata : documents) {
                            // The model is built only to read the version ID used as the key, so
                            // two entries with different version IDs are both kept.
                            DocumentModel document = new DocumentModel(metadata);
                            if (!documentCache.containsKey(document.getVersionId())) {
                                tempDocuments.add(metadata);
                                documentCache.put(document.getVersionId(), document);
                            }
                        }

                        // The marker comes from the unfiltered response, so paging continues even
                        // when every item on a page was a duplicate.
                        manager.onSuccess(manager.getFragment().getOperation(),
                                requestId, tempFolders, tempDocuments, response.getMarker());
                    }
                }
            });
        }
    }
}
