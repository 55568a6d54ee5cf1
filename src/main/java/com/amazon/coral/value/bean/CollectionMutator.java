/*
 * Creates and fills a concrete collection for a collection type being rebuilt. Interface types are
 * mapped to ArrayList or HashSet, other classes are instantiated through newInstance, and the
 * fixed-size list class returned by Arrays.asList is swapped for ArrayList so that adds work.
 * Items arrive through doAdd, or through set under the name "add", and getTarget returns the
 * container.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.reflect.ObjectMutator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CollectionMutator implements ObjectMutator {

    private static final Map<Class<?>, Class<?>> WELLKNOWN_INTERFACE_TO_IMPL_MAP = createWellknownInterfaceToImplMap();

    /**
     * Interfaces other than List and Set, such as Collection itself, are rejected with
     * IllegalArgumentException. Concrete classes pass through unchanged, except the Arrays.asList
     * list class.
     */
    public static Class<? extends Collection> convToImplClass(final Class<? extends Collection> clazz) {

        if (clazz.isInterface()) {
            final Class<?> implClass = WELLKNOWN_INTERFACE_TO_IMPL_MAP.get(clazz);
            if (implClass == null) {
                throw new IllegalArgumentException("Unsupported interface is used: " + clazz);
            }
            return implClass.asSubclass(Collection.class);
        } else {
            return NESTED_ARRAY_TYPE.equals(clazz) ? ArrayList.class : clazz;
        }
    }

    private static Map<Class<?>, Class<?>> createWellknownInterfaceToImplMap() {
        final Map<Class<?>, Class<?>> m = new HashMap<Class<?>, Class<?>>();
        m.put(List.class, ArrayList.class);
        m.put(Set.class, HashSet.class);
        return Collections.unmodifiableMap(m);
    }

    // Arrays.asList() is not equivalent to ArrayList. From the Javadoc:
    //   Returns a fixed-size list backed by the specified array.
    // Its class is therefore replaced by ArrayList when instantiating.
    private static final Class<?> NESTED_ARRAY_TYPE = Arrays.asList(1).getClass();

    private Collection<Object> container;

    @SuppressWarnings("unchecked")
    public CollectionMutator(final Class<? extends Collection> clazz) {
        try {
            final Class<? extends Collection> implClass = convToImplClass(clazz);
            // newInstance needs an accessible no-argument constructor. Checked failures are
            // wrapped in IllegalArgumentException, while runtime exceptions are rethrown
            // unchanged.
            this.container = (Collection<Object>) implClass.newInstance();
        } catch (final RuntimeException rte) {
            throw rte;
        } catch (final Throwable t) {
            throw new IllegalArgumentException(t);
        }
    }

    public void doAdd(final Object o) {
        container.add(o);
    }

    @Override
    public Object getTarget() {
        return container;
    }

    @Override
    public Object set(final Object name, final Object value, final Object defaultValue) {
        if (name == null) {
            throw new IllegalArgumentException();
        }

        // The name must be a String equal to "add"; a StringBuilder holding "add" does not match.
        // Any other name changes nothing and returns the default.
        if ("add".equals(name)) {
            doAdd(value);
            return value;
        }
        else {
            return defaultValue;
        }
    }

}
