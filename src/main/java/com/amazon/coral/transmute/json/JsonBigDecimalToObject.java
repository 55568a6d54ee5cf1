package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.json.numbers.BigNumber;

import java.math.BigDecimal;

/**
 * This Serializer is responsible for serializing {@link BigDecimalModel}'s from a Json value to a {@link BigDecimal}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a BigDecimal
 */
class JsonBigDecimalToObject extends FailingSerializer {

    public JsonBigDecimalToObject() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof BigDecimal) {
            output.onElement((BigDecimal)entity);
        } else if (entity instanceof BigNumber) {
            // BigNumber is unwrapped through its own bigDecimalValue rather than through its
            // string form.
            output.onElement(((BigNumber)entity).bigDecimalValue());
        } else if (entity instanceof Number) {
            try {
                // Going through the decimal string keeps the value as printed. A Double 0.1
                // becomes 0.1, not the binary expansion 0.1000000000000000055511151231257827. NaN
                // and Infinity throw NumberFormatException, which is reported below.
                output.onElement(new BigDecimal(String.valueOf(entity)));
            } catch (NumberFormatException e) {
                throw new SerializationException(getDisplayValue(entity) + " " + entity +
                        " can not be converted to a BigDecimal");
            }
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a BigDecimal");
        }
        // This line is reached only on success; a thrown SerializationException skips the pop.
        context.pop();
    }
}
