package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an exception that is the service's fault rather than the caller's.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Fault {
}
