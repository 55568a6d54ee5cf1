package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link ShortModel}'s from a Json value to a {@link Short}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a Short
 */
class JsonShortToObject extends FailingSerializer {

    public JsonShortToObject() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof Number) {
            // shortValue narrows without a range check. 40000 becomes -25536, and a Double 1.9
            // becomes 1.
            output.onElement(((Number) entity).shortValue());
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a Short");
        }
        context.pop();
    }
}
