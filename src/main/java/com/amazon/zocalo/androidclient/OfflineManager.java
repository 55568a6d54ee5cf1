/*
 * Moves one document's local files between the cloud-backed store and the offline store and sets
 * its offline flag to match. For each document, three models (underlay, annotation index and
 * thumbnail) are switched together under changeLock, and each is told of its change only after the
 * lock is released. toggleOffline picks the direction from the underlay's current state and posts
 * a folder-content event on the application bus once the change has taken effect.
 */
package com.amazon.zocalo.androidclient;

import android.util.Log;

import com.amazon.zocalo.androidclient.model.AnnotationIndexModel;
import com.amazon.zocalo.androidclient.model.DocumentThumbnailDownloadModel;
import com.amazon.zocalo.androidclient.model.OfflinableFileBackedModel;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.model.UnderlayDownloadModel;
import com.amazon.zocalo.androidclient.ui.events.EventFolderContentUpdated;

import app.storage.DocumentStore;
import app.util.Logger;

public class OfflineManager
{
    /**
     * Passed to every underlay model lookup; it also records the per-document offline flag.
     */
    public final DocumentStore cloudDocumentModelManager;
    public final OfflineDocumentModelManager offlineDocumentModelManager;

    public OfflineManager(
            DocumentStore cloudDocumentModelManager, OfflineDocumentModelManager offlineDocumentModelManager)
    {
        this.cloudDocumentModelManager = cloudDocumentModelManager;
        this.offlineDocumentModelManager = offlineDocumentModelManager;
    }

    // All methods that modify the file structure must lock this
    public final Object changeLock = new Object();

    /**
     * Must run off the main thread. Returns the new state: false after removal or when making the
     * document offline did not take, true when it ended up offline. The underlay is checked again
     * after makeAvailableOffline because that method returns nothing and does nothing for a
     * document that is not downloaded.
     */
    public final boolean toggleOffline(final String folderId, final String documentId)
    {
        AppUtils.assertNotOnMainThread();
        // Java monitors are reentrant, so the helpers that lock changeLock again on this thread do
        // not block.
        synchronized(changeLock)
        {
            UnderlayDownloadModel underlayModel = UnderlayDownloadModel.getModel(cloudDocumentModelManager, offlineDocumentModelManager, folderId, documentId);
            if(underlayModel.isOffline())
            {
                removeOffline(folderId, documentId);
                WorkDocsApplication.bus.post(new EventFolderContentUpdated("Offline", EventFolderContentUpdated.UpdateType.REMOVE_OFFLINE, folderId, documentId));
                return(false);
            }
            makeAvailableOffline(folderId, documentId);
            if( ! UnderlayDownloadModel.getModel(cloudDocumentModelManager, offlineDocumentModelManager, folderId, documentId).isOffline())
            {
                return(false);
            }
            WorkDocsApplication.bus.post(new EventFolderContentUpdated("Offline", EventFolderContentUpdated.UpdateType.ADD_OFFLINE, folderId, documentId));
            return(true);
        }
    }

    /**
     * Does nothing unless the underlay is downloaded. If the underlay move fails, it returns
     * before the flag is set; an index or thumbnail failure only logs a warning.
     */
    public final void makeAvailableOffline(final String folderId, final String documentId)
    {
        UnderlayDownloadModel cloudUnderlayModel = UnderlayDownloadModel.getModel(cloudDocumentModelManager, offlineDocumentModelManager, folderId, documentId);
        AnnotationIndexModel indexModel = AnnotationIndexModel.getModel(folderId, documentId);
        OfflinableFileBackedModel thumbnailModel = DocumentThumbnailDownloadModel.getModel(folderId, documentId, null);

        if(cloudUnderlayModel.isDownloaded())
        {
            synchronized(changeLock)
            {
                if( ! cloudUnderlayModel.finalizeOfflineModeChange(true))
                {
                    Logger.error(EVENT_TAG, "Underlay move failed, unable to offline file");
                    return;
                }
                if( ! indexModel.finalizeOfflineModeChange(true))
                {
                    Log.w(EVENT_TAG, "Annotation index move failed (unsupported file type?)");
                }
                if( ! thumbnailModel.finalizeOfflineModeChange(true))
                {
                    Log.w(EVENT_TAG, "Document thumbnail move failed (unsupported file type?)");
                }
                cloudDocumentModelManager.updateFlag(documentId, true);
            }
            // Change notifications run after the lock is released.
            cloudUnderlayModel.offlineStateChanged();
            indexModel.offlineStateChanged();
            thumbnailModel.offlineStateChanged();
        }
    }

    /**
     * Switches all three models back and clears the flag without checking any result, so the later
     * steps run even when an earlier one fails.
     */
    public final void removeOffline(String folderId, final String documentId)
    {
        UnderlayDownloadModel offlineUnderlayModel = UnderlayDownloadModel.getModel(cloudDocumentModelManager, offlineDocumentModelManager, folderId, documentId);
        AnnotationIndexModel indexModel = AnnotationIndexModel.getModel(folderId, documentId);
        OfflinableFileBackedModel thumbnailModel = DocumentThumbnailDownloadModel.getModel(folderId, documentId, null);
        synchronized(changeLock)
        {
            offlineUnderlayModel.finalizeOfflineModeChange(false);
            indexModel.finalizeOfflineModeChange(false);
            thumbnailModel.finalizeOfflineModeChange(false);
            cloudDocumentModelManager.updateFlag(documentId, false);
        }
        offlineUnderlayModel.offlineStateChanged();
        indexModel.offlineStateChanged();
        thumbnailModel.offlineStateChanged();
    }

    private static final String EVENT_TAG = "com.amazon.zocalo.androidclient.OfflineManager";
}
