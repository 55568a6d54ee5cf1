package com.amazon.zocalo.androidclient.exception;

import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;

/**
 * Exception thrown when all retries have been used up.
 */
public class RetryTooManyTimesException extends HttpsStatusCodeException {
    /**
     * Adds nothing to its parent; it differs only by type when caught.
     */
    public RetryTooManyTimesException(int httpStatusCode, String message, String errorResponse) {
        super(httpStatusCode, message, errorResponse);
    }
}
