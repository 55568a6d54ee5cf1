package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constraint: the greatest value of the member, as written in the model.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MaxValue {
    String value();
}
