/*
 * Reads collection items by position. Keys may be Integers or anything whose string form parses as
 * an int, and any key that does not parse or is out of range returns the caller's default.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.reflect.ObjectAccessor;

import java.util.Collection;
import java.util.List;

class CollectionAccessor implements ObjectAccessor {

    private Collection target;

    public CollectionAccessor(final Collection<?> target) {
        this.target = target;
    }

    /**
     * Lists are read with get. Other collections are walked in iteration order, skipping items
     * until key reaches 0; for key 2, two items are skipped and the third is returned.
     */
    public Object doGet(int key, final Object defaultValue) {
        if (key >= 0 && key < target.size()) {
            final Collection collection = this.target;

            if (collection instanceof List<?>) {
                return ((List<?>) collection).get(key);
            } else if (collection instanceof Collection<?>) {
                for (final Object o : (Collection<?>) collection) {
                    if (key-- > 0) {
                        continue;
                    }

                    return o;
                }
            }
        }

        return defaultValue;
    }

    @Override
    public Object get(final Object key, final Object defaultValue) {
        int index;
        if (key instanceof Integer) {
            index = (Integer) key;
        }
        else {
            try {
                // A null key becomes "null" and fails to parse, so it also returns the default.
                index = Integer.parseInt(String.valueOf(key));
            } catch (Throwable t) {
                return defaultValue;
            }
        }
        return doGet(index, defaultValue);
    }

    @Override
    public Iterable<Object> keys() {
        return null;
    }
}
