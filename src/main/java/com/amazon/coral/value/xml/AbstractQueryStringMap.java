package com.amazon.coral.value.xml;

import com.amazon.coral.util.NaturalComparator;
import com.amazon.coral.util.UrlEncoder;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Creates a sorted map more suited to parsing query strings than other String keyed maps.
 *
 * @param <T> Type to hold in the map
 */
public abstract class AbstractQueryStringMap<T> extends TreeMap<CharSequence, T> {
    private static final UrlEncoder urlEncoder = new UrlEncoder();

    /**
     * Construct an empty map
     */
    public AbstractQueryStringMap() {
        super(NaturalComparator.CASE_SENSITIVE_ORDER_WITH_LATIN_DIGITS);
    }

    /**
     * @param original Map to copy contents of
     */
    public AbstractQueryStringMap(final SortedMap<CharSequence, T> original) {
        // TreeMap's SortedMap constructor reuses the source's comparator and builds in linear time
        // from the entry iterator, so the source's size and iteration order must agree with that
        // comparator.
        super(original);
    }

    /**
     *
     * @param raw a potentially un-encoded string
     * @return url-encoded version this string
     */
    public static CharSequence urlEncode(final CharSequence raw) {
        return urlEncoder.encode(raw);
    }
}
