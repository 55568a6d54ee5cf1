package com.amazon.coral.annotation;

/**
 * The BSF error kinds.
 */
public enum BsfErrorType {
    BadArgs, ServiceFailure
}
