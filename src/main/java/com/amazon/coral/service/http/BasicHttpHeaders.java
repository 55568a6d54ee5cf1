package com.amazon.coral.service.http;

import com.amazon.coral.util.CharSequenceHashFunctor;
import com.amazon.coral.util.CharSequenceHashMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

/**
 * Basic implementation of the HTTP headers interface.
 */
public class BasicHttpHeaders implements DeletableHttpHeaders {

    /**
     * Each value is either a lone CharSequence, after a single one-value add, or a LinkedList.
     * Names match case-insensitively.
     */
    private final Map<CharSequence, Object> headerValues;

    /**
     * Instantiate a new empty headers instance.
     */
    public BasicHttpHeaders() {
        headerValues = new CharSequenceHashMap(CharSequenceHashFunctor.CASE_INSENSITIVE);
    }

    /**
     * Add values to a header.
     * @param name Name of the header.
     * @param values Value(s) of the header.
     */
    @Override
    public void addValue(final CharSequence name, final CharSequence... values) {
        if (name == null) {
            throw new IllegalArgumentException();
        }
        if (values == null) {
            throw new IllegalArgumentException("Null values array found for HTTP header '" + name + "'");
        }

        for (final CharSequence value : values) {
            if (value == null) {
                throw new IllegalArgumentException("At least one null value found for HTTP header '" + name + "'");
            }
        }

        // An empty array is rejected too, after the null checks above.
        if (values.length == 0) {
            throw new IllegalArgumentException();
        }

        Object mapVals = headerValues.get(name);
        LinkedList<CharSequence> list;

        // A second add turns a lone value into a list that keeps it first: adding "x", then "y"
        // and "z", gives [x, y, z].
        if (mapVals instanceof CharSequence){
            list = new LinkedList<CharSequence>();
            list.add((CharSequence)mapVals);
        } else if (mapVals instanceof LinkedList) {
            // The stored list is extended in place, so read-only views already returned by
            // getValues see the new values.
            list = (LinkedList<CharSequence>) mapVals;
        } else {
            // The first add of a single value is stored bare, without a list.
            if (values.length == 1) {
                headerValues.put(name, values[0]);
                return;
            } else {
                list = new LinkedList<CharSequence>();
            }
        }
        list.addAll(Arrays.asList(values));
        headerValues.put(name, list);
    }

    /**
     * Gets an iterator over all headers defined.
     * @return Header names.
     */
    @Override
    public Iterable<CharSequence> getHeaderNames() {
        return Collections.unmodifiableSet(headerValues.keySet());
    }

    /**
     * Get the first value associated with the named header.
     * @param name Name of the header.
     * @return First header value associated with the name, or null if the header is not present.
     */
    @Override
    public CharSequence getValue(final CharSequence name) {
        if (name == null) {
            throw new IllegalArgumentException();
        }
        Object val = headerValues.get(name);

        if (val instanceof CharSequence) {
            return (CharSequence) val;
        }

        if (val instanceof LinkedList) {
            // Lists stored here are never empty, so getFirst does not throw.
            return ((LinkedList<CharSequence>) val).getFirst();
        }

        return null;
    }

    /**
     * Gets an iterator over the values associated with the named header.
     * @param name Name of the header.
     * @return Header values associated with the name, or null if the name is not present.
     */
    @Override
    public Iterable<CharSequence> getValues(final CharSequence name) {
        if (name == null) {
            throw new IllegalArgumentException();
        }
        Object val = headerValues.get(name);
        if (val instanceof CharSequence) {
            // A lone value comes back as a fresh one-element list, while a stored list comes back
            // as a read-only view.
            LinkedList<CharSequence> ll= new LinkedList<CharSequence>();
            ll.add((CharSequence) val);
            return ll;
        }
        if (val instanceof LinkedList) {
            return Collections.unmodifiableList((LinkedList<CharSequence>) val);
        }

        return null;
    }

    /**
     * Remove values associated with the named header.
     * @param name Name of the header to remove values for.
     */
    @Override
    public void removeHeaderValues(CharSequence name) {
        headerValues.remove(name);
    }

    /**
     * Set a header to a single value, replacing any existing value(s) for that header.
     * @param name Name of the header.
     * @param value Value of the header.
     */
    @Override
    public void setHeaderValue(CharSequence name, CharSequence value) {
        // Always stores a list, even for one value, so a later addValue appends after it.
        LinkedList<CharSequence> list = new LinkedList<CharSequence>();
        list.add(value);
        headerValues.put(name, list);
    }
}
