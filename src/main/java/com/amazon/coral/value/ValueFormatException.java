package com.amazon.coral.value;

/**
 * Thrown by Value's accept to indicate that expectations of the visitor were
 * not met
 */
public class ValueFormatException extends RuntimeException {
    /**
     * Unchecked, so accept and visitor callbacks can throw it without declaring it.
     */
    public ValueFormatException(String message) {
        super(message);
    }

    public ValueFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public ValueFormatException(Throwable cause) {
        super(cause);
    }
}
