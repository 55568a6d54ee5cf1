/*
 * Turns a document-version result into a system download. onSuccess posts a STARTED event on the
 * bus, takes the ORIGINAL source URL from the response metadata and enqueues it with
 * DownloadManager into the public Downloads folder under fileName. Each error callback first runs
 * the superclass handling, then calls postFailure with a localized message, so subscribers get a
 * FAILED event in its place.
 */
package com.amazon.zocalo.androidclient.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.amazon.aws.gorillaboy.GetDocumentVersionResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.LoggingActionHandler;
import com.squareup.otto.Bus;

/**
 * Handles a GetDocumentVersionResponse by enqueueing the download of the original file.
 */
public final class DownloadEnqueueHandler extends LoggingActionHandler {

    public final WorkDocsApplication context;
    public final String fileName;
    public final Bus eventBus;
    public final WorkDocsApplication application = WorkDocsApplication.instance;

    /**
     * Constructs a DownloadEnqueueHandler using the specified fileName and eventBus.
     *
     * @param fileName the name of the file to download.
     * @param eventBus the Bus to post the status.
     */
    public DownloadEnqueueHandler(String fileName, Bus eventBus) {
        this.fileName = fileName;
        this.eventBus = eventBus;
        // Field initializers run before this body, so context gets the instance already read into
        // application; both fields refer to the same object.
        context = application;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        postFailure(context.getString(R.string.file_download_failed_toast_msg));
    }

    @Override
    public void onLostNetworkConnectionError() {
        super.onLostNetworkConnectionError();
        postFailure(context.getString(R.string.file_download_failed_no_network_toast_msg));
    }

    @Override
    public void onServiceError(HttpsStatusCodeException e) {
        super.onServiceError(e);
        postFailure(context.getString(R.string.file_download_failed_toast_msg));
    }

    @Override
    public void onSuccess(Object result) {
        // Any result other than a GetDocumentVersionResponse throws ClassCastException here,
        // before STARTED is posted.
        GetDocumentVersionResponse response = (GetDocumentVersionResponse) result;
        super.onSuccess(response);

        final DownloadProgressEvent event = new DownloadProgressEvent();
        event.status = DownloadProgressEvent.DownloadStatus.STARTED;
        eventBus.post(event);

        // Picks the ORIGINAL entry of the source map and casts it to String to build the request
        // URI.
        String downloadUrl = (String) response.getMetadata().getSource().get("ORIGINAL");

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        // Sets the destination of the file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        request.setDescription(context.getString(R.string.file_download_description));
        request.setTitle(fileName);

        // Shows the notification while in progress and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Enqueues the download.
        request.setVisibleInDownloadsUi(true);
        // The id returned by enqueue is not kept, so this handler never posts COMPLETED itself.
        DownloadManager downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * Builds a FAILED event carrying the message and posts it on the same bus that received
     * STARTED.
     */
    public void postFailure(String message) {
         final DownloadProgressEvent event = new DownloadProgressEvent();
         event.status = DownloadProgressEvent.DownloadStatus.FAILED;
         event.message = message;
         eventBus.post(event);
    }
}
