package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constraint: the regular expression the member must match.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Pattern {
    String value();
}
