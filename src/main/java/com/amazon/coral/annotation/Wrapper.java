package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The directions (input, output) in which a generated structure is a wrapper.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Wrapper {
    WrapperType[] value();
}
