package com.amazon.coral.annotation.generator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Drives the generation of a model index from the named models.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CoralGenerate {
    Index index();

    Models models();

    Types types();
}
