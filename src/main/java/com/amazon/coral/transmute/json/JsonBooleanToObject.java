/*
 * Converts a decoded value into a Boolean, accepting null, Boolean, a fixed set of words and
 * digits, and Double, and throwing SerializationException for anything else.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link BooleanModel}'s from a Json value to a {@link Boolean}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a Boolean
 */
public class JsonBooleanToObject extends FailingSerializer {

    @Override
    public void onElement(final Transmuter.Context context,
                          final Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof Boolean) {
            output.onElement((Boolean)entity);
        } else if (entity instanceof String) {
            // Upper-casing makes matching case-insensitive, so "yes" and "True" both give true.
            // The error message shows the upper-cased text.
            final String value = ((String)entity).toUpperCase();
            if (value.equals("T") || value.equals("Y") || value.equals("1") || value.equals("TRUE") ||
                    value.equals("YES")) {
                output.onElement(true);
            } else if (value.equals("F") || value.equals("N") || value.equals("0") ||
                    value.equals("FALSE") || value.equals("NO")) {
                output.onElement(false);
            } else {
                throw new SerializationException("'" + value + "' can not be converted to an Boolean");
            }
        } else if (entity instanceof Double) {
            // The value is truncated toward zero before the test, so 0.5 and -0.9 give false while
            // 1.2 gives true. Only Double gets here; other Number types fall to the exception.
            output.onElement(((Double)entity).intValue() != 0);
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a Boolean");
        }
        context.pop();
    }
}
