package com.amazon.coral.metrics;

import java.util.Iterator;

/**
 * A named group of metrics, with optional named attributes.
 */
public interface Group
        extends Comparable<Group> {
    /**
     * Redeclared to make equals and hashCode part of the contract alongside compareTo.
     */
    @Override
    boolean equals(Object obj);

    /**
     * @return an iterator over the names of this group's attributes
     */
    Iterator<String> getAttributeNames();

    /**
     * Return the value for an attribute.
     *
     * @param key the attribute name
     * @return the attribute value
     */
    String getAttributeValue(String key);

    String getName();

    @Override
    int hashCode();
}
