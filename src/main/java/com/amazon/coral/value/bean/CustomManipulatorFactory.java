/*
 * Chooses accessors and mutators by type: collections, maps and enums get the dedicated classes in
 * this package, and every other type goes to the wrapped factory. The checks run in order, so a
 * type that is both a Collection and a Map is treated as a collection. Null arguments are rejected
 * with IllegalArgumentException.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.reflect.InvokerFactory;
import com.amazon.coral.reflect.ObjectAccessor;
import com.amazon.coral.reflect.ObjectManipulatorFactory;
import com.amazon.coral.reflect.ObjectMutator;

import java.util.Collection;
import java.util.Map;

class CustomManipulatorFactory implements ObjectManipulatorFactory {
    private final ObjectManipulatorFactory manipulatorFactory;

    public CustomManipulatorFactory(final ObjectManipulatorFactory manipulatorFactory, final InvokerFactory invokerFactory) {
        if (manipulatorFactory == null) {
            throw new IllegalArgumentException();
        }

        if (invokerFactory == null) {
            throw new IllegalArgumentException();
        }

        this.manipulatorFactory = manipulatorFactory;
    }

    @Override
    public ObjectAccessor newAccessor(final Object object) {
        if (object == null) {
            throw new IllegalArgumentException();
        }

        ObjectAccessor result;

        if (object instanceof Collection<?>) {
            result = new CollectionAccessor((Collection<?>) object);
        } else if (object instanceof Map<?, ?>) {
            result = new MapAccessor((Map<?, ?>) object);
        } else if (object instanceof Enum<?>) {
            // The enum accessor exposes only the constant's name.
            result = new EnumAccessor((Enum<?>) object);
        } else {
            result = manipulatorFactory.newAccessor(object);
        }

        return result;
    }

    @Override
    public ObjectMutator newMutator(final Class<?> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException();
        }

        ObjectMutator result;

        // isAssignableFrom lets subclasses and interfaces match. A constant body's class has
        // isEnum() false, so it falls through to the wrapped factory.
        if (Collection.class.isAssignableFrom(clazz)) {
            result = new CollectionMutator(clazz.asSubclass(Collection.class));
        } else if (Map.class.isAssignableFrom(clazz)) {
            // This MapMutator is built without the entry limit that BeanValueAdapter passes for
            // maps.
            result = new MapMutator(clazz.asSubclass(Map.class));
        } else if (clazz.isEnum()) {
            result = new EnumMutator(clazz.asSubclass(Enum.class));
        } else {
            result = manipulatorFactory.newMutator(clazz);
        }

        return result;
    }
}
