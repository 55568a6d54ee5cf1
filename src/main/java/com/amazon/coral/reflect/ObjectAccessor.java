package com.amazon.coral.reflect;

/**
 * Allows retrieval of cursory object data with an unknown type.
 */
public interface ObjectAccessor {

    /**
     * Returns the value in the object mapped to the given key, returning fallback if the key is missing.
     * @param key property name
     * @param fallback value to return if the property is not found
     */
    public Object get(Object key, Object fallback);

    /**
     * The available keys in this accessor.
     */
    public Iterable<Object> keys();


}
