package com.amazon.coral.service.http;

import com.amazon.coral.annotation.HttpError;

/**
 * An exception to model a response if the provided URI is too long
 *
 */
@HttpError(httpCode = 414)
public class RequestURITooLongException extends RuntimeException {

	/**
     * Creates a new {@code RequestURITooLongException} with no reason
     */
    public RequestURITooLongException() {
        super();
    }

    /**
     * Creates a new {@code RequestURITooLongException} with an associated reason
     *
     * @param reason the reason
     */
    public RequestURITooLongException(String reason) {
        // The reason becomes the exception message. The class annotation maps this exception to
        // HTTP status 414.
        super(reason);
    }
}
