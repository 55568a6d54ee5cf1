package com.amazon.coral.value.xml;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/**
 * Wraps a QueryStringMap in a Value.
 */
public class QueryStringMapValue implements Value {

    private final QueryStringMap map;

    /**
     * @param map The map to wrap
     */
    public QueryStringMapValue(QueryStringMap map) {
        // Stored as given, null included; getQueryStringMap returns this same reference.
        this.map = map;
    }

    @Override
    public void accept(ValueVisitor visitor) {
        // Not yet implemented
    }

    public QueryStringMap getQueryStringMap() {
        return map;
    }

    @Override
    public Value getValue(CharSequence ... keys) {
        // Not yet implemented
        return null;
    }
}
