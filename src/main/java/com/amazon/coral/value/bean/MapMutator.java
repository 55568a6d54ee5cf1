/*
 * Builds a map from key/value pairs, optionally capping its size. The constructor turns the
 * declared Map type into a concrete class and creates one instance; each set call writes into it,
 * and getTarget returns it.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.reflect.ObjectMutator;
import com.amazon.coral.value.ValueFormatException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link ObjectMutator object mutator} leverage Map to implement set. The
 * target object should be a Map instance.
 */
class MapMutator implements ObjectMutator {

    private static final Map<Class<?>, Class<?>> WELLKNOWN_INTERFACE_TO_IMPL_MAP = createWellknownInterfaceToImplMap();

    private Map<Object, Object> map;

    /**
     * -1 means no limit; any other value is the largest size allowed after a put.
     */
    private final int maxEntries;

    @SuppressWarnings("unchecked")
    public MapMutator(Class<? extends Map> mapDeclaredType) {
        this(mapDeclaredType, -1);
    }

    @SuppressWarnings("unchecked")
    public MapMutator(Class<? extends Map> mapDeclaredType, int maxEntries) {
        this.maxEntries = maxEntries;
        try {
            Class<? extends Map> implClass = convToImplClass(mapDeclaredType);
            // A Map interface other than Map itself, or a class that cannot be instantiated, ends
            // in IllegalArgumentException; runtime exceptions pass through unchanged, and any
            // other throwable is wrapped.
            map = implClass.newInstance();
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Throwable t) {
            throw new IllegalArgumentException(t);
        }
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Map> convToImplClass(
            Class<? extends Map> mapDeclaredType) {
        Class<? extends Map> retClass;
        if (mapDeclaredType.isInterface()) {
            retClass = (Class<? extends Map>) WELLKNOWN_INTERFACE_TO_IMPL_MAP
                    .get(mapDeclaredType);
            if (retClass == null) {
                throw new IllegalArgumentException(
                        "Unsupported interface is used: " + mapDeclaredType);
            }
        }
        else {
            retClass = mapDeclaredType;
        }
        return retClass;
    }

    private static Map<Class<?>, Class<?>> createWellknownInterfaceToImplMap() {
        Map<Class<?>, Class<?>> interfaceToImplMap = new HashMap<Class<?>, Class<?>>();
        interfaceToImplMap.put(Map.class, HashMap.class);
        return Collections.unmodifiableMap(interfaceToImplMap);
    }

    @Override
    public Object getTarget() {
        return map;
    }

    @Override
    public Object set(Object key, Object val, Object impl) {
        // The entry is stored before the size check, so the entry that overflows stays in the map
        // when the exception is thrown. With maxEntries 2, a third distinct key makes size 3 and
        // throws, while reusing a key keeps size 2.
        map.put(key, val);

        if (maxEntries != -1 && map.size() > maxEntries) {
            throw new ValueFormatException("Map exceeded maximum size: "
                    + maxEntries);
        }

        return val;
    }
}
