package com.amazon.coral.value.bean;

import com.amazon.coral.reflect.ObjectAccessor;

import java.util.Map;

/**
 * A {@link ObjectAccessor object delegate} leverage Map to implement get and
 * keys. The target object should be a Map instance.
 */
class MapAccessor implements ObjectAccessor {

    private Map map;

    public MapAccessor(Map map) {
        this.map = map;
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.reflect.ObjectAccessor#get(java.lang.Object, java.lang.Object)
     */
    @Override
    public Object get(Object key, Object impl) {
        // A key mapped to null yields null, not impl. impl is returned only when the key is
        // absent.
        if (!map.containsKey(key)) {
            return impl;
        }
        return map.get(key);
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.reflect.ObjectAccessor#keys()
     */
    @Override
    public Iterable<Object> keys() {
        // Returns the map's own key-set view, not a copy.
        return map.keySet();
    }
}
