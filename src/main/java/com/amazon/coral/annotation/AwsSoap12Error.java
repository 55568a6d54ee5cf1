package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The SOAP 1.2 fault of a generated exception.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AwsSoap12Error {
    String code();

    int httpCode();

    AwsErrorType type();
}
