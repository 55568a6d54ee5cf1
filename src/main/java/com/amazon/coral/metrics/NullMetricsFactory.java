/*
 * Each call to newMetrics returns a fresh NullMetrics bound to this factory. Default holds one
 * shared factory instance.
 */
package com.amazon.coral.metrics;

/**
 * Factory that creates instances of {@link NullMetrics}.
 */
public class NullMetricsFactory
        implements MetricsFactory {
    @Override
    public Metrics newMetrics() {
        return new NullMetrics(this);
    }

    public static final class Default {
        /**
         * Built when Default is first initialized, and reused by every get call.
         */
        private static final NullMetricsFactory INSTANCE = new NullMetricsFactory();

        public static final NullMetricsFactory get() {
            return INSTANCE;
        }
    }
}
