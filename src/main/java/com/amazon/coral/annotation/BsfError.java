package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The BSF error kind of a generated exception.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BsfError {
    BsfErrorType value();
}
