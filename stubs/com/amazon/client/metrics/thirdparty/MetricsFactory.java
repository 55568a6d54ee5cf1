// Stand-in for the device-metrics SDK: events are kept in memory and nothing is sent.
package com.amazon.client.metrics.thirdparty;

/** Makes metric events and takes finished ones. */
public interface MetricsFactory {

    /** A new, empty event that may be used from several threads. */
    MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type);

    /** Takes the finished event; the stand-in keeps it in memory and sends nothing. */
    void record(MetricEvent event, Priority priority);
}
