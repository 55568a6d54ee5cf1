package com.amazon.coral.metrics.helper;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.NullMetrics;

/**
 * Takes the calls made after a {@link ClosureTolerantMetricsContainer} is closed: values are
 * dropped, close does nothing and child metrics record nothing.
 */
class ClosureTolerantCompatibilityMetrics extends NullMetrics {

    ClosureTolerantCompatibilityMetrics(Metrics metrics) {
        super(metrics.getMetricsFactory());
    }
}
