package com.amazon.coral.value.xml;

/**
 * Thrown when an error occurs parsing a query string.
 */
public class QueryStringFormatException extends RuntimeException {
    /**
     * Creates a QueryStringFormatException with the given cause.
     * @param throwable the cause of this QueryStringFormatException.
     */
    public QueryStringFormatException(Throwable throwable) {
        // Unchecked, so the constructors that parse query strings can declare it without forcing
        // callers to catch it.
        super(throwable);
    }

    /**
     * Creates a QueryStringFormatException with the given message.
     * @param message the detailed message for this exception
     */
    public QueryStringFormatException(String message) {
        super(message);
    }

    /**
     * Creates a QueryStringFormatException with the given message and cause.
     * @param message the detailed message for this exception
     * @param throwable the cause of this QueryStringFormatException
     */
    public QueryStringFormatException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
