package com.amazon.coral.value.xml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.SortedMap;

/**
 * A builder for a {@link QueryStringMultiMap}.
 * <br>
 */
public class QueryStringMultiMapBuilder extends AbstractQueryStringMapBuilder<Collection<CharSequence>, QueryStringMultiMap> {
    /**
     * Single shared builder; the static parse method delegates to it instead of creating a builder
     * per call.
     */
    private static final QueryStringMultiMapBuilder INSTANCE = new QueryStringMultiMapBuilder();

    @Override
    public QueryStringMultiMap createMap(SortedMap<CharSequence, Collection<CharSequence>> map) {
        return new QueryStringMultiMap(map);
    }

    @Override
    public Collection<CharSequence> getValue(CharSequence value, Collection<CharSequence> existingValue) {
        Collection<CharSequence> values;
        if (existingValue == null) {
            // no value yet, so just store the item
            values = Collections.singletonList(value);
        } else {
            // Collections.singletonList cannot be added to, so a one-element collection is copied
            // first. For example, a=1&a=2&a=3 gives [1], then a new list [1, 2], then that same
            // list extended to [1, 2, 3].
            if (existingValue.size() == 1) {
                // there is a single value.  Convert the singleton to a mutable List
                values = new ArrayList<CharSequence>();
                values.addAll(existingValue);
            } else {
                // the value is already a list, so we can just add the extra value to it
                values = existingValue;
            }
            values.add(value);
        }
        return values;
    }

    /**
     * Parse the specified encoded query string into a
     * {@link QueryStringMultiMap}.
     * <br>
     *
     * @param queryString the query string to parse
     * @param allowUnknown the parsing mode
     */
    public static QueryStringMultiMap parse(final CharSequence queryString, final boolean allowUnknown) {
        return INSTANCE.doParse(queryString, allowUnknown);
    }
}
