package com.amazon.coral.metrics.helper;

import com.amazon.coral.metrics.Group;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.MetricsFactory;
import com.amazon.coral.metrics.NullMetrics;

import javax.measure.unit.Unit;

/**
 * Takes the calls made after a {@link ClosureTolerantMetricsContainer} is closed: values are
 * dropped, close does nothing and child metrics record nothing.
 */
class ClosureTolerantCompatibilityMetrics extends Metrics {
    private final Metrics metrics;

    ClosureTolerantCompatibilityMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public void close() {
    }

    @Override
    public void addDate(String name, double value) {
    }

    @Override
    public void addCount(String name, double value, Unit<?> units, int nIter) {
    }

    @Override
    public void addLevel(String name, double value, Unit<?> units, int nIter) {
    }

    @Override
    public void addProperty(String name, CharSequence value) {
    }

    @Override
    public void addTime(String name, double value, Unit<?> units, int nIter) {
    }

    @Override
    public MetricsFactory getMetricsFactory() {
        return metrics.getMetricsFactory();
    }

    @Override
    public Metrics newMetrics(Group group) {
        return new NullMetrics(getMetricsFactory());
    }
}
