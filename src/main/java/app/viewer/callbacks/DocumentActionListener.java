package app.viewer.callbacks;

import com.amazon.zocalo.androidclient.ui.dialog.DocumentOpener;
import com.amazon.zocalo.androidclient.upload.FileUploader;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;

import app.upload.FileUploadItem;
import app.upload.UploadFailureDialogs;
import app.upload.UploadReceiver;

public final class DocumentActionListener implements UploadReceiver.UploadListener {

    public final PDFViewer viewer;

    public DocumentActionListener(final PDFViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Progress is ignored.
     */
    @Override
    public final void onProgress(final String uploadId, final int progress, final String fileName,
            final String folderId) {
    }

    @Override
    public final void onError(final FileUploadItem item, final int errorCode, final String errorMessage) {
        final PDFViewer viewer = this.viewer;
        // The new-version error opens the rename dialog only when a message is present, and shows nothing
        // without one. Other codes show the generic failure dialog.
        if (errorCode == FileUploader.ERROR_ALREADY_EXISTS_NEW_VERSION) {
            if (errorMessage != null) {
                UploadFailureDialogs.showUploadFailureRenameDialog(viewer, item, errorCode,
                                                                   errorMessage);
            }
        } else {
            UploadFailureDialogs.showUploadFailureDialog(viewer, item.displayName(), errorCode);
        }
    }

    @Override
    public final void onComplete(final String fileName, final String parentFolderId, final String documentId,
            final String versionId,
            final String uploadLocation, final boolean isDraftUpload) {
        final PDFViewer viewer = this.viewer;
        // Only an upload of the document on screen reopens it. documentId must be non-null.
        if (documentId.equals(viewer.documentId)) {
            final DocumentOpener opener = new DocumentOpener(viewer, documentId, versionId, viewer.creatorId,
                                                             parentFolderId, fileName);
            // isDraftUpload is passed through unchanged to openDocument.
            if (isDraftUpload) {
                opener.openDocument(true);
            } else {
                opener.openDocument(false);
            }
        }
    }
}
