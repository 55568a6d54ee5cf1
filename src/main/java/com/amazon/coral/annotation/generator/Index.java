package com.amazon.coral.annotation.generator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The name of the model index factory to generate.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Index {
    String name();
}
