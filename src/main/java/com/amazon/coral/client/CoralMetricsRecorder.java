/*
 * Adapts a Metrics instance to the retry MetricsRecorder, writing every value with unit ONE and,
 * once setDimension has run, tagging later values with that dimension.
 */
package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.helper.Dimension;
import com.amazon.coral.retry.MetricsRecorder;

import javax.measure.unit.Unit;

public class CoralMetricsRecorder implements MetricsRecorder {

    private final Metrics metrics;
    private Dimension dimension;

    public CoralMetricsRecorder(Metrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public void addMetric(String name, double value) {
        // Reads the field once so the null check and the call use the same dimension.
        Dimension dimension = this.dimension;
        if (dimension != null) {
            this.metrics.addMetric(name, value, Unit.ONE, dimension);
        } else {
            this.metrics.addMetric(name, value, Unit.ONE);
        }
    }

    @Override
    public void close() {
        this.metrics.close();
    }

    @Override
    public void setDimension(String name, String value) {
        // Each call replaces the earlier dimension; only the latest applies.
        dimension = new Dimension(name, value);
    }

}
