package com.amazon.coral.annotation.generator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The models to generate from.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Models {
    String[] value();
}
