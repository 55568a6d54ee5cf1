/*
 * Polls a document version's status until it is ACTIVE, then reads its underlay previews and
 * downloads the ANNOTATION_INDEX entry to a temporary file. Progress and failures go to the shared
 * AnnotationIndexModel: PENDING while the version is still INITIALIZED, onDownloadComplete with
 * the file on success. Every failure passes through fail, which notifies the model before
 * throwing. HTTP status and I/O errors become DOWNLOAD_FAILED, and a missing index URL becomes
 * UNSUPPORTED.
 */
package com.amazon.zocalo.androidclient.bl;

import android.util.Log;

import com.amazon.zocalo.androidclient.exception.AnnotationIndexDownloadException;
import com.amazon.zocalo.androidclient.model.AnnotationIndexModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.DownloadDocumentVersionUnderlays;
import com.amazon.zocalo.androidclient.service.GetDocumentVersion;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import app.util.Backoff;
import app.util.UrlDownloader;

/** Downloads an annotation index, if it exists for the specified document.
 *  Any warnings and errors encountered during the process are reported to the {@link AnnotationIndexModel}
 *  passed to the constructor.  This object can safely be called multiple times in a retry loop. */
public final class AnnotationIndexDownloader implements BackgroundTask<File>
{
    public final AnnotationIndexModel model;

    public static enum Status {DOWNLOADED, DOWNLOAD_FAILED, PENDING, UNSUPPORTED}

    public AnnotationIndexDownloader(AnnotationIndexModel model)
    {
        this.model = model;
    }

    @Override
    public File call() throws InterruptedException, AnnotationIndexDownloadException
    {
        String documentId = model.getDocumentId();
        String versionId = model.getVersionId();
        try {
            // Built once, before the loop, so its state carries across successive INITIALIZED
            // polls rather than restarting each time.
            Backoff backoff = new Backoff(10000, 60000);
            while(true) {
                // Poll the document status until the annotation index is available; any status other
                // than ACTIVE or INITIALIZED is reported as a failure.
                String status = new GetDocumentVersion(documentId, versionId).callAndRetryIndefinitelyIfThrottled(null)
                    .getMetadata().getStatus();
                if (status.equals("ACTIVE")) {
                    break;
                } else if ("INITIALIZED".equals(status)) {
                    model.onDownloadStateChanged(Status.PENDING, null);
                    backoff.awaitNextDelay();
                } else {
                    Log.w(getClass().getName(), "Unexpected document status: " + status);
                    // fail always throws, so an unexpected status leaves the loop instead of
                    // polling again.
                    fail(Status.DOWNLOAD_FAILED, "Unexpected document status: " + status, null);
                }
            }
            String annotationIndexUrlString = new DownloadDocumentVersionUnderlays(documentId, versionId)
                .callAndRetryIndefinitelyIfThrottled(null).getMetadata().getPreview().get("ANNOTATION_INDEX");
            if (annotationIndexUrlString == null) {
                // Because fail throws, a null URL string never reaches the URL constructor below.
                fail(Status.UNSUPPORTED, "Annotation index does not exist", null);
            }
            UrlDownloader urlDownloader = new UrlDownloader(new URL(annotationIndexUrlString), 10 * 1024 * 1024);
            File file = urlDownloader.downloadToTempFile();
            model.onDownloadComplete(file);
            return file;
        } catch (AnnotationIndexDownloadException ex) {
            // Failures already raised by fail have notified the model, so they pass to the caller
            // unchanged.
            throw ex;
        } catch (HttpsStatusCodeException | IOException ex) {
            fail(Status.DOWNLOAD_FAILED, null, ex);
            // fail always throws, so this return is never reached; it only satisfies Java's rule
            // that the method must return a value.
            return null;
        }
    }

    public void fail(Status status, String msg, Exception cause)
        throws AnnotationIndexDownloadException
    {
        if (cause != null) {
            // The cause's message replaces any given msg; the catch in call passes null and gets
            // the exception's own text.
            msg = cause.getMessage();
        }
        AnnotationIndexDownloadException exception = new AnnotationIndexDownloadException(status, msg, cause);
        // The model hears of every failure state before the exception propagates, even if the
        // caller ignores the exception.
        model.onDownloadStateChanged(status, exception);
        throw exception;
    }
}
