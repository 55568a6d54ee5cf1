package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The query-protocol error of a generated exception.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AwsQueryError {
    String code();

    int httpCode();

    AwsQueryErrorType type();
}
