package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an exception that is not passed on to the caller as it is.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NonPropagating {
}
