package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This class will attempt to convert any Number instance into a double.
 * It also supports special values such as Infinity, -Infinity and NaN.
 */
public class PermissiveJsonDoubleToObject extends FailingSerializer {

    /**
     * These hold the text forms Java gives the constants: "NaN", "Infinity" and "-Infinity".
     * Matching is exact and case-sensitive, so "inf" or "+Infinity" falls through to the
     * exception.
     */
    private final String NaN = String.valueOf(Double.NaN);
    private final String POSITIVE_INFINITY = String.valueOf(Double.POSITIVE_INFINITY);
    private final String NEGATIVE_INFINITY = String.valueOf(Double.NEGATIVE_INFINITY);

    /**
     * Transform the source element into a double
     */
    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        // Exactly one branch either emits a value or throws. Only the emitting branches reach pop.
        ValueVisitor visitor = context.getValueVisitor();
        // Convert numbers and the special string values into a double
        if (obj == null) {
            // onElement with null
            visitor.onElement(null);
        } else if (obj instanceof Number) {
            // Any Number is accepted and converted with doubleValue. A long above 2^53 or a long
            // BigDecimal can lose digits this way.
            visitor.onElement(((Number) obj).doubleValue());
        } else if (NaN.equals(obj)) {
            visitor.onElement(Double.NaN);
        } else if (POSITIVE_INFINITY.equals(obj)) {
            visitor.onElement(Double.POSITIVE_INFINITY);
        } else if (NEGATIVE_INFINITY.equals(obj)) {
            visitor.onElement(Double.NEGATIVE_INFINITY);
        } else {
            // A String holding a normal number, such as "1.5", is not parsed. Only the three
            // special strings above are accepted.
            throw new SerializationException(getDisplayValue(obj) + " is not an expected Json type");
        }

        // The pop is skipped when the exception is thrown.
        context.pop();
    }

}
