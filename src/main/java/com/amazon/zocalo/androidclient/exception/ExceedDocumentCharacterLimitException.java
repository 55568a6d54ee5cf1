/*
 * Adds no fields and passes every argument unchanged to HttpsStatusCodeException; the distinct
 * type lets callers catch the character-limit case on its own.
 */
package com.amazon.zocalo.androidclient.exception;

import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;

/**
 * Exception thrown when document character limit is exceeded.
 */
public class ExceedDocumentCharacterLimitException extends HttpsStatusCodeException {
    public ExceedDocumentCharacterLimitException(int httpStatusCode, String message,
            String errorResponse) {
        super(httpStatusCode, message, errorResponse);
    }
}
