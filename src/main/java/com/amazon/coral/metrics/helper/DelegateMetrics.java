/*
 * Forwards each Metrics call unchanged to a wrapped instance, which subclasses read and replace
 * through getMetrics and setMetrics. After a replacement, every later call, close and newMetrics
 * included, goes to the new target.
 */
package com.amazon.coral.metrics.helper;

import com.amazon.coral.metrics.Group;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.MetricsFactory;

import javax.measure.unit.Unit;

/**
 * Passes every call on to the metrics it holds; subclasses override what they change.
 */
public class DelegateMetrics extends Metrics {
    /**
     * Not final, so setMetrics can change it; each call reads it afresh.
     */
    private Metrics metrics;

    public DelegateMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

    protected Metrics getMetrics() {
        return metrics;
    }

    protected void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public void addCount(String name, double value, Unit<?> units, int nIter) {
        metrics.addCount(name, value, units, nIter);
    }

    @Override
    public void addDate(String name, double value) {
        metrics.addDate(name, value);
    }

    @Override
    public void addLevel(String name, double value, Unit<?> units, int nIter) {
        metrics.addLevel(name, value, units, nIter);
    }

    @Override
    public void addMetric(String name, double value, Unit<?> units, Dimension... dimensions) {
        metrics.addMetric(name, value, units, dimensions);
    }

    @Override
    public void addProperty(String name, CharSequence value) {
        metrics.addProperty(name, value);
    }

    @Override
    public void addRatio(String name, double value, int nIter, Dimension... dimensions) {
        metrics.addRatio(name, value, nIter, dimensions);
    }

    @Override
    public void addTime(String name, double value, Unit<?> units, int nIter) {
        metrics.addTime(name, value, units, nIter);
    }

    @Override
    public void close() {
        // Closes the wrapped instance; this wrapper holds nothing else to release.
        metrics.close();
    }

    @Override
    public MetricsFactory getMetricsFactory() {
        return metrics.getMetricsFactory();
    }

    @Override
    public Metrics newMetrics(Group group) {
        // The child comes straight from the wrapped instance, so no subclass override applies to
        // it.
        return metrics.newMetrics(group);
    }
}
