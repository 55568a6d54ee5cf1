package com.amazon.coral.core.instrumentation;

import com.amazon.coral.service.Job;

/** 
 * This is an interface for accessing request diagnostic data. Implement this interface to inspect data about a
 * single coral execution
 */
public interface ServiceInstrument {

  /**
   * All hooks default to no-ops, so an instrument overrides only the points it needs; only
   * getDebugInfo must be implemented.
   */
  default void afterRequestExecution(Job job) {}

  default void beforeActivity(Job job) {}

  default void beforeRequestExecution(Job job) {}

  /**
   * Invoked after an activity.
   * @param job being processed
   */
  default void afterActivity(Job job) {}

  default void requestSuspended(Job job) {}

  default void requestResumed(Job job) {}

  /**
   * Invoked after the completion of an activity.
   * @param job to be notified of
   */
  default void afterActivityComplete(Job job, Object marshallingException, Throwable unmarshallingException) {}

  /**
   * Describes an error thrown by one of this instrument's methods.
   * @param throwable to get debug info for
   * @return why an error occurred with the implementation
   */
  String getDebugInfo(Throwable throwable);
}
