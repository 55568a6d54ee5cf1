/*
 * IOException for failed file downloads that can also hold the HTTP status code and the raw error
 * response body.
 */
package com.amazon.zocalo.androidclient.exception;

import java.io.IOException;

/**
 * Exception for file download.
 */
public class DownloadException extends IOException {
    /**
     * Stays 0, and errorResponse stays null, when a constructor without a status code is used.
     */
    public int httpStatusCode;
    public String errorResponse;

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Exception e) {
        super(message, e);
    }

    /**
     * Delegates with a null errorResponse.
     */
    public DownloadException(int httpStatusCode, String message, Throwable cause) {
        this(httpStatusCode, message, cause, null);
    }

    public DownloadException(int httpStatusCode, String message, Throwable cause,
            String errorResponse) {
        super(message, cause);
        this.httpStatusCode = httpStatusCode;
        this.errorResponse = errorResponse;
    }
}
