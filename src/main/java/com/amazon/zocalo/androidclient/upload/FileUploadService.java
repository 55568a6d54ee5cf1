package com.amazon.zocalo.androidclient.upload;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.aws.gorillaboy.GetResourcePathResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.DelegatingListener;
import com.amazon.zocalo.androidclient.DispatchingRunnable;
import com.amazon.zocalo.androidclient.LeftActivityFragment;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.controller.WipeController;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.service.GetResourcePath;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import auth.TokenRefreshManager;
import dao.PendingFileUploadDao;
import app.util.Logger;
import app.util.TaskExecutors;
import app.util.ToastMessage;
import app.storage.DocumentStore;
import app.upload.FileUploadItem;
import app.upload.UploadNotifier;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * Background service that performs file uploads.
 */
public class FileUploadService extends JobIntentService {

    private static final String TAG = FileUploadService.class.getName();

    /**
     * Looks up in the table for {@link FileUploader} object which contains instance to cancel
     * request.
     */
    public static final ConcurrentHashMap<String, FileUploader> uploadsInProgress =
            new ConcurrentHashMap<>();

    // This object is used to synchronize access to the uploadsInProgress table and upload operation
    // to ensure file is uploaded only if the entry is within the table.
    public static final Object uploadLock = new Object();

    /**
     * Database to keep track of upload status.
     */
    public static final DocumentStore uploadDatabase = ServiceLocator
            .resolve(DocumentStore.class);

    public static final LocalFileSystemManager fileManager = LocalFileSystemManager.getInstance();

    /**
     * Whether upload progress is shown as a notification.
     */
    public boolean showNotification = false;

    /**
     * File upload notifier.
     */
    public UploadNotifier notifier;

    /**
     * Removes a file's information from database and deletes it from local cache if it exists.
     *
     * @param fileParent
     *            The parent folder ID of this file.
     * @param fileName
     *            The file name of the file.
     */
    public static void removeUpload(String fileParent, String fileName) {
        // The row is deleted and the listener notified under the store lock. The cached local file
        // is deleted after the lock is released.
        String id = PendingFileUploadDao.buildFilePath(fileParent, fileName);
        DocumentStore store = uploadDatabase;
        synchronized (store.lock) {
            try {
                store.fileUploadDao().deleteById(id);
                // Notify the listener that the pending uploads changed
                DocumentStore.SyncListener uploadsListener = store.listener;
                if (uploadsListener != null) {
                    // Assumes the listener is a DelegatingListener whose target is a
                    // LeftActivityFragment. Any other type throws ClassCastException, which is not
                    // caught here.
                    LeftActivityFragment fragment =
                            (LeftActivityFragment) ((DelegatingListener) uploadsListener).target;
                    TaskExecutors.getExecutor().submit(new DispatchingRunnable(fragment, 0));
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
        fileManager.deleteLocalUploadFile(fileParent, fileName);
    }

    /**
     * Enqueue an intent to upload a document.
     *
     * @param context
     *            The context. Cannot be null.
     * @param workSpecificIntent
     *            The work intent.
     */
    public static void enqueueUpload(Context context, Intent workSpecificIntent) {
        // JobIntentService requires the same job ID for every enqueue of this service class.
        enqueueWork(context, FileUploadService.class, 1000, workSpecificIntent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        notifier = UploadNotifier.getInstance(this);
    }

    /**
     * Start the file upload process for the given file upload item. Checks uploads table to see if
     * the upload item exists in the database and does nothing if it does not (means that it was
     * canceled before).
     * 
     * @param uploadItem
     *            The upload item to start the process for.
     */
    public final void startUpload(final FileUploadItem uploadItem) {
        // Items without a parent folder ID cannot be keyed, so they are ignored.
        if (uploadItem == null || uploadItem.parentId == null) {
            return;
        }

        final String name = uploadItem.displayName();
        // A missing row means the upload was cancelled or removed after it was queued.
        if (!uploadDatabase.isUploadPending(uploadItem.parentId, name)) {
            // No longer a pending upload, do nothing.
            return;
        }
        final String id = PendingFileUploadDao.buildFilePath(uploadItem.parentId, name);

        /**
         * Relays the progress of this upload to broadcast receivers, the notification and the
         * upload database.
         */
        final class UploadProgressHandler implements FileUploader.UploadProgressListener {
            /**
             * The location of file as been uploaded to reach destination.
             */
            private String uploadLocation = getString(R.string.empty_string);

            /**
             * The total count of pending uploads during this upload
             */
            private final long totalCount = uploadDatabase.countPendingUploads();

            @Override
            public void onProgress(FileUploadItem fileUploadItem, String fileUploadLocation,
                    int percentage, String fileNameRename, boolean isDraft) {
                // Push progress and results out to any listeners registered to the progress action
                Intent intent = new Intent("com.amazon.zocalo.androidclient.PROCESS_UPLOAD_PROGRESS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("com.amazon.zocalo.androidclient.fileUploadItem", fileUploadItem);
                intent.putExtra("com.amazon.zocalo.androidclient.fileName", fileUploadItem.displayName());
                intent.putExtra("com.amazon.zocalo.androidclient.parentFolderId", fileUploadItem.parentId);
                intent.putExtra("com.amazon.zocalo.androidclient.percentDone", percentage);
                intent.putExtra("com.amazon.zocalo.androidclient.uploadLocation", fileUploadLocation);
                intent.putExtra("com.amazon.zocalo.androidclient.fileRename", fileNameRename);
                intent.putExtra("com.amazon.zocalo.androidclient.filePath", fileUploadItem.source);
                intent.putExtra("com.amazon.zocalo.androidclient.isDraft", isDraft);
                String documentId = fileUploadItem.parentName;
                if (documentId != null && fileUploadItem.parentPath != null) {
                    intent.putExtra("com.amazon.zocalo.androidclient.documentId", documentId);
                    intent.putExtra("com.amazon.zocalo.androidclient.versionId", fileUploadItem.parentPath);
                }
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                if (showNotification) {
                    String fileName = fileUploadItem.displayName();
                    NotificationManager notificationManager = notifier.notificationManager;
                    Context context = notifier.appContext;
                    // Negative percentages are result codes, not progress.
                    if (percentage < 0) {
                        // Failed or canceled uploads get their own notification
                        int messageResId = FileUploader.getErrorMessageResId(percentage);
                        // A cancellation gets the cancelled title; every other negative code gets
                        // the error title.
                        notifier.updateProgress(context.getString(percentage == FileUploader.ERROR_CANCELLED
                                ? R.string.file_upload_notification_canceled_title
                                : R.string.file_upload_notification_error_title), -1,
                                context.getString(messageResId, fileName), false);
                        // Removes the shared progress notification. Each failure is posted under a
                        // fresh ID, incremented under the notifier lock, so failures do not
                        // replace each other.
                        notificationManager.cancel(2798);
                        synchronized (notifier.lock) {
                            notifier.notificationManager.notify(notifier.nextNotificationId++,
                                    notifier.builder.build());
                        }
                    } else {
                        String message = context.getString(
                                R.string.file_upload_notification_progress_msg_name_segment, fileName);
                        long total = totalCount;
                        if (total > 0L) {
                            Resources resources = context.getResources();
                            // The remaining count excludes the file in progress. For example, a
                            // snapshot of 3 pending uploads shows 2 remaining.
                            int remaining = (int) total - 1;
                            message = context.getString(R.string.file_upload_notification_progress_msg_format,
                                    message, resources.getQuantityString(
                                            R.plurals.file_upload_notification_progress_msg_plurals,
                                            remaining, Integer.valueOf(remaining)));
                        }
                        notifier.updateProgress(context.getString(R.string.file_upload_notification_progress_title),
                                percentage, message, true);
                        // The text switches to the all-complete message only when this was the
                        // last pending upload at snapshot time and it reached 100.
                        if (total - 1L == 0L && percentage == 100) {
                            notifier.updateProgress(context.getString(R.string.file_upload_notification_complete_title),
                                    -1, context.getString(R.string.file_upload_notification_all_complete_msg),
                                    false);
                        }
                        // Progress and completion share the fixed ID 2798, so each update replaces
                        // the previous one.
                        notificationManager.notify(2798, notifier.builder.build());
                    }
                }
            }

            @Override
            public void onResult(int percentage, String fileNameRename) {
                // These codes delete the pending row and the local copy. Other negative codes
                // leave the row in place.
                if (percentage == FileUploader.ERROR_GENERIC
                        || percentage == FileUploader.ERROR_FILE_NOT_EXISTS
                        || percentage == FileUploader.ERROR_SIZE_EXCEEDED
                        || percentage == FileUploader.ERROR_ALREADY_EXISTS
                        || percentage == FileUploader.ERROR_ALREADY_EXISTS_NEW_VERSION) {
                    Logger.warn(TAG, "File upload failed"
                            + " with error code: " + percentage + ", deleting the pending upload");
                    // In case of error, remove the upload and its corresponding file from the
                    // upload database.
                    removeUpload(uploadItem.parentId, name);

                } else if (percentage > 0) {
                    // Only positive progress is stored. Zero is never written.
                    DocumentStore store = uploadDatabase;
                    synchronized (store.lock) {
                        try {
                            UpdateBuilder<PendingFileUploadDao, String> builder =
                                    store.fileUploadDao().updateBuilder();
                            builder.where().idEq(PendingFileUploadDao.buildFilePath(uploadItem.parentId, name));
                            builder.updateColumnValue("percentageDone", percentage);
                            builder.update();
                        } catch (SQLException e) {
                            Logger.error("k.b", "SQLException", e);
                        }
                    }
                }
                // Every result is also relayed as progress, so broadcasts and notifications see
                // failures too.
                onProgress(uploadItem, uploadLocation, percentage, fileNameRename, false);
            }
        }

        FileUploader uploader;

        synchronized (uploadLock) {
            // An upload already running for this key takes precedence. The duplicate request
            // returns without touching it. A row removed by a cancel since the check above also
            // returns.
            if (uploadsInProgress.containsKey(id)
                    || !uploadDatabase.isUploadPending(uploadItem.parentId, name)) {
                return;
            }

            uploader = new FileUploader(getApplicationContext(), uploadItem);

            uploader.progressListener = new UploadProgressHandler();
            // Registered before the upload starts so that CancelUploadTask can find it and cancel
            // it.
            uploadsInProgress.put(id, uploader);
        }

        WipeController.INSTANCE.addObserver(uploader);

        FileUploadItem item = uploader.uploadItem;
        // Both codes are in the set that onResult deletes.
        if (!item.exists) {
            uploader.finishUpload(FileUploader.ERROR_FILE_NOT_EXISTS);
        } else if (item.size > Integer.MAX_VALUE) {
            uploader.finishUpload(FileUploader.ERROR_SIZE_EXCEEDED);
        } else {
            // Every upload updates the upload location as this is needed for the file upload to proceed
            String uploadLocation = null;
            GetResourcePathResponse resourcePathResponse = null;
            try {
                // A failure here is only logged. The upload still runs, without a location.
                resourcePathResponse =
                        new GetResourcePath(item.parentId)
                        .callAndRetryIndefinitelyIfThrottled(null);
            } catch (Exception resourcePathException) {
                Logger.error("com.amazon.zocalo.androidclient.upload.b",
                        "Exception while getting resource path for file upload");
            }

            if (resourcePathResponse != null) {
                uploadLocation =
                        GetResourcePath.getResourcePath(uploader.context,
                                resourcePathResponse);
            }

            // An empty location is written to the database but not passed to the progress handler.
            if (uploadLocation != null) {
                // feed the uploadLocation to the upload progress listener
                if (!uploadLocation.isEmpty()) {
                    FileUploader.UploadProgressListener listener = uploader.progressListener;
                    if (listener != null) {
                        ((UploadProgressHandler) listener).uploadLocation = uploadLocation;
                    }
                }

                DocumentStore store = ServiceLocator.resolve(DocumentStore.class);
                synchronized (store.lock) {
                    try {
                        UpdateBuilder<PendingFileUploadDao, String> builder =
                                store.fileUploadDao().updateBuilder();
                        builder.where().idEq(PendingFileUploadDao.buildFilePath(item.parentId, item.name));
                        builder.updateColumnValue("uploadLocation", uploadLocation);
                        builder.update();
                    } catch (SQLException e) {
                        Logger.error("k.b", "SQLException", e);
                    }
                }
            }
            try {
                uploader.uploadDocument();
            } catch (Exception e) {
                Logger.error("com.amazon.zocalo.androidclient.upload.b", "Exception uploading document", e);
                // ERROR_GENERIC is one of the codes that onResult treats as a failure and deletes.
                uploader.finishUpload(FileUploader.ERROR_GENERIC);
            }
        }
    }

    @Override
    public final void onHandleWork(@NonNull Intent serviceIntent){
        if (serviceIntent.getAction().equals("FILE_UPLOAD_INIT")) {
            // Explicit requests run only when the network is available and are dropped otherwise.
            // Their notification flag comes from the intent and defaults to off.
            if (AppUtils.isNetworkAvailable()) {
                showNotification = serviceIntent.getBooleanExtra("com.amazon.zocalo.androidclient.uplaodServiceShowNotificationExtra", false);
                FileUploadItem currentUploadItem = serviceIntent
                        .getParcelableExtra("com.amazon.zocalo.androidclient.fileUploadItem");
                startUpload(currentUploadItem);
            }
        } else if (serviceIntent.getAction().equals("NW_STATE_FILE_UPLOAD")
                || serviceIntent.getAction().equals("PENDING_UPLOADS")) {
            // Batch triggers always show notifications.
            showNotification = true;

            if (serviceIntent.getAction().equals("NW_STATE_FILE_UPLOAD")) {
                boolean isValidTokens;
                try {
                    // A token refresh is attempted only when the user is logged in and the access
                    // token is invalid. Any exception counts as having no valid token.
                    isValidTokens = CurrentUserModel.getInstance().isLoggedIn() && (
                            CurrentUserModel.getInstance().isValidAccessToken() || TokenRefreshManager
                                    .getInstance()
                                    .refreshTokenIfNeeded(CurrentUserModel.getInstance().getAccessToken(),
                                            false));
                } catch (Exception e) {
                    Logger.error(TAG, "Exception occurred when trying to ensure valid tokens");
                    isValidTokens = false;
                }
                if (!isValidTokens) {
                    Logger.warn(TAG,
                            "Connected to internet but no valid tokens, not triggering upload");
                    return;
                }
            }

            List<PendingFileUploadDao> pendingUploads = uploadDatabase.getPendingUploads();

            // Each row has its own try block, so one bad row does not stop the rest.
            for (PendingFileUploadDao pendingUpload : pendingUploads) {
                try {
                    FileUploadItem fileUploadItem = null;

                    // valueOf throws for a name it does not know, which sends the row to the catch
                    // block below.
                    FileUploadType fileUploadType = FileUploadType.valueOf(pendingUpload.getFileUploadType());
                    if (fileUploadType == FileUploadType.PhysicalFile) {
                        fileUploadItem = new FileUploadItem(pendingUpload.getAbsoluteFilePath(),
                                pendingUpload.getParentFolderId(), pendingUpload.getDocumentId(),
                                pendingUpload.getVersionId(), null);
                    } else {
                        // For URI uploads, the path column holds a content URI string.
                        Uri uri = Uri.parse(pendingUpload.getAbsoluteFilePath());
                        fileUploadItem = new FileUploadItem(getContentResolver(), uri,
                                pendingUpload.getParentFolderId(), pendingUpload.getDocumentId(),
                                pendingUpload.getVersionId(), null);
                    }
                    startUpload(fileUploadItem);
                } catch (Exception ex) {
                    // Any failure, including one thrown by startUpload, shows the permission
                    // message and deletes every row with this file path.
                    Logger.error(TAG, ex.getMessage());
                    ToastMessage.showShort(getApplicationContext().getString(
                            FileUploader.getErrorMessageResId(FileUploader.ERROR_PERMISSION_DENIED),
                            pendingUpload.getName()));
                    DocumentStore store = uploadDatabase;
                    String absoluteFilePath = pendingUpload.getAbsoluteFilePath();
                    synchronized (store.lock) {
                        try {
                            DeleteBuilder<PendingFileUploadDao, String> builder =
                                    store.fileUploadDao().deleteBuilder();
                            builder.where().eq("absoluteFilePath", absoluteFilePath);
                            builder.delete();
                            // Notify the listener that the pending uploads changed
                            DocumentStore.SyncListener uploadsListener = store.listener;
                            if (uploadsListener != null) {
                                LeftActivityFragment fragment =
                                        (LeftActivityFragment) ((DelegatingListener) uploadsListener).target;
                                TaskExecutors.getExecutor().submit(new DispatchingRunnable(fragment, 0));
                            }
                        } catch (SQLException e) {
                            Logger.error("k.b", "SQLException", e);
                        }
                    }
                }
            }
        } else if (serviceIntent.getAction().equals("FILE_UPLOAD_RENAME")) {
            // Same network rule as FILE_UPLOAD_INIT.
            if (AppUtils.isNetworkAvailable()) {

                showNotification = serviceIntent.getBooleanExtra("com.amazon.zocalo.androidclient.uplaodServiceShowNotificationExtra", false);

                FileUploadItem fileUploadItem = serviceIntent
                        .getParcelableExtra("com.amazon.zocalo.androidclient.fileUploadItem");

                startUpload(fileUploadItem);
            }
        }
    }

    /**
     * Cancels the upload of a file, given its parent folder ID and file name.
     */
    public static final class CancelUploadTask extends AsyncTask<String, Void, Void> {

        @Override
        public final Void doInBackground(String... params) {
            try {
                // Get instance to the uploader object in
                // the table here so that it can be marked cancelled
                String fileParent = params[0];
                String fileName = params[1];
                String id = PendingFileUploadDao.buildFilePath(fileParent, fileName);
                synchronized (uploadLock) {
                    FileUploader uploader = uploadsInProgress.get(id);
                    if (uploader != null) {
                        // The flag is set and the call cancelled under uploadLock, so startUpload
                        // cannot register a new uploader for this key in between.
                        uploader.cancelled = true;
                        Call call = uploader.call;
                        if (call != null) {
                            call.cancel();
                        }
                        uploadsInProgress.remove(id);
                    }
                    // Remove the upload and its corresponding file from the upload database.
                    removeUpload(fileParent, fileName);
                }
            } catch (Exception e) {
                Logger.error(TAG, "File to cancel the file upload, exception: " + e.toString());
            }

            return null;
        }
    }

}
