package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link ByteModel}'s from a Json value to a {@link Byte}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a Byte
 */
class JsonByteToObject extends FailingSerializer {

    public JsonByteToObject() {
    }

    @Override
    public void onElement(Transmuter.Context context, final Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof Number) {
            // byteValue narrows without a range check. 300 becomes 44, 128 becomes -128, and a
            // Double 1.9 becomes 1.
            output.onElement(((Number) entity).byteValue());
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a Byte");
        }
        context.pop();
    }
}
