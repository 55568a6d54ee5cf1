/*
 * Waits until the server reports that a document version's PDF preview has been generated, then
 * downloads it to a temporary file while reporting progress and state to the
 * UnderlayDownloadModel. Each pass of call() reads the version metadata and chooses a branch: it
 * downloads on ACTIVE, backs off and polls again on PENDING, and fails on any other status. Every
 * failure goes through reportFailure, which notifies the model, logs, records a metric and throws
 * a PdfDownloadException. Metrics go to MetricsTracker when the event-handler flag is on and to
 * FixedDeviceMetrics when it is off.
 */
package com.amazon.zocalo.androidclient.bl;

import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.exception.PdfDownloadException;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.UnderlayDownloadModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.DownloadDocumentVersionUnderlays;
import com.amazon.zocalo.androidclient.service.GetDocumentVersion;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import features.FeatureFlags;
import app.metrics.BaseMetrics;
import app.metrics.FixedDeviceMetrics;
import app.metrics2.MetricsTracker;
import app.util.Backoff;
import app.util.Logger;
import app.util.UrlDownloader;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

/**
 * PDF document download with progress.
 */
@RequiredArgsConstructor
public final class PdfDownloader implements BackgroundTask<File> {

    /**
     * Supplies the document and version ids and the download progress listener, and receives the
     * finished file and every state change, failures included.
     */
    public final UnderlayDownloadModel model;

    public enum UnderlayStatus {
        DOWNLOADED,
        DOWNLOAD_FAILED,
        DOWNLOAD_THROTTLED,
        UNDERLAY_GENERATION_INCOMPLETE,
        UNDERLAY_GENERATION_FAILED,
        UNDERLAY_GENERATION_UNSUPPORTED,
    }

    /**
     * Starts the message built for a preview status that call() does not handle; reportFailure
     * checks for it to count that case as an unknown failure.
     */
    public final String previewStatusErrorPrefix = "Unsupported preview status ";

    /**
     * Counts one generation wait only if the loop saw PENDING before the preview became active. A
     * null status means ACTIVE came on the first poll, and nothing is recorded. For example,
     * PENDING, PENDING, ACTIVE leaves UNDERLAY_GENERATION_INCOMPLETE and records
     * DOCUMENT_UNDERLAY_GEN_WAIT_TIME once.
     */
    public static void recordUnderlayWait(final UnderlayStatus downloadStatus) {
        if (downloadStatus == null)
            return;
        if (downloadStatus.equals(UnderlayStatus.UNDERLAY_GENERATION_INCOMPLETE)) {
            final FixedDeviceMetrics metrics = ServiceLocator.resolve(FixedDeviceMetrics.class);
            metrics.recordOperation(Operation.DOCUMENT_UNDERLAY_GEN_WAIT_TIME, 1);
        }
    }

    /**
     * Returns the downloaded file or throws PdfDownloadException after reportFailure has told the
     * model; the loop ends only by returning or by throwing.
     */
    @Nonnull
    @Override
    public File call() throws InterruptedException, PdfDownloadException {
        // The request metric is recorded once per call, before any polling, whatever the outcome.
        final FeatureFlags featureFlags = ServiceLocator.resolve(FeatureFlags.class);
        final boolean mdsFeatureEnabled = featureFlags.isEnabled("WorkDocs.Android.MDSEventHandler");
        if(mdsFeatureEnabled){
            final MetricsTracker metricsTracker = ServiceLocator.resolve(MetricsTracker.class);
            metricsTracker.track(Operation.DOCUMENT_DOWNLOAD_REQUEST.toString());
        } else {
            final FixedDeviceMetrics metrics = ServiceLocator.resolve(FixedDeviceMetrics.class);
            metrics.recordOperation(Operation.DOCUMENT_DOWNLOAD_REQUEST, 1);
        }
        try {
            // Shared by all passes, so each PENDING poll waits the next delay from one backoff
            // sequence.
            final Backoff backoff = new Backoff(10000, 60000);
            UnderlayStatus downloadStatus = null;

            // Only ACTIVE returns and only PENDING loops again; every other status ends in
            // reportFailure.
            while (true) {
                // Read the pdf preview generation status from the document metadata
                final String pdfPreviewStatus =
                    new GetDocumentVersion(model.getDocumentId(), model.getVersionId()).
                            callAndRetryIndefinitelyIfThrottled(null).getMetadata().getPdfPreviewStatus();

                if (pdfPreviewStatus.equals("ACTIVE")) {
                    // The underlay is now generated, so let's download it from the preview URL in the metadata
                    String previewUrl =
                        new DownloadDocumentVersionUnderlays(model.getDocumentId(), model.getVersionId()).
                                callAndRetryIndefinitelyIfThrottled(null).getMetadata().getPreview().get("PREVIEW");

                    final UrlDownloader downloader = new UrlDownloader(new URL(previewUrl));
                    downloader.listener = model.getProgressListener();

                    final File result = downloader.downloadToTempFile();
                    // The wait metric, the model's completion callback and the success metric run
                    // only after the whole file has arrived. An IOException from the download
                    // skips all three and is reported as DOWNLOAD_FAILED.
                    recordUnderlayWait(downloadStatus);
                    model.onDownloadComplete(result);
                    // update metrics
                    if(ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")){
                        final MetricsTracker metricsTracker = ServiceLocator.resolve(MetricsTracker.class);
                        metricsTracker.track(Operation.DOCUMENT_DOWNLOAD_SUCCESS.toString());
                    } else {
                        final FixedDeviceMetrics metrics = ServiceLocator.resolve(FixedDeviceMetrics.class);
                        metrics.recordOperation(Operation.DOCUMENT_DOWNLOAD_SUCCESS, 1);
                    }
                    return result;

                } else if (pdfPreviewStatus.equals("UNSUPPORTED")) {
                    // reportFailure always throws, so the throw after each call is never reached;
                    // it only ends the branch under the language's flow rules.
                    reportFailure(UnderlayStatus.UNDERLAY_GENERATION_UNSUPPORTED,
                        "Underlay generation not supported", null);
                    throw new IllegalStateException(); // unreachable
                } else if (pdfPreviewStatus.equals("PENDING")) {
                    // Keeping the pending state lets recordUnderlayWait count the wait once the
                    // preview turns active. The model hears that generation is still running, with
                    // no exception attached.
                    downloadStatus = UnderlayStatus.UNDERLAY_GENERATION_INCOMPLETE;
                    model.onDownloadStateChanged(downloadStatus, null);
                    final FixedDeviceMetrics metrics = ServiceLocator.resolve(FixedDeviceMetrics.class);
                    metrics.finishOperation(Operation.DOCUMENT_UNDERLAY_GEN_WAIT_TIME);
                    backoff.awaitNextDelay();
                } else if (pdfPreviewStatus.equals("FAILED")) {
                    reportFailure(UnderlayStatus.UNDERLAY_GENERATION_FAILED,
                        "Underlay generation failed", null);
                    throw new IllegalStateException(); // unreachable
                } else {
                    // The raw status is appended to previewStatusErrorPrefix so that reportFailure
                    // can recognise the case and record an unknown failure.
                    reportFailure(UnderlayStatus.DOWNLOAD_FAILED,
                        previewStatusErrorPrefix + pdfPreviewStatus, null);
                    throw new IllegalStateException(); // unreachable
                }
            }
        } catch (HttpsStatusCodeException e) {
            // A throttled response is reported without the exception, so the model gets the fixed
            // throttling message; any other HTTP error passes the exception and its message.
            if (e.wasThrottled()) {
                reportFailure(UnderlayStatus.DOWNLOAD_THROTTLED, "Download throttled", null);
            } else {
                reportFailure(UnderlayStatus.DOWNLOAD_FAILED, null, e);
            }
            throw new IllegalStateException(); // unreachable
        } catch (PdfDownloadException e) {
            // Rethrown unchanged, because reportFailure has already sent this failure to the model
            // and the metrics.
            throw e;
        } catch (IOException e) {
            // Also covers a malformed preview URL, since java.net.URL reports that as an
            // IOException subclass.
            reportFailure(UnderlayStatus.DOWNLOAD_FAILED, null, e);
            throw new IllegalStateException(); // unreachable
        }
    }

    /**
     * Never returns normally: it always ends by throwing the PdfDownloadException it builds, so
     * each caller writes an unreachable throw after it.
     */
    public void reportFailure(@Nonnull final UnderlayStatus downloadStatus,
                              @Nullable final String message,
                              @Nullable final Exception exception) throws PdfDownloadException {
        // prepare and notify the model
        final String messageOnly = (exception != null ?
                exception.getMessage() :
                message);
        // messageOnly takes the exception's message when an exception is given, and the message
        // argument otherwise. The same exception object goes to the model and is thrown at the
        // end.
        final PdfDownloadException pdfException =
                new PdfDownloadException(downloadStatus, messageOnly, exception);
        model.onDownloadStateChanged(downloadStatus, pdfException);

        // log and metrics
        Logger.info("error status", downloadStatus.toString());
        final BaseMetrics service = ServiceLocator.resolve(FixedDeviceMetrics.class);
        // DOWNLOAD_FAILED and DOWNLOAD_THROTTLED follow the feature flag. The two generation
        // failures always use FixedDeviceMetrics. Any other status falls to the unknown-failure
        // metric.
        switch (downloadStatus) {
            case DOWNLOAD_FAILED:
                // An unrecognized preview status counts as an unknown failure.
                if (message != null && message.startsWith(previewStatusErrorPrefix)) {
                    // The test reads the message argument, not messageOnly, so a failure passed
                    // with an exception and a null message counts as a plain download failure. For
                    // example, status X arrives as "Unsupported preview status X" and is counted
                    // as DOCUMENT_DOWNLOAD_UNKNOWN_FAILURE.
                    final FeatureFlags featureFlags = ServiceLocator.resolve(FeatureFlags.class);
                    final boolean mdsFeatureEnabled = featureFlags.isEnabled("WorkDocs.Android.MDSEventHandler");
                    if(mdsFeatureEnabled){
                        final MetricsTracker metricsTracker = ServiceLocator.resolve(MetricsTracker.class);
                        metricsTracker.track(Operation.DOCUMENT_DOWNLOAD_UNKNOWN_FAILURE.toString());
                    } else {
                        service.recordOperation(Operation.DOCUMENT_DOWNLOAD_UNKNOWN_FAILURE, 1);
                    }
                } else {
                    final FeatureFlags featureFlags = ServiceLocator.resolve(FeatureFlags.class);
                    final boolean mdsFeatureEnabled = featureFlags.isEnabled("WorkDocs.Android.MDSEventHandler");
                    if(mdsFeatureEnabled){
                        final MetricsTracker metricsTracker = ServiceLocator.resolve(MetricsTracker.class);
                        metricsTracker.track(Operation.DOCUMENT_DOWNLOAD_FAILURE.toString());
                    } else {
                        service.recordOperation(Operation.DOCUMENT_DOWNLOAD_FAILURE, 1);
                    }
                }
                break;
            case DOWNLOAD_THROTTLED:
                final FeatureFlags featureFlags = ServiceLocator.resolve(FeatureFlags.class);
                final boolean mdsFeatureEnabled = featureFlags.isEnabled("WorkDocs.Android.MDSEventHandler");
                if(mdsFeatureEnabled){
                    final MetricsTracker metricsTracker = ServiceLocator.resolve(MetricsTracker.class);
                    metricsTracker.track(Operation.DOCUMENT_DOWNLOAD_THROTTLED_FAILURE.toString());
                } else {
                    service.recordOperation(Operation.DOCUMENT_DOWNLOAD_THROTTLED_FAILURE, 1);
                }
                break;
            case UNDERLAY_GENERATION_FAILED:
                service.recordOperation(Operation.DOCUMENT_PREVIEW_GENERATION_FAILED, 1);
                break;
            case UNDERLAY_GENERATION_UNSUPPORTED:
                service.recordOperation(Operation.DOCUMENT_PREVIEW_UNSUPPORTED, 1);
                break;
            // Reached for DOWNLOADED and UNDERLAY_GENERATION_INCOMPLETE, which call() never passes
            // here.
            default:
                final FeatureFlags mfeatureFlags = ServiceLocator.resolve(FeatureFlags.class);
                final boolean mmdsFeatureEnabled = mfeatureFlags.isEnabled("WorkDocs.Android.MDSEventHandler");
                if(mmdsFeatureEnabled){
                    final MetricsTracker metricsTracker = ServiceLocator.resolve(MetricsTracker.class);
                    metricsTracker.track(Operation.DOCUMENT_DOWNLOAD_UNKNOWN_FAILURE.toString());
                } else {
                    service.recordOperation(Operation.DOCUMENT_DOWNLOAD_UNKNOWN_FAILURE, 1);
                }
        }
        throw pdfException;
    }

}
