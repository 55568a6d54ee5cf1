/*
 * Reacts to the outcome of a document-version request. On success it reads the ORIGINAL source URL
 * from the response metadata and starts a DocumentDownloader task for it. On each kind of error it
 * lets the parent class handle the error first, then posts a failure FileSendEvent with a
 * user-facing message. A lost network connection gets its own message, and the other errors share
 * a generic one.
 */
package share;

import com.amazon.aws.gorillaboy.GetDocumentVersionResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.LoggingActionHandler;
import com.squareup.otto.Bus;

import java.io.File;

/**
 * Handler for an invocation of the GetVersion api.   The api method yields the metadata and the URL
 * for downloading the document itself.
 */
public final class GetVersionHandler extends LoggingActionHandler {

    public final String accountId;
    public final String documentId;
    public final String versionId;
    public final Bus bus;

    public GetVersionHandler(
            final String accountId
            , final String documentId
            , final String versionId
            , final Bus bus) {
        this.accountId = accountId;
        this.documentId = documentId;
        this.versionId = versionId;
        this.bus = bus;
    }


        /**
         * Builds a failed event whose text is the given string resource and posts it on this
         * handler's bus.
         */
        public final void postErrorMessage(final int messageId) {
            final FileSendEvent event = new FileSendEvent(false, true);
            event.message = WorkDocsApplication.instance.getString(messageId);
            bus.post(event);
        }

        @Override
        public final void onError(final Exception exception) {
            // The parent handler sees the error first, and only then is the user-facing failure
            // posted.
            super.onError(exception);
            postErrorMessage(R.string.send_document_failed);
        }

        @Override
        public final void onLostNetworkConnectionError() {
            super.onLostNetworkConnectionError();
            postErrorMessage(R.string.send_document_failed_no_network);
        }

        @Override
        public final void onServiceError(final HttpsStatusCodeException errorResponseDetails) {
            super.onServiceError(errorResponseDetails);
            postErrorMessage(R.string.send_document_failed);
        }

        @Override
        public final void onSuccess(final Object result) {
            // The result is assumed to be a GetDocumentVersionResponse; any other type throws
            // ClassCastException here.
            final GetDocumentVersionResponse response = (GetDocumentVersionResponse)result;
            super.onSuccess(response);

            // The "ORIGINAL" source entry holds the download URL.
            final String url = response.getMetadata().getSource().get("ORIGINAL");
            DocumentDownloader downloader = new DocumentDownloader(url, accountId, documentId, versionId, bus);
            final File cacheFile = downloader.cacheFile;
            // A null cache file means the downloader already posted a failure, so no task is
            // started.
            if (cacheFile != null) {
                // Creating the task as an inner class ties it to this downloader's bus, cache and
                // ids; execute runs the download off the calling thread.
                downloader.new DownloadTask(downloader.sourceUrl, cacheFile).execute();
            }
        }

}
