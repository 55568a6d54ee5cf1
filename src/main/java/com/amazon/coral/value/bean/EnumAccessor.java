/*
 * Exposes an enum constant as an object with one readable property, "name", which returns
 * Enum.name(); any other key yields the caller's default.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.reflect.ObjectAccessor;

import java.util.Arrays;
import java.util.List;

class EnumAccessor implements ObjectAccessor {

    private static final List<Object> KEYS = Arrays.asList((Object) "name");
    
    private Enum<?> e;
    
    public EnumAccessor(final Enum<?> e) {
        this.e = e;
    }
    
    @Override
    public Object get(final Object key, final Object defaultValue) {
        // String.valueOf turns a null key into "null", which misses.
        if ("name".contentEquals(String.valueOf(key))) {
            return e.name();
        }
        else {
            return defaultValue;
        }
    }

    @Override
    public Iterable<Object> keys() {
        return KEYS;
    }

}
