/*
 * Reads a JSON value into a float for a float model. Null passes through as null, any Number is
 * narrowed with floatValue, and the exact strings for NaN and the two infinities become the
 * matching Float constants. Anything else throws SerializationException.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class PermissiveJsonFloatToObject extends FailingSerializer {

    /**
     * Float.toString gives "NaN", "Infinity" and "-Infinity", and String.equals matches only a
     * String with exactly those characters.
     */
    private final String NaN = String.valueOf(Float.NaN);
    private final String POSITIVE_INFINITY = String.valueOf(Float.POSITIVE_INFINITY);
    private final String NEGATIVE_INFINITY = String.valueOf(Float.NEGATIVE_INFINITY);

    public PermissiveJsonFloatToObject() {}

    /**
     * Convert the value into a float
     */
    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        ValueVisitor visitor = context.getValueVisitor();
        if (obj == null) {
            // onElement with null
            visitor.onElement(null);
        } else if (obj instanceof Number) {
            // Narrowing can round: an Integer 16777217 becomes 1.6777216E7.
            visitor.onElement(((Number) obj).floatValue());
        } else if (NaN.equals(obj)) {
            visitor.onElement(Float.NaN);
        } else if (POSITIVE_INFINITY.equals(obj)) {
            visitor.onElement(Float.POSITIVE_INFINITY);
        } else if (NEGATIVE_INFINITY.equals(obj)) {
            visitor.onElement(Float.NEGATIVE_INFINITY);
        } else {
            throw new SerializationException(getDisplayValue(obj) + " can not be converted to a Float");
        }

        // This line is reached only after a value has gone to the visitor, because the failing
        // branch exits by throwing.
        context.pop();
    }

}
