/*
 * Opens a document for viewing. The constructor wires a weighted tree of progress trackers.
 * openDocument starts the metadata and permissions futures, plus the annotation index future when
 * the native text-to-speech flag is on, and waits on all of them before a download task starts; it
 * also shows a non-cancelable progress dialog. Download status arrives through
 * DownloadStatusObserver, which opens the viewer, switches the dialog to preview mode or routes a
 * failure through reportError, while listeners feed conversion and encryption percentages into
 * their trackers. The cancelled and downloadRequested flags are shared by these callbacks, so that
 * an error is reported at most once and is skipped after cancellation.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.DispatchingRunnable;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.exception.DownloadException;
import com.amazon.zocalo.androidclient.model.AnnotationIndexDocument;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.model.UnderlayDownloadModel;

import app.document.DocumentLoader;
import features.FeatureFlags;
import app.storage.DocumentStore;
import app.util.FutureWaiter;
import app.util.ProgressTracker;
import app.util.UrlDownloader;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Future;

/**
 * Loads a document's metadata, permissions and annotation index, shows a progress dialog
 * and opens the document in the PDF viewer.
 */
public final class DocumentOpener
   implements UnderlayDownloadModel.EncryptionProgressListener
{
    /**
     * Progress trackers for each download/decrypt/convert task.
     */
    public final ProgressTracker metadataProgress    = new ProgressTracker(1);
    public final ProgressTracker permissionsProgress = new ProgressTracker(1);
    public final ProgressTracker conversionProgress  = new ProgressTracker(100);
    public final ProgressTracker encryptionProgress  = new ProgressTracker(100);
    public final ProgressTracker annotationProgress  = new ProgressTracker(1);

    public final DocumentStore               settingsService;
    public final DocumentLoader              documentModelProvider;
    public final OfflineDocumentModelManager offlineDocumentModelManager;
    public final FeatureFlags                featureToggles;

    public final Context context;
    public final String  parentFolderId;
    public String        resourceVersionId;
    public final String  creatorId;
    public final String  resourceName;
    public final String  logTag = DocumentOpener.class.getName();

    /**
     * Assigned in openDocument; annotationFuture stays null when the text-to-speech flag is off.
     */
    public Future<DocumentMetadataModel>     metadataFuture;
    public Future<ResourcePermissionsModel>  permissionsFuture;
    public Future<AnnotationIndexDocument>   annotationFuture;
    /**
     * Both progress listeners check this and drop updates while it is null.
     */
    public Future<File>                      downloadFuture;
    public String                            resourceId;

    public ProgressDialogFragment progressDialog;
    public UnderlayDownloadModel  underlayDownloadModel;
    /**
     * Set by reportError so that later errors are dropped.
     */
    public boolean                downloadRequested;
    /**
     * Set while a preview is being created (status 3), and cleared when the download completes or
     * conversion first reports non-zero progress.
     */
    public boolean                previewing;
    public boolean                cancelled = false;

    public DocumentOpener(Context context, final String resourceId,
                          final String resourceVersionId, final String creatorId,
                          final String parentFolderId, final String resourceName)
    {
        this.context           = context;
        this.parentFolderId    = parentFolderId;
        this.resourceId        = resourceId;
        this.resourceVersionId = resourceVersionId;
        this.creatorId         = creatorId;
        this.resourceName      = resourceName;

        // Collaborators come from the service locator; featureToggles may be null, and both flag
        // checks guard against that.
        settingsService           = ServiceLocator.resolve(DocumentStore.class);
        offlineDocumentModelManager = ServiceLocator.resolve(OfflineDocumentModelManager.class);
        featureToggles = ServiceLocator.resolve(FeatureFlags.class);
        // This loader is later handed to the viewer through DocumentLoader.instance in
        // OpenViewerRunnable.
        documentModelProvider     = new DocumentLoader(settingsService, parentFolderId, resourceId,
                resourceVersionId);

        // Metadata and permissions progress each account for 2% of the overall progress.
        final ProgressTracker downloadProgress = new ProgressTracker(100);
        // The child weights sum to 100 in both branches: 2+2+20+72+4 with the flag on, and
        // 2+2+92+4 with it off.
        downloadProgress.addChild(metadataProgress, 2);
        downloadProgress.addChild(permissionsProgress, 2);

        // conversion progress accounts for 92% of the overall download progress by default,
        // but if native textToSpeech is enabled, the annotation progress takes 20% of it.
        if (featureToggles != null && featureToggles.isEnabled("WorkDocs.Android.NativeTextToSpeech")) {
            downloadProgress.addChild(annotationProgress, 20);
            downloadProgress.addChild(conversionProgress, 72);
        } else {
            downloadProgress.addChild(conversionProgress, 92);
        }
        // The encryption progress is 4% of the total progress.
        downloadProgress.addChild(encryptionProgress, 4);

        // Respond to progress notifications.
        downloadProgress.changeSupport.addPropertyChangeListener(new ProgressChangeListener(this));
    }

    /**
     * Called to initiate the open document operation.
     */
    public final void openDocument(final boolean preview)
    {
        // Collects every future the download must wait for, which is two or three depending on the
        // flag.
        List<Future<?>> futures = new ArrayList<>();

        // retrieve the file metadata.
        metadataFuture = documentModelProvider.getDocumentFuture();
        futures.add(metadataFuture);
        // Each future also gets its own handler, besides the combined wait below.
        FutureWaiter.awaitAllAsync(new Future[] { metadataFuture }, new TaskResetCallback(this, TaskResetCallback.METADATA_TASK));

        // retrieve the permissions
        permissionsFuture = documentModelProvider.getPermissionsFuture();
        futures.add(permissionsFuture);
        FutureWaiter.awaitAllAsync(new Future[] { permissionsFuture }, new TaskResetCallback(this, TaskResetCallback.PERMISSIONS_TASK));

        // retrieve the annotation index
        if (featureToggles != null && featureToggles.isEnabled("WorkDocs.Android.NativeTextToSpeech")) {
            annotationFuture = documentModelProvider.getIndexFuture();
            futures.add(annotationFuture);
            FutureWaiter.awaitAllAsync(new Future[] { annotationFuture }, new TaskResetCallback(this, TaskResetCallback.ANNOTATION_TASK));
        }

        // Start the download once all of the above have completed.
        FutureWaiter.awaitAllAsync(futures.toArray(new Future[0]), new DownloadTaskStarter(this, preview));

        // setCancelable(false) stops dismissal by back press or outside touch; the builder's
        // cancel listener receives this opener.
        ProgressDialogFragment.Builder progressDialogBuilder = new ProgressDialogFragment.Builder();
        progressDialogBuilder.titleResId = R.string.progress_dialog_opening_document;
        progressDialogBuilder.detailTextRestId = R.string.progress_dialog_downloading;
        progressDialogBuilder.onCancelListener = new ProgressCancelListener(this);
        progressDialog = progressDialogBuilder.build();
        progressDialog.setCancelable(false);
        // Requires context to be an AppCompatActivity; any other Context fails the cast here.
        progressDialog.show(((AppCompatActivity)context).getSupportFragmentManager(),
                "DownloadProgress");
    }

    /**
     * Reports an error once, unless opening was cancelled.
     */
    public final void reportError(final String errorMessage, final boolean cleanUpCachedResult)
    {
        // Once downloadRequested is set, any later call returns here, so only the first failing
        // status produces a message.
        if (cancelled || downloadRequested) {
            return;
        }
        downloadRequested = true;

        // Handling is deferred to the main thread. cleanUpCachedResult is true for preview
        // failures and unviewable documents, and false for download failures.
        AppUtils.postToMainThread(new DeferredAction(this, 0, errorMessage, cleanUpCachedResult));
    }

    @Override public final void onEncryptionProgress(final int progress)
    {
        // Encryption updates that arrive before the download future exists are ignored.
        if (downloadFuture == null) {
            return;
        }
        // A percentage from 0 to 100 becomes a fraction, e.g. 37 gives 0.37; the cast avoids
        // integer division, which would give 0.
        encryptionProgress.setFraction((double)progress/100);
    }

    // ***********************************************************************
    // Observers
    // ***********************************************************************

    /**
     * Reacts to status updates of the underlay download.
     */
    public final class DownloadStatusObserver
        implements Observer
    {
        /**
         * Returns the opener this observer reports to.
         */
        public DocumentOpener getOpener()
        {
            return DocumentOpener.this;
        }

        @Override
        public final void update(final Observable o, final Object arg)
        {
            // Only result objects from the underlay download model are handled; anything else is
            // ignored.
            if (!(o instanceof UnderlayDownloadModel)
                || !(arg instanceof UnderlayDownloadModel.UnderlayDownloadResult)) {
                return;
            }

            final UnderlayDownloadModel.UnderlayDownloadResult result =
                (UnderlayDownloadModel.UnderlayDownloadResult)arg;

            // Statuses are matched by ordinal: 0 complete, 1 failed, 3 preview in progress, 4
            // preview failed, 5 cannot view. Ordinal 2 and any others are ignored, so reordering
            // the status enum changes behaviour.
            switch (result.status.ordinal())
            {
                case 0: {
                        // Download complete
                        previewing = false;
                        // Stop listening for download updates
                        underlayDownloadModel.deleteObserver(this);

                        if (!cancelled) {
                            // Wait for the annotation index before opening the viewer.
                            try {
                                // Blocks the notifying thread until the index future finishes;
                                // this is called whether or not the text-to-speech flag is on.
                                documentModelProvider.getIndexFuture().get();
                            } catch (Exception e) {
                                // The viewer is opened even if the index could not be loaded.
                            }
                            // Mode 0 makes OpenViewerRunnable dismiss the progress dialog and
                            // start the viewer.
                            AppUtils.postToMainThread(new OpenViewerRunnable(this, 0));
                        }
                    }
                    return;
                case 1: {
                    // Download failed
                    String msg = AppUtils.getStringById(R.string.progress_dialog_download_failed);
                    // Only a DownloadException cause with HTTP 403 gets the forbidden message; any
                    // other failure keeps the generic one.
                    if (result.exception != null
                        && result.exception.getCause() != null
                        && result.exception.getCause() instanceof DownloadException) {
                        DownloadException cause = (DownloadException) result.exception.getCause();
                        if (cause.httpStatusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            msg = AppUtils.getStringById(R.string.progress_dialog_forbidden);
                        }
                    }
                    // False here: unlike the preview failures below, a failed download does not
                    // ask for cached results to be cleaned up.
                    reportError(msg, false);
                    return;
                }
                case 3: {
                    // Preview is being created
                    previewing = true;
                    // Stop tracking the pending index future
                    final DocumentLoader loader = documentModelProvider;
                    // indexLock is taken before pendingLock. Taking them in the
                    // opposite order elsewhere could deadlock.
                    synchronized (loader.indexLock) {
                        if (loader.indexFuture != null) {
                            synchronized (loader.pendingLock) {
                                loader.pendingTasks.remove(loader.indexFuture);
                            }
                            loader.indexFuture = null;
                        }
                    }

                    // Mode 1 switches the progress dialog to an indeterminate creating-preview
                    // state.
                    AppUtils.postToMainThread(new OpenViewerRunnable(this, 1));
                    return;
                }
                case 4:
                    reportError(AppUtils.getStringById(R.string.progress_dialog_preview_failed), true);
                    return;
                case 5:
                    reportError(AppUtils.getStringById(R.string.progress_dialog_cannont_view_document), true);
                    return;
                default:
                    return;
            }
        }
    }

    public final class PreviewProgressListener implements UrlDownloader.ProgressListener
    {
        /**
         * The percentage is mapped onto the conversion tracker, e.g. 45 becomes 0.45.
         */
        public final void onProgress( final int percentComplete ) {
            if (downloadFuture == null) {
                return;
            }
            // Leave preview mode on the first non-zero conversion progress event.
            if (previewing && percentComplete != 0) {
                // Posted only once per preview, because previewing is cleared right after.
                AppUtils.postToMainThread(new DispatchingRunnable(DocumentOpener.this, 9));
                previewing = false;
            }

            conversionProgress.setFraction(percentComplete / 100.0);
        }
    }
}
