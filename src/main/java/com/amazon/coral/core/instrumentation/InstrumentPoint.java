package com.amazon.coral.core.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as an interception class of the given {@link InstrumentPoints}.
 * {@link InstrumentPointsRuntimeVerifier} checks the classes of {@link InstrumentPoints#getInterceptionClasses()}
 * for this annotation at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InstrumentPoint {
  /** The instrument points the annotated class intercepts at */
  InstrumentPoints[] value();
}
