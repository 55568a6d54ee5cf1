package com.amazon.coral.retry;

/**
 * Records the metrics of a retried call.
 */
public interface MetricsRecorder {

    void addMetric(String name, double value);

    void close();

    void setDimension(String name, String value);
}
