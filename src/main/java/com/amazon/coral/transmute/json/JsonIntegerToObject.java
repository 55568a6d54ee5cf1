package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link IntegerModel}'s from a Json value to a {@link Integer}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a Integer
 */
class JsonIntegerToObject extends FailingSerializer {

    public JsonIntegerToObject() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof Number) {
            // intValue narrows silently. A Long 2147483648 becomes -2147483648, a Double 2.9
            // becomes 2, and Doubles above the int range clamp to Integer.MAX_VALUE.
            output.onElement(((Number) entity).intValue());
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to an Integer");
        }
        context.pop();
    }
}
