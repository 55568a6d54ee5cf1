package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link FloatModel}'s from a Json value to a {@link Float}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a Float
 */
class JsonFloatToObject extends FailingSerializer {

    public JsonFloatToObject() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof Number) {
            // floatValue narrows. 0.1 loses precision, and 1e39 becomes Float.POSITIVE_INFINITY.
            output.onElement(((Number) entity).floatValue());
        } else if (entity instanceof String) {
            // These are the same non-finite tokens as the double serializer, matched
            // case-sensitively. Any other string, including numeric text, is rejected.
            switch ((String) entity) {
                case "Infinity":
                case "+Infinity":
                    output.onElement(Float.POSITIVE_INFINITY);
                    break;
                case "NaN":
                    output.onElement(Float.NaN);
                    break;
                case "-Infinity":
                    output.onElement(Float.NEGATIVE_INFINITY);
                    break;
                default:
                    throw new SerializationException(getDisplayValue(entity) + " can not be converted to a Float");
            }
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a Float");
        }
        context.pop();
    }
}
