/*
 * Runs once the opener's futures finish. It reads the document metadata, records the latest
 * version id, and stops with an error for any resource state other than ACTIVE. Otherwise it
 * starts a download on an UnderlayDownloadModel. Metadata and permissions are read from the
 * opener's own future fields, and the cancelled flag set by ProgressCancelListener keeps a
 * download from starting.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.UnderlayDownloadModel;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import java.util.concurrent.Future;

import lombok.AllArgsConstructor;

import app.util.FutureWaiter.FuturesCallback;

/**
 * onFuturesDone casts target to the DocumentOpener it was built for.
 */
@AllArgsConstructor
public final class DownloadTaskStarter implements FuturesCallback
{
    public final Object target;

    public final boolean forceDownload;

    @Override
    public final void onFuturesDone(Future[] futures)
    {
        // Get the document metadata and extract the version Id from it.
        // Then determine whether to download a fresh copy of the document
        // or if the local copy is OK to use.
        DocumentOpener documentOpener = (DocumentOpener) this.target;

        boolean onlineDraft;
        try {
            // resourceVersionId is stored before the state check, so it is set even when the
            // document is then rejected.
            DocumentMetadataModel metadataModel = documentOpener.metadataFuture.get();
            documentOpener.resourceVersionId = metadataModel.getMetadata().getLatestVersionMetadata().getId();
            if (!metadataModel.getMetadata().getResourceState().equals("ACTIVE")) {
                documentOpener.reportError(AppUtils.getStringById(R.string.progress_dialog_unauthorized), false);
                return;
            }
            // onlineDraft is true only when the latest version is a DRAFT and the network is
            // available. A draft while offline counts as false, so the ordinary download path is
            // used.
            onlineDraft = metadataModel.getMetadata().getLatestVersionMetadata().getVersionStatus().equals("DRAFT") && AppUtils.isNetworkAvailable();
            // The permissions result is discarded. get() is called so that a failed or cancelled
            // permissions request lands in the catch block before any download starts.
            documentOpener.permissionsFuture.get();
        } catch (Exception exception) {
            // Any failure from either get, including cancellation or interruption, is turned into
            // an error message from the exception, with the get-document-failed string passed
            // alongside.
            documentOpener.reportError(ServiceRequestCall.getErrorMessage(exception, R.string.progress_dialog_get_document_failed), false);
            return;
        }
        // A cancellation made before this point means no download task is started.
        if (!documentOpener.cancelled) {
            // Example: forceDownload false with a published version calls startDownloadTask;
            // forceDownload true, or an online draft, calls forceDownloadTask. Both paths get the
            // same model and attach the same observer and listeners before starting. Both store
            // the returned future, which ProgressCancelListener can later cancel.
            if (!this.forceDownload && !onlineDraft) {
                documentOpener.underlayDownloadModel = UnderlayDownloadModel.getModel(documentOpener.settingsService, documentOpener.offlineDocumentModelManager, documentOpener.resourceId, documentOpener.resourceVersionId);
                documentOpener.underlayDownloadModel.addObserver(documentOpener.new DownloadStatusObserver());
                documentOpener.underlayDownloadModel.setProgressListener(documentOpener.new PreviewProgressListener());
                documentOpener.underlayDownloadModel.setEncryptionProgressListener(documentOpener);
                documentOpener.downloadFuture = documentOpener.underlayDownloadModel.startDownloadTask();
            } else {
                documentOpener.underlayDownloadModel = UnderlayDownloadModel.getModel(documentOpener.settingsService, documentOpener.offlineDocumentModelManager, documentOpener.resourceId, documentOpener.resourceVersionId);
                documentOpener.underlayDownloadModel.addObserver(documentOpener.new DownloadStatusObserver());
                documentOpener.underlayDownloadModel.setProgressListener(documentOpener.new PreviewProgressListener());
                documentOpener.underlayDownloadModel.setEncryptionProgressListener(documentOpener);
                documentOpener.downloadFuture = documentOpener.underlayDownloadModel.forceDownloadTask();
            }
        }
    }
}
