/*
 * Unchecked exception with a message and an optional cause.
 */
package com.amazon.ditto.read;

public class PayloadDepthException extends RuntimeException {
    public PayloadDepthException(final String message) {
        super(message);
    }

    public PayloadDepthException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
