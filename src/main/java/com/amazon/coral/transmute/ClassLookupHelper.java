package com.amazon.coral.transmute;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * simple helper to cache class names to classes.
 */
public abstract class ClassLookupHelper
{

    /**
     * cache for class lookup.
     */
    private static final Map<CharSequence,Class<?>> classLookupCache =
        new ConcurrentHashMap<CharSequence,Class<?>>();

    /**
     * returns a class for the give class name value.
     *
     * @param cls
     * @return non-null
     * @throws SerializationException
     */
    public static final Class<?> toClass(CharSequence cls)
    {
        try {
            Map<CharSequence,Class<?>> cache = classLookupCache;

            // Keys match by the passed object's equals and hashCode, so a StringBuilder does not
            // hit an entry stored under an equal String. Entries are never evicted.
            Class<?> clazz = cache.get(cls);

            // Two threads may both load and store the same class; either stored value is the same
            // class.
            if (clazz == null) {
                clazz = Class.forName(cls.toString());
                cache.put(cls, clazz);
            }

            return clazz;
        } catch (Throwable t) {
            // Every failure, including a null name or an unknown class, surfaces as this exception
            // without a cause.
            throw new SerializationException("Could not create class for "+cls);
        }
    }
}
