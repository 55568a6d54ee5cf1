package com.amazon.coral.value.xml;

import java.util.SortedMap;

/**
 * QueryStringMap-based implementation of {@link AbstractQueryStringMapBuilder}.  This
 * implementation merely overrides the methods of {@link AbstractQueryStringMapBuilder}
 * with class-specific implementations.
 */
public class QueryStringMapBuilder
    extends AbstractQueryStringMapBuilder<CharSequence, QueryStringMap>
{
    /**
     * Shared instance used by parse.
     */
    private static final QueryStringMapBuilder INSTANCE = new QueryStringMapBuilder();

    @Override
    public QueryStringMap createMap(SortedMap<CharSequence, CharSequence> map) {
        return new QueryStringMap(map);
    }

    /**
     * Convenience method to parse a query string directly.
     */
    public static QueryStringMap parse(CharSequence queryString,
                                       boolean escapeMetacharacters) {
        return INSTANCE.doParse(queryString, escapeMetacharacters);
    }

    @Override
    public CharSequence getValue(CharSequence oldValue, CharSequence newValue) {
        // A non-null newValue replaces the old one; a null newValue keeps the old value.
        if (newValue != null) {
            return newValue;
        } else {
            return oldValue;
        }
    }
}
