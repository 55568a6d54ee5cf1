/*
 * Separates operations with a start and end from instantaneous point operations.
 */
package com.amazon.zocalo.androidclient.metrics;

public enum OperationKind {
  TIME_OPERATION,
  POINT_OPERATION
}
