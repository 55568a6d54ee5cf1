/*
 * An IOException that also carries an AnnotationIndexDownloader status, so a catch site can branch
 * on the stored status instead of parsing the message text.
 */
package com.amazon.zocalo.androidclient.exception;

import com.amazon.zocalo.androidclient.bl.AnnotationIndexDownloader;

import java.io.IOException;

public class AnnotationIndexDownloadException extends IOException {
    public AnnotationIndexDownloader.Status annotationIndexStatus;

    public AnnotationIndexDownloadException(AnnotationIndexDownloader.Status annotationIndexStatus,
                                            String message) {
        super(message);
        this.annotationIndexStatus = annotationIndexStatus;
    }

    /**
     * Keeps the underlying exception as the cause while recording the status.
     */
    public AnnotationIndexDownloadException(AnnotationIndexDownloader.Status annotationIndexStatus,
                                            String message, Exception e) {
        super(message, e);
        this.annotationIndexStatus = annotationIndexStatus;
    }
}
