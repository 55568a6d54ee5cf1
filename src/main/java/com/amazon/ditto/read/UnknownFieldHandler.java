package com.amazon.ditto.read;

import com.amazon.ditto.TypeContext;
import com.amazon.ditto.Untyped;
import com.amazon.ditto.util.Constant;

/**
 * Encapsulates logic for handling unknown fields.
 * Implementations might choose to ignore the field.
 */
public interface UnknownFieldHandler {
    /**
     * Called when a field is encountered that isn't recognized.
     * @param context      {@link TypeContext} where this occurred
     * @param nameId       Name of the attribute
     * @param value        Value of the attribute
     * @param extended     Extended object to write value or out of bands writes to
     */
    void unknownField(TypeContext context, Constant nameId, Object value, Untyped extended);
}
