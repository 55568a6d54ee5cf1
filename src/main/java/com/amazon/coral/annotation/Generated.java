package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class produced by the model code generator.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Generated {
}
