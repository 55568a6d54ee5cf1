package com.amazon.coral.metrics;

/**
 * Creates {@link Metrics} instances.
 */
public interface MetricsFactory {
    /**
     * Way to create a new collection of metrics.
     */
    public Metrics newMetrics();
}
