package com.amazon.spicy.buffers;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.monitoring.PeriodicMetrics;

/**
 * Used to detect any cases where invalid surrogates were handled differently in the byte to character
 * conversion.
 */
final class StringsIncompatabilityDetector {
    /**
     * Metric reported while incorrect surrogate handling has been seen.
     */
    private static final String SPICY_BUFFERS_INVALID_SURROGATE_COUNT = "spicy.buffers.invalid.surrogate";

    /**
     * volatile so a flag set by a decoding thread is seen by the metrics callback running on
     * another thread.
     */
    private volatile boolean isUsingIncorrectSurrogateHandling = false;

    public StringsIncompatabilityDetector() {
    }

    public boolean isUsingIncorrectSurrogateHandling() {
        return isUsingIncorrectSurrogateHandling;
    }

    public void markIncorrectSurrogateHandlingInUse() {
        isUsingIncorrectSurrogateHandling = true;
    }

    /**
     * Resets the state back to not having seen any incorrect surrogate handling.
     */
    public void reset() {
        isUsingIncorrectSurrogateHandling = false;
    }

    public StringsIncompatabilityDetector start() {
        try {
            // The count is emitted on every period while the flag stays set, until reset() clears
            // it.
            PeriodicMetrics.register(metrics -> {
                if (isUsingIncorrectSurrogateHandling) {
                    metrics.addCount(SPICY_BUFFERS_INVALID_SURROGATE_COUNT, true);
                }
            });
        } catch (Throwable t) {
            // failures to register the metric are ignored
        }
        // Returns this so construction and registration fit in one field initializer.
        return this;
    }
}
