package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The model shape a generated class stands for.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Shape {
    String id() default "";
}
