package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks generated code whose compiler warnings are not to be reported.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CoralSuppressWarnings {
}
