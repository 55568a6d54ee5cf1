/*
 * Declares the callbacks that build read results: the start methods create a collection, struct,
 * array or map for a type, and the matching value methods fill in one entry, taking either a ready
 * value or long range arguments.
 */
package com.amazon.ditto.read;

import com.amazon.ditto.TypeContext;

import java.util.Collection;
import java.util.Map;

public interface ReadStreamExecutor {
    Collection<?> startCollection(Class<?> type, int length);
    Collection<?> collectionValue(final Collection<?> into, Object value);
    <T> T structValue(TypeContext context, T into, long first, long last, long position);
    <T> T structValue(TypeContext context, T into, long first, Object value);
    void startStruct(Class<?> type);
    Object startArray(Class<?> componentType, int length);
    Object arrayValue(Object array, Class<?> componentType, int index, long first, long last);
    Object arrayValue(Object array, int index, Object value);
    Map<?, ?> startMap(Class<?> valueType);
    Map<?, ?> mapValue(final Map<?, ?> into, long symbol, Object value);
}
