/*
 * Records pending file uploads in DocumentStore and reads them back as document list items. Both
 * create methods check isUploadPending by parent folder and display name, build a DocumentModel
 * owned by the current user with the current time, ask the store to add the upload under the
 * default location label, and return the model only if the store reports it committed.
 * GetPendingUploadDocuments is a BackgroundTask, obtained through getPendingUploadDocumentsAsync,
 * that maps each stored upload row to a MutableDocumentItem on the shared executor.
 */
package com.amazon.zocalo.androidclient.model;

import androidx.annotation.NonNull;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.upload.FileUploadType;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import dao.PendingFileUploadDao;
import documentlist.MutableDocumentItem;
import app.util.FileUtils;
import app.util.Logger;
import app.util.TaskExecutors;
import app.storage.DocumentStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;

public class PendingFileUploadsModelManager {

    private final static String LOG_CLASS_NAME = PendingFileUploadsModelManager.class.getName();

    /**
     * Every check, write and read in this class goes through this store.
     */
    private final DocumentStore dal;

    public PendingFileUploadsModelManager(@NonNull DocumentStore dal) {
        this.dal = dal;
    }

    private DocumentModel createSyncPendingDocumentModel(String folderId, String fileName, String documentId, String versionId)
    {
        // The owner id and name are taken from CurrentUserModel, the creation time is now, and the
        // MIME type is derived from the file name.
        return new DocumentModel(documentId, versionId, CurrentUserModel.getInstance().getUserId(), CurrentUserModel.getInstance().getUserName(),
                fileName, DateTime.now(), FileUtils.getMimeType(fileName));
    }

    /**
     * Returns null when an upload with this display name is already pending in the folder, when
     * the store does not commit the record, or when any exception is thrown. Uploading "a.pdf" to
     * folder F twice returns null the second time.
     */
    public DocumentModel createPendingUploadIfNotExists(String parentFolderId, String absoluteFilePath, String displayName, String documentId, String versionId, FileUploadType fileUploadType)
    {
        // The Callable is invoked directly on the caller's thread, not submitted, so any database
        // work blocks the caller; the surrounding catch turns any exception into a logged null.
        Callable<DocumentModel> fileUploadAndLogTask = new Callable<DocumentModel>() {
            @Override
            public DocumentModel call() {
                DocumentModel documentToReturn = null;

                boolean pendingItemExists = isPendingUpload(parentFolderId, displayName);

                if(!pendingItemExists)
                {
                    // Create a single document model object for the pending item
                    DocumentModel pendingDocument = createSyncPendingDocumentModel(parentFolderId,
                            displayName, documentId, versionId);

                    // The model is only returned if the pending item was committed to the database.
                    boolean pendingItemCommitted = dal.addFileUpload(parentFolderId,
                            absoluteFilePath,
                            AppUtils.getStringById(R.string.upload_location_default),
                            pendingDocument,
                            fileUploadType
                    );

                    if(pendingItemCommitted)
                    {
                        documentToReturn = pendingDocument;
                    }
                }

                return documentToReturn;
            }
        };

        try {
            return fileUploadAndLogTask.call();
        }
        catch (Exception e)
        {
            Logger.error(LOG_CLASS_NAME, "Exception while trying to create a pending upload");
        }

        return null;
    }

    /**
     * Behaves exactly like createPendingUploadIfNotExists: the given displayName drives both the
     * duplicate check and the stored model's name.
     */
    public DocumentModel createRenamedPendingUploadIfNotExists(String parentFolderId, String absoluteFilePath, String displayName, String documentId, String versionId, FileUploadType fileUploadType)
    {
        Callable<DocumentModel> fileUploadAndLogTask = new Callable<DocumentModel>() {
            @Override
            public DocumentModel call() {
                DocumentModel documentToReturn = null;

                boolean pendingItemExists = isPendingUpload(parentFolderId, displayName);

                if(!pendingItemExists)
                {
                    // Create a single document model object for the pending item
                    DocumentModel pendingDocument = createSyncPendingDocumentModel(parentFolderId,
                            displayName, documentId, versionId);

                    // The model is only returned if the pending item was committed to the database.
                    boolean pendingItemCommitted = dal.addFileUpload(parentFolderId,
                            absoluteFilePath,
                            AppUtils.getStringById(R.string.upload_location_default),
                            pendingDocument,
                            fileUploadType
                    );

                    if(pendingItemCommitted)
                    {
                        documentToReturn = pendingDocument;
                    }
                }

                return documentToReturn;
            }
        };

        try {
            return fileUploadAndLogTask.call();
        }
        catch (Exception e)
        {
            Logger.error(LOG_CLASS_NAME, "Exception while trying to create a pending upload");
        }

        return null;
    }

    /**
     * An inner class so call() can reach the enclosing store. Its private constructor means
     * instances come only from getPendingUploadDocumentsAsync.
     */
    public class GetPendingUploadDocuments implements BackgroundTask<List<MutableDocumentItem>>
    {
        private GetPendingUploadDocuments() {}

        @Override
        public List<MutableDocumentItem> call()
        {
            final List<PendingFileUploadDao> pendingUploads = dal.getPendingUploads();

            // Must run on a background thread; the enclosing pool comes from getPool.
            AppUtils.assertNotOnMainThread();

            ArrayList<MutableDocumentItem> pendingDocumentItems = new ArrayList<>();

            // A null or empty result from the store yields an empty list, never null.
            if (pendingUploads != null && !pendingUploads.isEmpty())
            {
                pendingDocumentItems.ensureCapacity(pendingUploads.size());

                for (PendingFileUploadDao pendingUpload : pendingUploads)
                {
                    DocumentModel pendingDocumentModel = new DocumentModel(pendingUpload);
                    MutableDocumentItem pendingDocumentItem = new MutableDocumentItem(pendingDocumentModel);
                    pendingDocumentItem.parentFolderId = pendingUpload.getParentFolderId();
                    // The item fields are repurposed: sortOrder carries the upload percentage and
                    // label carries the upload location string.
                    pendingDocumentItem.sortOrder = pendingUpload.getPercentageUploaded();
                    pendingDocumentItem.label = pendingUpload.getUploadLocation();

                    pendingDocumentItems.add(pendingDocumentItem);
                }
            }
            return pendingDocumentItems;
        }

        @Override
        public ExecutorService getPool()
        {
            return TaskExecutors.getExecutor();
        }
    }

    /**
     * Returns a new, not yet started task on each call; running it is left to the caller.
     */
    public BackgroundTask<List<MutableDocumentItem>> getPendingUploadDocumentsAsync()
    {
        return new GetPendingUploadDocuments();
    }

    public boolean isPendingUpload(String parentFolderId, String fileName)
    {
        // True when the store holds a pending upload with this file name in this folder.
        return dal.isUploadPending(parentFolderId, fileName);
    }
}
