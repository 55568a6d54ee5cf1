/*
 * Lists the instrument points, each tagged as service or client and paired with the fully
 * qualified names of the classes that intercept there. The single-name constructor wraps its name
 * in a one-element list and delegates to the list constructor, so every constant holds a non-null
 * list. The fanouts use these constants as stage keys, and the runtime verifier checks each listed
 * class for a matching annotation.
 */
package com.amazon.coral.core.instrumentation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Defines where instrumentation points are, with the type of instrument notified and the classes that
 * intercept at each point.
 */
public enum InstrumentPoints {
  BEFORE_ACTIVITY(InstrumentPointType.SERVICE, "com.amazon.coral.service.ActivityHandler"),
  AFTER_ACTIVITY(InstrumentPointType.SERVICE, "com.amazon.coral.service.ActivityHandler"),
  ACTIVITY_COMPLETED(InstrumentPointType.SERVICE, "com.amazon.coral.service.ActivityHandler"),
  BEFORE_CALL(InstrumentPointType.CLIENT, "com.amazon.coral.client.Dispatcher"),
  AFTER_CALL(InstrumentPointType.CLIENT, "com.amazon.coral.client.Dispatcher"),
  /**
   * Several handler classes can reach this point. The verifier checks each name separately, and it
   * skips a class that is absent at runtime rather than reporting it.
   */
  BEFORE_HTTP_REQUEST_CREATED(
      InstrumentPointType.CLIENT,
      Arrays.asList(
          "com.amazon.coral.client.netty4.Netty4HttpHandler",
          "com.amazon.coral.client.ApacheHttpHandler",
          "com.amazon.coral.client.AsyncHttpHandler",
          "com.amazon.coral.client.AwsCrtHandler"
      )
  ),
  BEFORE_REQUEST_EXECUTION(InstrumentPointType.SERVICE, "com.amazon.coral.service.ServiceInstrumentationHandler"),
  AFTER_REQUEST_EXECUTION(InstrumentPointType.SERVICE, "com.amazon.coral.service.ServiceInstrumentationHandler"),
  REQUEST_SUSPENDED(InstrumentPointType.SERVICE, Arrays.asList(
      "com.amazon.coral.service.ExecutorServiceContinuationOrchestrator", "com.amazon.coral.service.DelayedContinuation")),
  REQUEST_RESUMED(InstrumentPointType.SERVICE, Arrays.asList(
      "com.amazon.coral.service.ExecutorServiceContinuationOrchestrator", "com.amazon.coral.service.DefaultContinuationOrchestrator"));

  /**
   * Names are kept as strings rather than Class references, so enum initialization never needs the
   * listed classes on the classpath.
   */
  private final List<String> interceptionClasses;
  private final InstrumentPointType type;

  InstrumentPoints(InstrumentPointType type, String interceptionClass) {
    this(type, Collections.singletonList(interceptionClass));
  }

  InstrumentPoints(InstrumentPointType type, List<String> interceptionClasses) {
    this.interceptionClasses = Objects.requireNonNull(interceptionClasses);
    this.type = type;
  }

  public List<String> getInterceptionClasses() {
    return interceptionClasses;
  }

  public InstrumentPointType getType() {
    return type;
  }

  public enum InstrumentPointType {
    SERVICE, CLIENT
  }
}
