package com.amazon.coral.service.http;

import com.amazon.coral.util.CharSequenceComparator;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A TreeMap adaptation for HttpHeaders.
 *
 * Each header name is mapped, case-insensitively, to a collection
 * holding all of its values.
 *
 */
public class CollectionAdapter extends TreeMap<CharSequence,Collection<CharSequence>> {

    private static final long serialVersionUID = 1L;

    /**
     * CollectionAdapter from HttpHeaders.
     * @param headers
     * @throws IllegalArgumentException the HttpHeaders argument is null.
     */
    public CollectionAdapter(final HttpHeaders headers) {
        super(CharSequenceComparator.CASE_INSENSITIVE_ORDER);

        if (headers == null)
            throw new IllegalArgumentException();

        Iterable<CharSequence> localHeaderKeys = headers.getHeaderNames();
        for (CharSequence key : localHeaderKeys) {
            Iterable<CharSequence> localValues = headers.getValues(key);

            LinkedList<CharSequence> localCollection = new LinkedList<CharSequence>();
            for (final CharSequence value : localValues)
                localCollection.add(value);
            super.put(key, localCollection);
        }

    }

    /**
     * CollectionAdapter from Servlet API.
     * @param headers
     * @throws NullPointerException if headers is null.
     */
    public CollectionAdapter(final Map<String,List<String>> headers) {
        super(CharSequenceComparator.CASE_INSENSITIVE_ORDER);

        Iterable<String> keys = headers.keySet();
        for (String key : keys) {
            Iterable<String> values = headers.get(key);

            LinkedList<CharSequence> localCollection = new LinkedList<CharSequence>();
            for (final CharSequence value : values)
                localCollection.add(value);
            super.put(key, localCollection);
        }
    }
}
