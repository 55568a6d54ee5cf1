package com.amazon.ditto;

import com.amazon.ditto.feature.FeatureConfig;

import java.lang.reflect.Type;

/**
 * An Untyped that wraps an already existing object. It returns itself when {@link Untyped} is requested and
 * the wrapped object for any other type.
 */
public class ObjectUntyped implements Untyped {

    private final Object object;

    public ObjectUntyped(final Object object) {
        this.object = object;
    }

    @Override
    public <T> T as(final Type type) {
        return as(type, null);
    }

    @Override
    public <T> T as(final Class<T> type) {
        return as(type, null);
    }

    @Override
    public <T> T as(final Type type, final FeatureConfig config) {
        // The config is ignored and the object is never converted. Any type other than Untyped
        // gets the wrapped object as it is, so a mismatched type fails at the caller's assignment.
        if (type.equals(Untyped.class)) {
            return (T) this;
        } else {
            return (T) this.object;
        }
    }

    @Override
    public <T> T as(final Class<T> type, final FeatureConfig config) {
        return as((Type) type, config);
    }
}
