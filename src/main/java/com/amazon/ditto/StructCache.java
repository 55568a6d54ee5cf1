/*
 * Loads the Java class named by a model's JavaTraits and memoizes it per model id in a concurrent
 * map, so later lookups for the same id skip the reflective load. A class that cannot be found
 * surfaces as a SerializationException.
 */
package com.amazon.ditto;

import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.SerializationException;

import java.util.concurrent.ConcurrentHashMap;

public class StructCache {
    private final ConcurrentHashMap<Model.Id, Class<?>> classCache = new ConcurrentHashMap<>();

    public Class<?> getClassFor(Model genericModel) {
        try {
            Model.Id id = genericModel.getId();
            Class<?> clazz = classCache.get(id);

            if (clazz == null) {
                clazz = Class.forName(genericModel.getTraits(JavaTraits.class).getClassName());
                classCache.put(id, clazz);
            }

            return clazz;
        } catch (ClassNotFoundException e) {
            throw new SerializationException(e);
        }
    }

}
