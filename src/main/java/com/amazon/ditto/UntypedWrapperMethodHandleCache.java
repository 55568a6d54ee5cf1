/*
 * Finds a wrapper class's static fromUntyped(Untyped) method and its untyped field by reflection,
 * turns each into a method handle, and memoizes it per class in static maps shared JVM-wide. Both
 * lookups force accessibility with setAccessible, so private members resolve. A missing member or
 * denied access is rethrown unchecked through sneakyThrow rather than wrapped.
 */
package com.amazon.ditto;

import com.amazon.spicy.util.Throwables;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class UntypedWrapperMethodHandleCache {

    private static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

    private static final ConcurrentMap<Class<?>, MethodHandle> GETTER_CACHE =
            new ConcurrentHashMap<>();

    private static final ConcurrentMap<Class<?>, MethodHandle> FACTORY_METHOD_CACHE =
            new ConcurrentHashMap<>();

    public static MethodHandle getFactoryMethod(Class<?> typedType) {
        try {
            MethodHandle factoryMethod = FACTORY_METHOD_CACHE.get(typedType);

            if (factoryMethod == null) {
                // getDeclaredMethod sees only methods declared on this exact class, not inherited
                // ones, so the factory must be declared on the wrapper itself.
                final Method method = typedType.getDeclaredMethod("fromUntyped", Untyped.class);
                method.setAccessible(true);
                factoryMethod = MethodHandles.lookup().unreflect(method);
                FACTORY_METHOD_CACHE.put(typedType, factoryMethod);
            }

            return factoryMethod;
        } catch (ReflectiveOperationException e) {
            throw Throwables.sneakyThrow(e);
        }
    }

    public static MethodHandle getGetter(Class<?> typedType) {
        try {
            MethodHandle getter = GETTER_CACHE.get(typedType);

            if (getter == null) {
                // getDeclaredField likewise ignores superclass fields, so the untyped field must
                // be declared on the wrapper class itself.
                final Field untypedField = typedType.getDeclaredField("untyped");
                untypedField.setAccessible(true);
                getter = LOOKUP.unreflectGetter(untypedField);
                GETTER_CACHE.put(typedType, getter);
            }

            return getter;
        } catch (ReflectiveOperationException e) {
            throw Throwables.sneakyThrow(e);
        }
    }
}
