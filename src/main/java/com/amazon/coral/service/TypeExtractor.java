/*
 * Reads the "__type" field from a visited value: only the outermost complex value and only its
 * "__type" element are accepted, and the scalar seen inside that element is stored in the public
 * type field.
 */
package com.amazon.coral.service;

import com.amazon.coral.value.NullValueVisitor;

public class TypeExtractor extends NullValueVisitor {
    /** the name of the type field */
    public static final String DEFAULT_TYPE_FIELD_NAME = "__type";

    /** the extracted type */
    public CharSequence type = null;

    /** whether we've started visiting */
    private boolean started = false;

    /** whether we are reading the type value */
    private boolean expectingType = false;

    /**
     * Constructs a new {@link TypeExtractor}.
     */
    public TypeExtractor() {
    }

    @Override
    public boolean onComplexBegin() {
        // Only the first complex value begun returns true; any later one, such as a nested
        // structure, returns false.
        if (!started) {
            started = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onComplexElementBegin(final CharSequence name) {
        if (DEFAULT_TYPE_FIELD_NAME.contentEquals(name)) {
            expectingType = true;
            return true;
        }
        return false;
    }

    @Override
    public void onComplexElementEnd(final CharSequence name) {
        expectingType = false;
    }

    @Override
    public void onElement(final Object value) {
        if (expectingType) {
            // The cast assumes a CharSequence; clearing the flag keeps a later scalar from
            // overwriting the stored type.
            type = (CharSequence) value;
            expectingType = false;
        }
    }

    @Override
    public boolean onListBegin() {
        return false;
    }

    @Override
    public boolean onListElementBegin() {
        return false;
    }

}
