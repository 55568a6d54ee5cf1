package com.amazon.zocalo.androidclient.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amazon.aws.gorillaboy.CheckoutInfoType;
import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.DocumentVersionMetadata;
import com.amazon.aws.gorillaboy.EntityAlreadyExistsException;
import com.amazon.aws.gorillaboy.InitiateDocumentVersionUploadResponse;
import com.amazon.aws.gorillaboy.ProhibitedStateException;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.controller.WipeController;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.model.PendingFileUploadsModelManager;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.AbortUploadDocument;
import com.amazon.zocalo.androidclient.service.CompleteUploadDocument;
import com.amazon.zocalo.androidclient.service.GetDocument;
import com.amazon.zocalo.androidclient.service.GetDocumentByName;
import com.amazon.zocalo.androidclient.service.InitiateUploadDocument;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import lombok.RequiredArgsConstructor;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import dao.PendingFileUploadDao;
import features.FeatureFlags;
import app.util.FileUtils;
import app.util.Logger;
import app.util.TaskExecutors;
import app.metrics.FixedDeviceMetrics;
import app.metrics2.MetricsTracker;
import app.upload.FileUploadItem;
import app.upload.FileUploadRequestBody;
import app.upload.UploadFailureDialogs;

/**
 * Runs one upload of uploadItem in three service steps: initiate, PUT the bytes to the returned
 * URL, then complete. Lombok builds the constructor from the uninitialised final fields, context
 * then uploadItem. Progress is reported as 0, 20, 20..80 while the body is written, 80, then 100.
 * It observes the wipe controller so a wipe can cancel an upload in flight.
 */
@RequiredArgsConstructor
public final class FileUploader implements Observer {
    public static final int DEFAULT_PROGRESS = 0;
    /**
     * Request code for the in-app picker, whose result intent carries a file path extra rather
     * than a content URI.
     */
    private static final int REQUEST_CODE_INTERNAL = 54361;
    /**
     * Error codes are negative so that, sent through onResult in place of a percentage, they
     * never collide with progress values 0..100.
     */
    public static final int ERROR_GENERIC = -1;
    public static final int ERROR_NETWORK_OFFLINE = -2;
    public static final int ERROR_FILE_NOT_EXISTS = -3;
    public static final int ERROR_CANCELLED = -4;
    public static final int ERROR_ALREADY_EXISTS = -5;
    public static final int ERROR_SIZE_EXCEEDED = -6;
    public static final int ERROR_NOT_LOGGED_IN = -7;
    public static final int ERROR_ALREADY_EXISTS_NEW_VERSION = -8;
    public static final int ERROR_PERMISSION_DENIED = -9;
    public final Context context;
    public String uploadedVersionId;
    @Nullable
    public UploadProgressListener progressListener;
    public final FileUploadItem uploadItem;
    /**
     * Stored so update() can cancel the PUT from the wipe notification while execute() is blocked.
     */
    public Call call;
    public final Object[] lock = new Object[0];
    /**
     * Set by update(); the upload checks it between steps and stops at the next checkpoint.
     */
    public volatile boolean cancelled = false;

    /**
     * Receives the progress and the result codes of an upload (FileUploadService relays them).
     */
    public interface UploadProgressListener {
        void onProgress(FileUploadItem fileUploadItem, String fileUploadLocation, int percentage,
                String fileNameRename, boolean isDraft);

        void onResult(int percentage, String fileNameRename);
    }

    /**
     * Blocks until the upload ends, doing synchronous network calls, so call it off the main
     * thread. Each exit below reports one result, removes the upload from uploadsInProgress and
     * deregisters from the wipe controller.
     */
    public final void uploadDocument() throws IOException {
        if (progressListener != null) {
            // Report the initial progress
            progressListener.onResult(DEFAULT_PROGRESS, null);
        }

        String parentFolderId = uploadItem.parentId;
        String uploadFilename = null;
        String versionState = null;
        CheckoutInfoType checkoutInfo = null;
        InitiateDocumentVersionUploadResponse response;

        try {
            DocumentMetadata docMetadata;
            // With both set, parentName is used as the id of an existing document that gets a new
            // version. Otherwise a document with the same name in parentId is looked up.
            if (uploadItem.parentName != null && uploadItem.parentPath != null) {
                docMetadata = fetchMetadataById(uploadItem.parentName);
            } else {
                docMetadata = fetchMetadataByNameAsync(uploadItem.displayName(), uploadItem.parentId);
            }

            // Null metadata means a lookup failure, no cached copy, or no same-named document.
            // checkoutInfo, versionState and uploadFilename then stay null.
            if (docMetadata != null) {
                checkoutInfo = docMetadata.getCheckoutInfo();
                DocumentVersionMetadata versionMetadata = docMetadata.getVersionMetadata();
                versionState = versionMetadata.getVersionStatus();
                parentFolderId = docMetadata.getParentFolderId();
                uploadFilename = versionMetadata.getName();
            }
            // Stop if the upload has been canceled in the meantime
            if (cancelled) {
                finishUpload(ERROR_CANCELLED);
                return;
            }
            String targetParentId; // used for initiating upload document
            // Only the new-version path takes the folder from the fetched document. A name lookup
            // keeps the item's own parent.
            if (uploadItem.parentName != null && parentFolderId != null) {
                targetParentId = parentFolderId;
            } else {
                targetParentId = uploadItem.parentId;
            }

            String mimeType = FileUtils.getMimeType(uploadItem.name);
            response =
                    new InitiateUploadDocument(targetParentId,
                            uploadItem.displayName(),
                            uploadItem.parentName,
                            mimeType,
                            checkoutInfo).callAndRetryIndefinitelyIfThrottled(null);
        } catch (final HttpsStatusCodeException sce) {
            Logger.error("com.amazon.zocalo.androidclient.upload.b",
                    "HttpStatusCodeException while triggering file upload");
            if (sce.isAuthenticationFailure()) {
                finishUpload(ERROR_NOT_LOGGED_IN);
            } else {
                finishUpload(ERROR_GENERIC);
            }
            return;
        } catch (final IOException swallowed) {
            // Connectivity is checked after the failure to tell an offline device from other I/O
            // errors.
            if (!AppUtils.isNetworkAvailable()) {
                finishUpload(ERROR_NETWORK_OFFLINE);
            } else {
                finishUpload(ERROR_GENERIC);
            }
            return;
        } catch (final EntityAlreadyExistsException e) {
            // If this is a checked out file just open that document for edit
            if (checkoutInfo != null) {
                reportNewVersionConflict(uploadFilename);
            } else {
                finishUpload(ERROR_ALREADY_EXISTS);
            }
            return;
        } catch (final ProhibitedStateException e) {
            // uploadFilename is null here when no metadata was found.
            reportNewVersionConflict(uploadFilename);
            return;
        }

        String url = response.getDocumentVersionUrl();
        if (url == null) {
            Logger.error("com.amazon.zocalo.androidclient.upload.b",
                    "Presigned URL is null, cannot upload");
            finishUpload(ERROR_GENERIC);
            return;
        }
        final String documentId = response.getDocumentMetadata().getId();
        uploadedVersionId = response.getDocumentMetadata().getVersionMetadata().getVersionId();

        // Stop if the upload has been canceled in the meantime
        if (cancelled) {
            // From here a version exists on the service, so failures go through abortUpload to
            // discard it before reporting.
            abortUpload(ERROR_CANCELLED, documentId, uploadedVersionId);
            return;
        }
        // Report progress stats.
        if (progressListener != null) {
            progressListener.onResult(20, null);
        }

        Map<String, String> signedHeaders = response.getUploadMetadata().getSignedHeaders();
        // Taken from the existing document's status before this upload; it is passed on with the
        // final result.
        boolean isDraft = versionState != null && versionState.equals("DRAFT");

        // Items over 2^31-1 bytes are rejected, and the created version is aborted.
        if (uploadItem.size > Integer.MAX_VALUE) {
            // We do not allow file sizes larger than Integer.MAX_VALUE.
            abortUpload(ERROR_SIZE_EXCEEDED, documentId, uploadedVersionId);
            return;
        }

        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        MediaType mediaType = MediaType.parse(FileUtils.getMimeType(uploadItem.name));
        RequestBody requestBody;

        // Choose request body based upon the type of file that needs to be uploaded
        if (uploadItem.uploadType == FileUploadType.UriFile) {
            requestBody = new FileUploadRequestBody(mediaType, context.getContentResolver(), uploadItem);
        } else {
            requestBody = RequestBody.create(new File(uploadItem.source), mediaType);
        }

        // Wrap the request body to track upload progress.
        ProgressRequestBody body = new ProgressRequestBody(requestBody, this::reportProgress);

        // Construct the HTTP headers to be sent when uploading the file
        Headers.Builder headers = new Headers.Builder();
        // Signed headers must be sent as returned, since the presigned URL's signature covers
        // them. The encryption header is added only when none were signed.
        if (signedHeaders != null && signedHeaders.size() > 0) {
            for (String headerKey : signedHeaders.keySet()) {
                headers.add(headerKey, signedHeaders.get(headerKey));
            }
        } else {
            // Otherwise, use SSE by default
            headers.add("x-amz-server-side-encryption", "AES256");
        }

        // The call is kept in a field before execute() so a concurrent cancel() can interrupt it;
        // a cancelled call throws out of execute().
        call = httpClient.newCall(new Request.Builder().headers(headers.build()).url(url).put(body).build());
        Response responseBody = null;
        try {
            // Only the status is needed, so the response is closed at once to release the
            // connection. isSuccessful() still works after close.
            responseBody = call.execute();
            if (responseBody != null) {
                responseBody.close();
            }
        } catch (Exception e) {
            Logger.error("com.amazon.zocalo.androidclient.upload.b",
                    "Exception when writing to output stream",
                    e);
            // A cancel during execute() surfaces as an exception, so the flag separates a
            // cancellation from a network failure.
            if (cancelled) {
                abortUpload(ERROR_CANCELLED, documentId, uploadedVersionId);
                return;
            } else {
                if (AppUtils.isNetworkAvailable()) {
                    abortUpload(ERROR_GENERIC, documentId, uploadedVersionId);
                } else {
                    abortUpload(ERROR_NETWORK_OFFLINE, documentId, uploadedVersionId);
                }
                return;
            }
        }

        // The flag may be set after the PUT completed; the version is still aborted.
        if (cancelled) {
            Logger.info("com.amazon.zocalo.androidclient.upload.b",
                    "Upload canceled while copying to http output stream");
            abortUpload(ERROR_CANCELLED, documentId, uploadedVersionId);
        } else if ((responseBody == null) || !responseBody.isSuccessful()) {
            abortUpload(ERROR_GENERIC, documentId, uploadedVersionId);
        } else {
            // The success metric is recorded once the bytes are stored, before the complete step.
            if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
                ServiceLocator.resolve(MetricsTracker.class).track(Operation.DOCUMENT_UPLOAD_SUCCESSFUL.toString());
            } else {
                ServiceLocator.resolve(FixedDeviceMetrics.class).recordOperation(Operation.DOCUMENT_UPLOAD_SUCCESSFUL, 1);
            }

            // Indicate we're done with file upload.
            if (progressListener != null) {
                progressListener.onResult(80, null);
            }

            // Stop if the upload has been canceled in the meantime
            if (cancelled) {
                abortUpload(ERROR_CANCELLED, documentId, uploadedVersionId);
                return;
            }

            // Complete the upload process.
            try {
                // This commits the uploaded version on the service.
                new CompleteUploadDocument(documentId, uploadedVersionId).callAndRetryIndefinitelyIfThrottled(null);
            } catch (final HttpsStatusCodeException sce) {
                Logger.error("com.amazon.zocalo.androidclient.upload.b",
                        "HttpStatusCodeException while triggering file upload");
                if (sce.isAuthenticationFailure()) {
                    abortUpload(ERROR_NOT_LOGGED_IN, documentId, uploadedVersionId);
                } else {
                    abortUpload(ERROR_GENERIC, documentId, uploadedVersionId);
                }
                return;
            } catch (final IOException swallowed) {
                if (!AppUtils.isNetworkAvailable()) {
                    Logger.error("com.amazon.zocalo.androidclient.upload.b",
                            "UnknownHostException while copying to output stream");
                    // abort even though the service call may have succeeded
                    abortUpload(ERROR_NETWORK_OFFLINE, documentId, uploadedVersionId);
                } else {
                    Logger.error("com.amazon.zocalo.androidclient.upload.b",
                            "IOException while copying to output stream");
                    abortUpload(ERROR_GENERIC, documentId, uploadedVersionId);
                }
                return;
            }

            // Remove the finished upload and report its completion
            final UploadProgressListener listener = progressListener;
            if (listener != null) {
                synchronized (FileUploadService.uploadLock) {
                    FileUploadService.uploadsInProgress.remove(
                            PendingFileUploadDao.buildFilePath(uploadItem.parentId, uploadItem.displayName()));
                }
                FileUploadItem finishedItem = uploadItem;
                // parentPath is reused to carry the new version id to the completion callback.
                finishedItem.parentPath = uploadedVersionId;
                FileUploadService.removeUpload(finishedItem.parentId, finishedItem.displayName());
                listener.onProgress(finishedItem, null, 100, null, isDraft);
            }

            WipeController.INSTANCE.deleteObserver(this);
        }
    }

    /**
     * Best effort: any failure of the abort call is logged and ignored, and the error is reported
     * regardless.
     */
    public final void abortUpload(int error, final String docId, final String versionId) {
        try {
            new AbortUploadDocument(docId, versionId).call();
        } catch (Exception e) {
            Logger.error("com.amazon.zocalo.androidclient.upload.b", "Aborting upload failed");
        }
        finishUpload(error);
    }

    /**
     * Reports upload progress, mapping the body's percentage into the 20..80 range.
     */
    private void reportProgress(int progress) {
        // Maps 0..100 onto 20..80 with truncation: 0 gives 20, 50 gives 50, 33 gives 39 (19.8
        // truncated to 19), 100 gives 80.
        int currentProgress = (int) (progress / 100.0 * 60.0) + 20;

        final UploadProgressListener listener = progressListener;
        if (listener != null) {
            listener.onResult(currentProgress, null);
        }
    }

    /**
     * Loads metadata of a document, falling back to the cached copy when offline or on network failure.
     *
     * @return metadata of the document
     */
    @Nullable
    public static DocumentMetadata loadMetadata(final String documentId) throws Exception {
        // Offline, or on an IOException, the cached model is used; null when nothing is cached.
        // Other exceptions propagate to the caller's future.
        boolean online = AppUtils.isNetworkAvailable();
        if (online) {
            try {
                return new GetDocument(documentId).callAndRetryIndefinitelyIfThrottled(null).getMetadata();
            } catch (final IOException e) {
                Logger.error("com.amazon.zocalo.androidclient.upload.b", "Network request failed", e);
            }
        }

        // Get a cached version of the document.
        LocalFileSystemManager localFileSystemManager = LocalFileSystemManager.getInstance();
        DocumentMetadataModel model = localFileSystemManager.loadDocumentMetadataModel(documentId);
        return model != null ? model.getMetadata() : null;
    }

    /**
     * Downloads metadata of a document found using its name.
     *
     * @return metadata of the downloaded document
     */
    @Nullable
    public static DocumentMetadata loadMetadataByName(final String name, final String parentId) throws Exception {
        // There is no cache fallback here. Offline or on an IOException it returns null, and the
        // upload proceeds as a new document.
        boolean online = AppUtils.isNetworkAvailable();
        if (online) {
            try {
                return new GetDocumentByName(name, parentId).callAndRetryIndefinitelyIfThrottled(null).getMetadata();
            } catch (final IOException e) {
                Logger.error("com.amazon.zocalo.androidclient.upload.b", "Network request failed", e);
                return null;
            }
        }

        return null;
    }

    /**
     * The negative code goes out through onResult where a percentage normally goes.
     * uploadsInProgress is shared with the service, so removal holds uploadLock.
     */
    public final void finishUpload(int error) {
        final UploadProgressListener listener = progressListener;
        if (listener != null) {
            synchronized (FileUploadService.uploadLock) {
                FileUploadService.uploadsInProgress.remove(
                        PendingFileUploadDao.buildFilePath(uploadItem.parentId, uploadItem.displayName()));
            }
            listener.onResult(error, null);
        }

        WipeController.INSTANCE.deleteObserver(this);
    }

    public final void reportNewVersionConflict(String filename) {
        final UploadProgressListener listener = progressListener;
        if (listener != null) {
            synchronized (FileUploadService.uploadLock) {
                FileUploadService.uploadsInProgress.remove(
                        PendingFileUploadDao.buildFilePath(uploadItem.parentId, uploadItem.displayName()));
            }
            // The filename is passed along so the conflict can be shown for that file.
            listener.onResult(ERROR_ALREADY_EXISTS_NEW_VERSION, filename);
        }

        WipeController.INSTANCE.deleteObserver(this);
    }

    @Nullable
    public static DocumentMetadata fetchMetadataById(String id) {
        // Blocks the caller until the executor task finishes. Any failure, including interruption,
        // yields null, which the upload treats as no existing document.
        Future<DocumentMetadata> taskFuture = TaskExecutors.getExecutor().submit(() -> loadMetadata(id));
        try {
            // Wait for the lookup to finish, then retrieve the data
            return taskFuture.get();
        } catch (final InterruptedException e) {
            Logger.error("com.amazon.zocalo.androidclient.upload.b",
                    "Couldn't fetch document metadata",
                    e);
        } catch (final ExecutionException e) {
            Logger.error("com.amazon.zocalo.androidclient.upload.b",
                    "Couldn't fetch document metadata",
                    e);
        }
        return null;
    }

    @Nullable
    public static DocumentMetadata fetchMetadataByNameAsync(final String name, final String parentId) {
        Future<DocumentMetadata> taskFuture =
                TaskExecutors.getExecutor().submit(() -> loadMetadataByName(name, parentId));
        try {
            // Wait for the lookup to finish, then retrieve the data
            return taskFuture.get();
        } catch (final InterruptedException e) {
            Logger.error("com.amazon.zocalo.androidclient.upload.b",
                    "Couldn't fetch document metadata",
                    e);
        } catch (final ExecutionException e) {
            Logger.error("com.amazon.zocalo.androidclient.upload.b",
                    "Couldn't fetch document metadata",
                    e);
        }
        return null;
    }

    /**
     * Maps an upload result code to its error message and records a failure metric unless it was canceled.
     */
    public static int getErrorMessageResId(int id) {
        // Every call records a failure metric except for cancellation, so call this once per
        // failure. Unknown codes fall through to the generic message.
        if (id != ERROR_CANCELLED) {
            if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
                ServiceLocator.resolve(MetricsTracker.class).track(Operation.DOCUMENT_UPLOAD_FAILED.toString());
            } else {
                ServiceLocator.resolve(FixedDeviceMetrics.class).recordOperation(Operation.DOCUMENT_UPLOAD_FAILED, 1);
            }
        }

        switch (id) {
            case ERROR_NETWORK_OFFLINE:
                return R.string.network_lost_error_msg;
            case ERROR_CANCELLED:
                return R.string.file_upload_failed_canceled_msg;
            case ERROR_FILE_NOT_EXISTS:
                return R.string.file_not_exists_error_msg;
            case ERROR_SIZE_EXCEEDED:
                return R.string.file_too_big_error_msg;
            case ERROR_ALREADY_EXISTS:
                return R.string.entity_already_exists_error_msg;
            case ERROR_ALREADY_EXISTS_NEW_VERSION:
                return R.string.entity_already_exists_error_msg_new_version;
            case ERROR_NOT_LOGGED_IN:
                return R.string.file_upload_failed_not_logged_in_msg;
            case ERROR_PERMISSION_DENIED:
                return R.string.file_no_permission_error_msg;
            case ERROR_GENERIC:
            default:
                return R.string.service_exception_error_msg;
        }
    }

    /**
     * Creates the upload item for a finished file selection.
     *
     * @param parentId    The parent Id of the document to upload
     * @param parentName  The parent name of the document to upload
     * @param path        The path passed on to the upload item
     * @param data        The intent data holding either a file path or a content URI
     * @param requestCode The request code based on which upload request originated
     *
     * @see FileUploadItem
     */
    public static FileUploadItem createUploadItem(String parentId,
                                                  String parentName,
                                                  String path,
                                                  Intent data,
                                                  int requestCode,
                                                  ContentResolver resolver,
                                                  AppCompatActivity activity) {
        // Internal picks carry a file path and need a parentId; without one this falls through to
        // null.
        if (requestCode == REQUEST_CODE_INTERNAL) {
            String filePath = data.getStringExtra("com.amazon.zocalo.androidclient.filePath");
            if ((filePath == null) || filePath.isEmpty()) {
                return null;
            }
            // Build the FileUploadItem object
            if (parentId != null) {
                return new FileUploadItem(filePath, parentId, parentName, path, null);
            }
        } else {
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            try {
                // Build the FileUploadItem object
                return new FileUploadItem(resolver, uri, parentId, parentName, path, null);
            } catch (SecurityException se) {
                Logger.error("com.amazon.zocalo.androidclient.upload.b", se.getMessage());
                UploadFailureDialogs.showUploadFailureDialog(activity, uri.getLastPathSegment(), ERROR_PERMISSION_DENIED);
            }
        }
        return null;
    }

    /**
     * A helper method to persist the upload item and enqueue the item in {@link FileUploadService}
     *
     * @param context
     * @param modelManager
     * @param uploadItem
     */
    public static void enqueueUpload(Context context, PendingFileUploadsModelManager modelManager, FileUploadItem uploadItem) {
        // Persist the pending upload; only a newly created one is enqueued
        if (modelManager.createPendingUploadIfNotExists(
                uploadItem.parentId,
                uploadItem.source,
                uploadItem.displayName(),
                uploadItem.parentName,
                uploadItem.parentPath,
                uploadItem.uploadType) != null) {
            Intent intent = new Intent(context, FileUploadService.class);
            intent.setAction("FILE_UPLOAD_INIT");
            intent.putExtra("com.amazon.zocalo.androidclient.fileUploadItem", uploadItem);
            FileUploadService.enqueueUpload(context, intent);
        }
    }

    @Override
    public final void update(Observable wipeController, Object obj) {
        // Notifications from any other Observable are ignored.
        if (wipeController instanceof WipeController) {
            Logger.info("com.amazon.zocalo.androidclient.upload.b", "WipeController invoked, canceling ongoing upload");
            // The flag is set before cancel() so the catch around execute() sees it and reports
            // ERROR_CANCELLED instead of a network error.
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
        }
    }
}
