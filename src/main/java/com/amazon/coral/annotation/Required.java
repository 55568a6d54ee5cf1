package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constraint: the member must be present.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
}
