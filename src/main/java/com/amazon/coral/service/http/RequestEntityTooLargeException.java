package com.amazon.coral.service.http;

import com.amazon.coral.annotation.HttpError;

/**
 * An exception signalling that a request entity is too large.
 */
@HttpError(httpCode = 413)
@Deprecated
public class RequestEntityTooLargeException extends RuntimeException {

    /**
     * Instantiates a new request entity too large exception.
     */
    @Deprecated
    public RequestEntityTooLargeException() {
        // The class annotation maps this exception to HTTP 413. The class and both constructors
        // are deprecated.
        super();
    }

    @Deprecated
    public RequestEntityTooLargeException(String message) {
        super(message);
    }

    
}
