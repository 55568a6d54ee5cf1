package com.amazon.coral.annotation;

/**
 * The directions in which a structure wraps an operation's members.
 */
public enum WrapperType {
    INPUT, OUTPUT
}
