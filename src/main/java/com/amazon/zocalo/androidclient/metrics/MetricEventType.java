/*
 * Distinguishes averaging metrics from aggregating ones; Operation defaults to AGGREGATING.
 */
package com.amazon.zocalo.androidclient.metrics;

public enum MetricEventType {
  AGGREGATING,
  AVERAGING
}
