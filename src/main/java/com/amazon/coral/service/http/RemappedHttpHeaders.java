package com.amazon.coral.service.http;

import java.util.ArrayList;
import java.util.Set;

/**
 * Facade for HttpHeaders that allows certain names to be overridden by prefixed versions.
 * Filtered header names are stored in the backing headers with the x-amzn-Remapped- prefix.
 */
public class RemappedHttpHeaders implements HttpHeaders {
    /** The prefix we use to remap headers */
    private static final String REMAP_PREFIX = "x-amzn-Remapped-";

    /** The filter for which headers to remap */
    private final Set<CharSequence> filter;

    /** The underlying headers */
    private final HttpHeaders delegate;

    /**
     * Construct a new RemappedHttpHeaders
     * @param filter The fully qualified header names to remap
     * @param delegate The backing headers
     */
    public RemappedHttpHeaders(Set<CharSequence> filter, HttpHeaders delegate) {
        super();
        if (filter == null) {
            throw new IllegalArgumentException();
        }
        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        // The filter set is kept by reference, not copied, and its own contains decides which
        // names match.
        this.filter = filter;
        this.delegate = delegate;
    }

    /**
     * Add the remap prefix to a fully qualified header name
     * @param name The fully qualified header name being filtered
     * @return The name in the backing headers
     */
    private String addPrefix(CharSequence name) {
        return REMAP_PREFIX + name;
    }

    /**
     * Does the name have the filtered prefix?
     * @param name a candidate name
     * @return true if the name has the filtered prefix
     */
    private boolean hasPrefix(CharSequence name) {
        // Case is ignored for the prefix. A name equal to the bare prefix does not count, because
        // a non-empty suffix is required.
        return name.length() > REMAP_PREFIX.length() &&
            name.toString().substring(0, REMAP_PREFIX.length()).equalsIgnoreCase(REMAP_PREFIX);

    }

    /**
     * Removes the remap prefix from a fully qualified header name
     * @param name The name in the wrapped headers
     * @return The header name after removing the remap prefix
     */
    private String removePrefix(CharSequence name) {
        if ( ! hasPrefix(name)) {
            throw new IllegalArgumentException();
        }
        // Strips by length, so the suffix keeps its own case whatever case the prefix was written
        // in.
        return name.toString().substring(REMAP_PREFIX.length());
    }

    /**
     * Gets the actual name in the headers for a provided name
     *
     * @param name An externally provided name
     * @return The name mapped to include the prefix if it remapped
     */
    private CharSequence resolveNameForGet(CharSequence name) {
        // Reads of a filtered name go to its prefixed copy, so any unprefixed value in the backing
        // headers is never returned for it.
        return filter.contains(name) ? addPrefix(name) : name;
    }

    @Override
    public void addValue(CharSequence name, CharSequence... values) {
        /*
         * A prefixed name of a filtered header cannot be set directly,
         * since no caller could read it back under that name
         */
        if (hasPrefix(name) && filter.contains(removePrefix(name))) {
            String ret = "No HTTP header name could possibly remap to `%s`; set `%s` instead";
            throw new IllegalArgumentException(String.format(ret, name, removePrefix(name)));
        }
        // For example, with "Host" filtered, addValue("Host", v) stores v under
        // "x-amzn-Remapped-Host".
        if (filter.contains(name)) {
            delegate.addValue(addPrefix(name), values);
        } else {
            delegate.addValue(name, values);
        }
    }

    @Override
    public Iterable<CharSequence> getHeaderNames() {
        /*
         * Unprefixed filtered names are skipped; remapped names are reported under their original names
         */
        ArrayList<CharSequence> list = new ArrayList<CharSequence>();
        for (CharSequence headerName: delegate.getHeaderNames()) {
            if (filter.contains(headerName)) {
                continue;
            } else if (hasPrefix(headerName) && filter.contains(removePrefix(headerName))) {
                list.add(removePrefix(headerName));
            } else {
                list.add(headerName);
            }
        }
        // A new list is built on every call, and changing it does not touch the backing headers.
        return list;
    }

    @Override
    public CharSequence getValue(CharSequence name) {
        return delegate.getValue(resolveNameForGet(name));
    }

    @Override
    public Iterable<CharSequence> getValues(CharSequence name) {
        return delegate.getValues(resolveNameForGet(name));
    }
}
