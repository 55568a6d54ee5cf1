/*
 * Produces a T by writing an instance, viewed as targetType, through a WriteStreamExecutor.
 */
package com.amazon.ditto.write;

import java.lang.reflect.Type;

public interface WriteGenerator<T> {
    public T generate(Type targetType, Object instance, WriteStreamExecutor executor);

    public T generate(Type targetType, Object instance, WriteStreamExecutor executor, int pathSegSize);
}
