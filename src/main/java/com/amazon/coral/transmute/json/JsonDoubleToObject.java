package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This Serializer is responsible for serializing {@link DoubleModel}'s from a Json value to a {@link Double}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a Double
 */
public class JsonDoubleToObject extends FailingSerializer {

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof Number) {
            // Any Number widens to double, so Long values above 2^53 lose precision.
            output.onElement(((Number) entity).doubleValue());
        } else if (entity instanceof String) {
            // Strings are accepted only for the non-finite tokens, which JSON numbers cannot
            // express. Matching is case-sensitive, so "nan", "inf" and numeric text such as "1.5"
            // are all rejected.
            switch ((String) entity) {
                case "Infinity":
                case "+Infinity":
                    output.onElement(Double.POSITIVE_INFINITY);
                    break;
                case "NaN":
                    output.onElement(Double.NaN);
                    break;
                case "-Infinity":
                    output.onElement(Double.NEGATIVE_INFINITY);
                    break;
                default:
                    throw new SerializationException(getDisplayValue(entity) + " is not an expected Json type");
            }
        } else {
            throw new SerializationException(getDisplayValue(entity) + " is not an expected Json type");
        }
        context.pop();
    }
}
