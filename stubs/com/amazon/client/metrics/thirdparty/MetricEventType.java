// Stand-in for the device-metrics SDK: events are kept in memory and nothing is sent.
package com.amazon.client.metrics.thirdparty;

/** How repeated values of one timer in an event combine: their mean, or their sum. */
public enum MetricEventType {
    AVERAGING,
    AGGREGATING
}
