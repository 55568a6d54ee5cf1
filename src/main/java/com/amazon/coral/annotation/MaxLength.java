package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constraint: the greatest length of the member.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MaxLength {
    int value();
}
