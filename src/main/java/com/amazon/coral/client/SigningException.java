package com.amazon.coral.client;

/**
 * Exception thrown when signing a request fails.
 *
 */
@SuppressWarnings("serial")
public class SigningException extends RuntimeException {

    /**
     * Unchecked, so signing failures pass through callers without throws clauses.
     */
    public SigningException(final String msg) {
        super(msg);
    }

    public SigningException(final String msg, final Throwable cause) {
        super(msg, cause);
    }
}
