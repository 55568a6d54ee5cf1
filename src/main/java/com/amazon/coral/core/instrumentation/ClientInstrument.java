package com.amazon.coral.core.instrumentation;

import com.amazon.coral.service.Job;

/**
 * This is an interface for accessing request diagnostic data. Implement this interface to inspect data about a
 * single coral execution
 */
public interface ClientInstrument {
  /** Invoked after a call is made using this client */
  default void afterCall(Job job) {};

  /** Invoked before a call is made using this client. */
  default void beforeCall(Job job) {}

  /**
   * Invoked before the HTTP request is created.
   * @param job for client call
   */
  default void beforeHttpRequestCreation(Job job) {}

  /**
   * Describes an error thrown by one of this instrument's methods.
   * @param throwable to get debug info for
   * @return why an error occurred with the implementation
   */
  String getDebugInfo(Throwable throwable);
}
