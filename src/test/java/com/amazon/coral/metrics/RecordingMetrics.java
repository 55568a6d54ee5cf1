/*
 * A Metrics that is also its own factory: every newMetrics call and getMetricsFactory return this
 * same object, so child metrics made by the code under test write into the same recorded list and
 * close count. Dates keep only their name and times keep their unit instead of their value, so the
 * recorded strings do not depend on the clock.
 */
package com.amazon.coral.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.measure.unit.Unit;

/**
 * Test fixture: keeps "kind name=value" for each value added, and counts closes.
 */
public class RecordingMetrics extends Metrics implements MetricsFactory {
    public final List<String> recorded = new ArrayList<>();
    /**
     * Counts every call to close, repeats included, so tests can see how many closes reached this
     * object.
     */
    public int closes;

    @Override
    public void close() {
        closes++;
    }

    @Override
    public void addDate(String name, double value) {
        recorded.add("date " + name);
    }

    @Override
    public void addCount(String name, double value, Unit<?> units, int nIter) {
        // Values are doubles, so a count of 1 is recorded as 1.0.
        recorded.add("count " + name + "=" + value);
    }

    @Override
    public void addLevel(String name, double value, Unit<?> units, int nIter) {
        recorded.add("level " + name + "=" + value);
    }

    @Override
    public void addProperty(String name, CharSequence value) {
        recorded.add("property " + name + "=" + value);
    }

    @Override
    public void addTime(String name, double value, Unit<?> units, int nIter) {
        recorded.add("time " + name + " " + units);
    }

    @Override
    public MetricsFactory getMetricsFactory() {
        return this;
    }

    @Override
    public Metrics newMetrics(Group group) {
        return this;
    }

    @Override
    public Metrics newMetrics() {
        return this;
    }
}
