/*
 * Reads and writes the unknown-fields extension that a class keeps in a private field, using
 * method handles built once per class and cached in two concurrent maps, one for getters and one
 * for setters. Each public operation resolves the handle for the object's runtime class through
 * the shared lookup helper, then either invokes it or reports that the class lacks the field.
 * supportsExtension shares the getter cache with reads, so a probe warms it for later reads.
 */
package com.amazon.coral.reflect;

import com.amazon.coral.value.unknownevents.UnknownEventsExtension;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

public abstract class UnknownEventsExtensionInternalHelper {

    private static final String UnknownEventsFieldName = "$$unknownFields";
    /**
     * Values are Optional so a class without the field is cached as empty and is not reflected on
     * again.
     */
    private static final ConcurrentMap<Class<?>, Optional<MethodHandle>> unknownEventGetters = new ConcurrentHashMap<>();
    private static final ConcurrentMap<Class<?>, Optional<MethodHandle>> unknownEventSetters = new ConcurrentHashMap<>();

    private static Optional<MethodHandle> get(ConcurrentMap<Class<?>, Optional<MethodHandle>> cache, Class<?> type, Function<Class<?>, Optional<MethodHandle>> generator) {
        final Optional<MethodHandle> existingValue = cache.get(type);

        // A plain get serves the common cached case without entering computeIfAbsent; only a miss
        // computes, and computeIfAbsent keeps one stored value per class even if threads race.
        return existingValue == null ? cache.computeIfAbsent(type, generator) : existingValue;
    }

    public static UnknownEventsExtension getUnknownEventsExtension(Object object) {
        final Optional<MethodHandle> getter = get(unknownEventGetters, object.getClass(), type -> Util.getUnknownEventGetter(type));
        if (getter.isPresent()) {
            try {
                // The cast makes the call-site type (Object)UnknownEventsExtension, matching the
                // handle adapted in Util; invokeExact throws WrongMethodTypeException on any
                // mismatch.
                return (UnknownEventsExtension)getter.get().invokeExact(object);
            } catch (RuntimeException e) {
                throw e;
            } catch (Throwable e) {
                // Runtime exceptions pass through unchanged; any other Throwable from invokeExact
                // is wrapped so the method declares no checked exceptions.
                throw new RuntimeException(e);
            }
        } else {
            throw new IllegalArgumentException(object.getClass().getName() + " does not support unknown fields");
        }
    }

    public static class Util {

        private Util() {
        }

        private static Optional<MethodHandle> getUnknownEventGetter(Class<?> type) {
            final Field field;
            try {
                // getDeclaredField sees only fields declared on this exact class, so a field
                // inherited from a superclass is reported as unsupported.
                field = type.getDeclaredField(UnknownEventsFieldName);
            } catch (NoSuchFieldException e) {
                return Optional.empty();
            }
            try {
                field.setAccessible(true);
                final MethodHandle mh = MethodHandles.lookup().unreflectGetter(field);
                // asType widens the receiver to Object and fixes the return type so callers can
                // use invokeExact with static types that do not name the concrete class.
                return Optional.of(mh.asType(mh.type()
                        .changeParameterType(0, Object.class)
                        .changeReturnType(UnknownEventsExtension.class)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        private static Optional<MethodHandle> getUnknownEventSetter(Class<?> type) {
            final Field field;
            try {
                field = type.getDeclaredField(UnknownEventsFieldName);
            } catch (NoSuchFieldException e) {
                return Optional.empty();
            }
            try {
                field.setAccessible(true);
                final MethodHandle mh = MethodHandles.lookup().unreflectSetter(field);
                return Optional.of(mh.asType(mh.type()
                        .changeParameterType(0, Object.class)
                        .changeParameterType(1, UnknownEventsExtension.class)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

    }

    public static void setUnknownEventsExtension(Object object, UnknownEventsExtension eventsExtension) {
        final Optional<MethodHandle> setter = get(unknownEventSetters, object.getClass(), type -> Util.getUnknownEventSetter(type));
        if ( setter.isPresent() ) {
            try {
                setter.get().invokeExact(object, eventsExtension);
            } catch (RuntimeException e) {
                throw e;
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        } else {
            // Unlike the read path, which throws IllegalArgumentException, a missing field on
            // write is reported as UnsupportedOperationException.
            throw new UnsupportedOperationException(object.getClass().getName() + " does not support unknown fields");
        }

    }

    /**
     * Returns whether the class of the given object supports an UnknownEventsExtension.
     *
     * @param object
     * @return whether object has supported UnknownEventsExtension
     */
    public static boolean supportsExtension(Object object) {
        final Optional<MethodHandle> getter = get(unknownEventGetters, object.getClass(), type -> Util.getUnknownEventGetter(type));

        return getter.isPresent();
    }

}
