package com.amazon.coral.retry.strategy;

/**
 * Convenience methods for API argument checking.<br>
 */
final class Preconditions {
    /**
     * Private so the class holds only static helpers.
     */
    private Preconditions() {
    }

    /**
     * Ensures the truth of an expression involving an argument passed to the calling method.
     *
     * @param expression expression which must be true
     * @param errorMessage error message to supply an {@link IllegalArgumentException}
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(final boolean expression, final String errorMessage) {
        // Throws only on false; the caller builds the message string either way.
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

}
