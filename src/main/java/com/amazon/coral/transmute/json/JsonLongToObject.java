package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link LongModel}'s from a Json value to a {@link Long}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a Long
 */
class JsonLongToObject extends FailingSerializer {

    public JsonLongToObject() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof Number) {
            // longValue truncates fractions and clamps out-of-range Doubles: 2.9 gives 2, and 1e19
            // gives Long.MAX_VALUE. A BigInteger wider than 64 bits keeps only its low-order 64
            // bits.
            output.onElement(((Number) entity).longValue());
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a Long");
        }
        context.pop();
    }
}
