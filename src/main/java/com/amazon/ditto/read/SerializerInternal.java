/*
 * Adds to Serializer a wrap method that takes a target Type and an Untyped value.
 */
package com.amazon.ditto.read;

import com.amazon.ditto.Serializer;
import com.amazon.ditto.Untyped;

import java.lang.reflect.Type;

public interface SerializerInternal extends Serializer {
    public <T> T wrap(Type type, Untyped value);
}
