package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The HTTP status code of a generated exception.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpError {
    int httpCode();
}
