/*
 * IOException tagged with a PdfDownloader UnderlayStatus, so callers can read the status recorded
 * with the failure.
 */
package com.amazon.zocalo.androidclient.exception;

import com.amazon.zocalo.androidclient.bl.PdfDownloader;

import java.io.IOException;

public class PdfDownloadException extends IOException{
    public PdfDownloader.UnderlayStatus underlayStatus;

    public PdfDownloadException(PdfDownloader.UnderlayStatus underlayStatus, String message) {
        super(message);
        this.underlayStatus = underlayStatus;
    }

    /**
     * Keeps the underlying exception as the cause.
     */
    public PdfDownloadException(PdfDownloader.UnderlayStatus underlayStatus, String message, Exception e) {
        super(message, e);
        this.underlayStatus = underlayStatus;
    }
}
