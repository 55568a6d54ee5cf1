package com.amazon.coral.annotation.generator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The types to generate.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Types {
}
