package com.amazon.coral.reflect;

/**
 * Allows mutation of an object with an unknown type.
 */
public interface ObjectMutator {

    /**
     * The object on which the mutator is mutating.
     */
    public Object getTarget();

    /**
     * Returns fallback if property is not found.
     */
    public Object set(Object key, Object value, Object fallback);

}
