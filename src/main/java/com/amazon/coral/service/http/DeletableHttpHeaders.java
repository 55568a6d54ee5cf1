/*
 * Marks headers as mutable and sets a header by removing the values under its key, then adding the
 * new one.
 */
package com.amazon.coral.service.http;

@Deprecated
public interface DeletableHttpHeaders extends HttpHeaders {

    @Override
    default boolean isImmutable() {
        return false;
    }

    @Override
    default void setHeaderValue(final CharSequence key, final CharSequence value) {
        removeHeaderValues(key);
        addValue(key, value);
    }

}
