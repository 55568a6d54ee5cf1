package com.amazon.retry.retryquota;

/**
 * Simple static collection of common precondition checks.
 */
final class Preconditions {
    private Preconditions() {
    }

    /**
     * Throws IllegalArgumentException with the given message when the condition is false, and
     * returns normally otherwise.
     */
    public static void checkArgument(boolean condition, String errorMessage) {
        if (!condition) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
