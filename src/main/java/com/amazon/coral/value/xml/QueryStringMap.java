package com.amazon.coral.value.xml;

import com.google.common.base.Function;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;

/**
 * Map-based implementation of a query string.  It's a
 * SortedMap<CharSequence, CharSequence> with some extra support for query
 * strings specifically.
 */
public class QueryStringMap
    extends AbstractQueryStringMap<CharSequence>
{
    /**
     * Stateless, so one instance serves every conversion.
     */
    private static final FirstValueOnlyFunction firstValueOnlyFunction = new FirstValueOnlyFunction();

    /**
     * Creates a QueryStringMap with no entries.
     */
    public QueryStringMap() {
        super();
    }

    /**
     * Creates a QueryStringMap containing the entries in the given map.
     * @param inputMap the entries to use for initialization
     */
    public QueryStringMap(SortedMap<CharSequence, CharSequence> inputMap) {
        super(inputMap);
    }

    /**
     * Constructs a QueryStringMap containing the first value for the multi-valued key in the given
     * QueryStringMultiMap.
     *
     * @param multimap a multi map used to initialize this map. The resulting map will contain the first value
     * for each of the multiple values for a key in the given map.
     */
    public QueryStringMap(QueryStringMultiMap multimap) {
        super(transformMultiMap(multimap));
    }

    /**
     * Creates a QueryStringMap from a query string.
     */
    public QueryStringMap(CharSequence text) throws QueryStringFormatException {
        // Only the first value of a repeated key is kept.
        QueryStringParser.parseQueryString(text, false, new SingleValueParserCallback());
    }

    /**
     * Creates a QueryStringMap from a query string.  The caller can optionally
     * escape the metacharacters that the parser encounters
     * (see {@link QueryStringParser#parseQueryString(CharSequence, boolean, com.amazon.coral.value.xml.QueryStringParser.ParserCallback)} for details).
     */
    public QueryStringMap(CharSequence text, boolean escapeMetacharacters) throws QueryStringFormatException {
        QueryStringParser.parseQueryString(text, escapeMetacharacters, new SingleValueParserCallback());
    }

    /**
     * Transforms a MultiMap into a SortedMap. Each value of the returned sorted map will contain exactly one item,
     * the first value present in the MultiMap for the key.
     *
     * @param multiMap MultiMap to be transformed
     * @return a new SortedMap consisting of the transformed MultiMap.
     */
    private static SortedMap<CharSequence, CharSequence> transformMultiMap(QueryStringMultiMap multiMap) {
        if (multiMap == null) {
            throw new IllegalArgumentException();
        }
        return Maps.transformValues(multiMap, firstValueOnlyFunction);
    }

    public CharSequence getQueryString() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // Pairs come out in the map's iteration order, joined by '&'.
        for (Map.Entry<CharSequence, CharSequence> entry : entrySet()) {
            if (first) {
                first = false;
            } else {
                builder.append("&");
            }
            builder.append(urlEncode(entry.getKey()));
            // A null or empty value is written as the bare key, so a= and a both render as a.
            // Example: a=1, b="" gives a=1&b.
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                builder.append("=");
                builder.append(urlEncode(entry.getValue()));
            }
        }
        // Returns the builder itself, not a String.
        return builder;
    }



    public class SingleValueParserCallback implements QueryStringParser.ParserCallback {
        private SingleValueParserCallback() {}

        @Override
        public void onPair(CharSequence name, CharSequence value) {
            CharSequence previous = put(name, value);
            // Example: a=1&a=2 leaves a mapped to 1.
            if (previous != null) {
                //we put the old value back in with the same key, so the first value seen for a key is kept
                put(name, previous);
            }
        }
    }



    /**
     * Picks the first value out of a key's value collection.
     */
    public static class FirstValueOnlyFunction implements Function<Collection<CharSequence>, CharSequence> {
        private FirstValueOnlyFunction() {}

        /**
         * @param values the values of a key
         * @return the first item in the collection
         */
        @Override
        public CharSequence apply(Collection<CharSequence> values) {
            // An empty collection makes this throw NoSuchElementException.
            return values.iterator().next();
        }
    }
}
