/*
 * Builds each Metrics from a delegate factory and wraps it so its calls are serialized.
 */
package com.amazon.coral.metrics.helper;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.MetricsFactory;

/**
 * Provides synchronized Metrics.
 */
public final class SynchronizedMetricsFactory implements MetricsFactory {

    private final MetricsFactory delegate;

    public SynchronizedMetricsFactory(MetricsFactory delegate) {
        // Failing at construction keeps newMetrics from ever dereferencing a null delegate.
        if (delegate == null) {
            throw new IllegalArgumentException("should not get null MetricsFactory");
        }
        this.delegate = delegate;
    }

    @Override
    public Metrics newMetrics() {
        // Each call makes a fresh wrapper, so every returned Metrics has its own lock.
        return MetricsSynchronizer.synchronize(delegate.newMetrics());
    }
}
