package com.amazon.coral.metrics.helper;

import com.amazon.coral.metrics.Metrics;

/**
 * Container class for ClosureTolerantMetrics
 * 
 * Once this container is closed, the delegate is replaced by the
 * <code>compatibilityMetrics</code> attribute and the previous delegate is closed.
 *
 */
public class ClosureTolerantMetricsContainer extends DelegateMetrics {
    private ClosureTolerantCompatibilityMetrics compatibilityMetrics;

    public ClosureTolerantMetricsContainer(Metrics metrics) {
        super(metrics);
        compatibilityMetrics = new ClosureTolerantCompatibilityMetrics(metrics);
    }

    @Override
    public void close() {
        // The swap comes before the close so that calls arriving afterwards go to
        // compatibilityMetrics, which wraps the same original metrics, rather than to the closed
        // instance.
        Metrics metrics = super.getMetrics();
        super.setMetrics(compatibilityMetrics);
        metrics.close();
    }
}
