package com.amazon.coral.value.xml;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.SortedMap;

/**
 * MultiMap-based implementation of a query string.  It's a MultiMap with CharSequence keys.
 */
public class QueryStringMultiMap
    extends AbstractQueryStringMap<Collection<CharSequence>>
{
    /**
     * Creates a QueryStringMultiMap with no entries.
     */
    public QueryStringMultiMap() {
        super();
    }

    /**
     * Creates a QueryStringMultiMap containing the entries in the given map.
     */
    public QueryStringMultiMap (SortedMap<CharSequence, Collection<CharSequence>> inputMap) {
        super(inputMap);
    }




    /**
     * Creates a QueryStringMultiMap from a query string.
     */
    public QueryStringMultiMap(CharSequence text)
            throws QueryStringFormatException
    {
        // Every occurrence of a key is kept, in input order.
        QueryStringParser.parseQueryString(text, false, new ListValuesParserCallback());
    }

    /**
     * Creates a QueryStringMultiMap from a query string.  The caller can optionally
     * escape the meta characters that the parser encounters
     * (see {@link QueryStringParser#parseQueryString(CharSequence, boolean, com.amazon.coral.value.xml.QueryStringParser.ParserCallback)} for details).
     */
    public QueryStringMultiMap(CharSequence text, boolean escapeMetacharacters)
            throws QueryStringFormatException
    {
        QueryStringParser.parseQueryString(text, escapeMetacharacters, new ListValuesParserCallback());
    }

    public CharSequence getQueryString() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Map.Entry<CharSequence, Collection<CharSequence>> entry : entrySet()) {
            Collection<CharSequence> values = entry.getValue();
            // A key mapped to null, or to an empty collection, contributes nothing.
            if (values == null) {
                continue;
            }

            for (CharSequence value : values) {
                if (first) {
                    first = false;
                } else {
                    builder.append("&");
                }

                // The key is repeated for every value, and a null or empty value is written as the
                // bare key. Example: a=[1,2], b=[""] gives a=1&a=2&b.
                builder.append(urlEncode(entry.getKey()));

                if (value != null && value.length() > 0) {
                    builder.append("=");
                    builder.append(urlEncode(value));
                }
            }
        }
        return builder;
    }

    public class ListValuesParserCallback implements QueryStringParser.ParserCallback {
        private ListValuesParserCallback() {}

        @Override
        public void onPair(CharSequence name, CharSequence value) {
            LinkedList<CharSequence> newList = new LinkedList<CharSequence>();
            newList.add(value);
            // put returns the displaced list. Example: a third value 3 for a key holding [1,2]
            // yields [1,2,3].
            Collection<CharSequence> previousValues = put(name, newList);
            if (previousValues != null) {
                //keep the previous values ahead of the new one;
                //larger collections are appended to and put back instead of being copied
                if (previousValues.size() > 5) {
                    // The single-item list just stored is replaced by the grown previous
                    // collection.
                    previousValues.add(value);
                    put(name, previousValues);
                } else {
                    newList.addAll(0, previousValues);
                }
            }
        }
    }

}
