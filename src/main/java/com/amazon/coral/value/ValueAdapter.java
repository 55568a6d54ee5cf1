package com.amazon.coral.value;

/**
 * ValueAdapter is an implementation of ValueVisitor that ultimately gives
 * access to a Value. Thus it is always consuming responses from streams, but then
 * providing access to the Value for service protocols once the body has been
 * read.
 */
public interface ValueAdapter<T extends Value> extends ValueVisitor {
    /**
     * Call after visiting ends; BasicValueAdapter throws ValueFormatException while construction
     * is incomplete.
     */
    T getValue() throws ValueFormatException;
}
