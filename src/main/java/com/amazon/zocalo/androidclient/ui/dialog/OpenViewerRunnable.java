/*
 * DocumentOpener's status observer creates this runnable with mode 0 when the download completes
 * and with mode 1 when a preview is being created. It reads everything it needs through the
 * observer's opener, whose progress dialog must already have been created by openDocument.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;

import app.document.DocumentLoader;

/**
 * This runnable is posted to run on the main thread.  Mode 0 opens the document in the
 * PDFViewer activity, any other mode switches the progress dialog to preview creation.
 */
public final class OpenViewerRunnable
        implements Runnable {
    public final int mode;
    public final DocumentOpener.DownloadStatusObserver observer;

    public OpenViewerRunnable(final DocumentOpener.DownloadStatusObserver observer, final int mode) {
        this.mode = mode;
        this.observer = observer;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                DocumentOpener.DownloadStatusObserver statusObserver = observer;
                // The progress dialog is dismissed before the viewer is started.
                statusObserver.getOpener().progressDialog.dismiss();
                DocumentOpener opener = statusObserver.getOpener();
                DocumentLoader loader = opener.documentModelProvider;
                // Store the loaded model so it can be picked up by the viewer
                synchronized (DocumentLoader.INSTANCE_LOCK) {
                    DocumentLoader.instance = loader;
                }

                Intent intent = new Intent(opener.context, PDFViewer.class);
                intent.putExtra(PDFViewer.DOCUMENT_NAME_EXTRA, opener.resourceName);
                intent.putExtra(PDFViewer.PARENT_FOLDER_ID_EXTRA, opener.parentFolderId);
                intent.putExtra(PDFViewer.DOCUMENT_ID_EXTRA, opener.resourceId);
                intent.putExtra(PDFViewer.CREATOR_ID_EXTRA, opener.creatorId);
                intent.putExtra(PDFViewer.VERSION_ID_EXTRA, opener.resourceVersionId);

                // With FLAG_ACTIVITY_CLEAR_TOP, if a viewer is already in the task, the activities
                // above it are closed instead of another viewer being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                opener.context.startActivity(intent);
                return;
            }
            default: {
                DocumentOpener opener = observer.getOpener();
                ProgressDialogFragment titleDialog = opener.progressDialog;
                // Each setting is stored on the dialog fragment even when its view is null; the
                // view itself is updated only if it exists.
                titleDialog.titleResId = R.string.progress_dialog_opening_document;
                TextView titleView = titleDialog.toolbarTitle;
                if (titleView != null) {
                    titleView.setText(R.string.progress_dialog_opening_document);
                }
                ProgressDialogFragment detailDialog = opener.progressDialog;
                detailDialog.detailTextResId = R.string.progress_dialog_creating_preview;
                TextView detailTextView = detailDialog.detailText;
                if (detailTextView != null) {
                    detailTextView.setText(R.string.progress_dialog_creating_preview);
                    detailDialog.detailText.setVisibility(View.VISIBLE);
                }
                ProgressDialogFragment progressDialog = opener.progressDialog;
                // Preview creation shows an indeterminate bar.
                progressDialog.indeterminate = true;
                ProgressBar progressBar = progressDialog.progressBar;
                if (progressBar != null) {
                    progressBar.setIndeterminate(true);
                }
                return;
            }
        }
    }
}
