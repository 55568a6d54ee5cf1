/*
 * Unchecked exception for a signing algorithm that cannot be used; it carries a message and
 * optionally the underlying cause.
 */
package com.amazon.coral.client.http;

public class InvalidSigningAlgorithmException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidSigningAlgorithmException(String message) {
        super(message);
    }
    public InvalidSigningAlgorithmException(String message,
            Throwable cause) {
        super(message, cause);
    }

}
