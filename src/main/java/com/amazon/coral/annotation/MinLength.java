package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constraint: the least length of the member.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MinLength {
    int value();
}
