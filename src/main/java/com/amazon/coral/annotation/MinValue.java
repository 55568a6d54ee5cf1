package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constraint: the least value of the member, as written in the model.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MinValue {
    String value();
}
