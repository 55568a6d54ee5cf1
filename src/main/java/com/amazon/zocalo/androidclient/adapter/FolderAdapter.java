/*
 * List adapter over BrowseItem rows for folders and documents that keeps its backing items list in
 * step with metadata changes. Callers append rows with addItems, reorder them with sortBy, and
 * patch or drop single rows by id, and each of these ends with notifyDataChanged. It also observes
 * download models and refreshes when an offline action is reported. Each mutation asserts it runs
 * on the main thread.
 */
package com.amazon.zocalo.androidclient.adapter;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.OfflinableFileBackedModel;
import com.amazon.zocalo.androidclient.model.UnderlayDownloadModel;

import app.folderlist.ListBackedAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import documentlist.BrowseItem;
import documentlist.DocumentItem;
import documentlist.FolderItem;

import app.util.FolderSorter;

public abstract class FolderAdapter
        extends ListBackedAdapter<BrowseItem>
        implements Observer {
    public static enum SortOrder {
        ASC,
        DESC
    }

    /**
     * Static, so one ascending or descending setting is shared by every adapter and read on each
     * sortBy call.
     */
    public static SortOrder sortOrder = SortOrder.ASC;
    public boolean sortable = true;
    /**
     * When false, document rows report as disabled while folder rows stay enabled; see isEnabled.
     */
    public boolean documentsEnabled = true;

    /**
     * Sorts the list of {@link BrowseItem}(s) on the basis of SortBy state and SortOrder.
     *
     * @param sortByState the sort criterion
     */
    public final void sortBy(final CurrentUserModel.SortByState sortByState) {
        AppUtils.assertOnMainThread();
        final Comparator<BrowseItem> comparator = FolderSorter.comparatorFor(sortByState, sortOrder);
        // Sorts the backing list in place and notifies even if the order did not change.
        Collections.sort(items, comparator);
        notifyDataChanged();
    }

    public final void removeItem(String id, String type) {
        AppUtils.assertOnMainThread();
        Iterator<BrowseItem> it = items.iterator();
        while(it.hasNext()) {
            boolean removed = false;
            BrowseItem item = it.next();
            // A type of "DOCUMENT" matches DocumentItem rows by metadata id, and any other type
            // string matches FolderItem rows. Rows with null metadata are skipped.
            if(type.equals("DOCUMENT")) {
                if(item instanceof DocumentItem) {
                    DocumentMetadata metadata = ((DocumentItem) item).metadata;
                    if(metadata != null) {
                        if(metadata.getId().equals(id)) {
                            it.remove();
                            removed = true;
                        }
                    }
                }
            } else {
                if(item instanceof FolderItem) {
                    FolderMetadata metadata = ((FolderItem) item).folderMetadata;
                    if(metadata != null) {
                        if(metadata.getId().equals(id)) {
                            it.remove();
                            removed = true;
                        }
                    }
                }
            }
            // Only the first matching row is removed, and any duplicates stay. notifyDataChanged
            // runs even when nothing matched.
            if(removed)
                break;
        }
        notifyDataChanged();
    }

    /**
     * This method updates the DocumentItem in the list based on the provided document metadata.
     * The matching DocumentItem gets the new metadata and a new model in place.
     *
     * @param documentId the document id of the document
     * @param metadata   updated document metadata
     */
    public final void updateDocument(String documentId, DocumentMetadata metadata) {
        AppUtils.assertOnMainThread();
        for (BrowseItem item : items) {
            if (item instanceof DocumentItem) {
                DocumentItem docItem = (DocumentItem) item;
                DocumentMetadata dynamicData = docItem.metadata;

                // Check if this is a document related to the new metadata
                if (dynamicData != null && dynamicData.getId().equals(documentId)) {

                    // Update the reference to the modified DocumentMetadata object
                    docItem.metadata = metadata;
                    // Besides swapping the metadata reference, the row's model is rebuilt from the
                    // new metadata; only the first matching row is updated.
                    docItem.model = new DocumentModel(metadata);
                    break;
                }
            }
        }
        notifyDataChanged();
    }

    public final void updateFolder(String folderId, FolderMetadata metadata) {
        AppUtils.assertOnMainThread();
        for (BrowseItem item : items) {
            if (item instanceof FolderItem) {
                FolderItem folderItem = (FolderItem) item;
                FolderMetadata dynamicData = folderItem.folderMetadata;
                if (dynamicData != null && dynamicData.getId().equals(folderId)) {
                    // Unlike updateDocument, only the metadata reference is swapped and no model
                    // is rebuilt. The first match ends the loop.
                    folderItem.folderMetadata = metadata;
                    break;
                }
            }
        }
        notifyDataChanged();
    }

    @Override
    public final void update(final Observable observable, final Object data) {
        AppUtils.assertOnMainThread();
        // Only UnderlayDownloadModel notifications carrying an OfflineAction trigger a refresh;
        // any other observable or payload is ignored.
        if (observable instanceof UnderlayDownloadModel) {
            if (data instanceof OfflinableFileBackedModel.OfflineAction) {
                notifyDataChanged();
            }
        }
    }

    /**
     * Folders are appended before documents, after any existing rows and without sorting. Either
     * list may be null, and listeners are notified even when both are.
     */
    public final void addItems(List<? extends BrowseItem> folderItems, List<? extends BrowseItem> documentItems) {
        if (folderItems != null) {
            AppUtils.assertOnMainThread();
            items.addAll(folderItems);
        }
        if (documentItems != null) {
            AppUtils.assertOnMainThread();
            items.addAll(documentItems);
        }
        notifyDataChanged();
    }

    @Override
    public final boolean isEnabled(final int position) {
        // Non-document rows are always enabled; document rows follow documentsEnabled.
        return !(this.getItem(position) instanceof DocumentItem) || documentsEnabled;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Folder rows are always enabled, so the answer reduces to documentsEnabled.
        return documentsEnabled;
    }
}
