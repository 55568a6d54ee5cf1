package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.util.Date;

/**
 * This Serializer is responsible for serializing {@link TimestampModel}'s from a Json number of seconds since epoch
 * to a {@link Date}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a Date
 */
public class JsonDateToObject extends FailingSerializer {

    @Override
    public void onElement(final Transmuter.Context context,
                          final Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        // time stays null for anything that is not a Number, which routes it to the error branch.
        Double time = null;
        if (entity == null) {
            output.onElement(null);
        } else {
            if (entity instanceof Number) {
                time = ((Number)entity).doubleValue();
            }
            if (time != null) {
                // Input is seconds since epoch, possibly fractional, rounded to the nearest
                // millisecond: 1700000000.25 becomes 1700000000250 ms. Math.round maps NaN to 0,
                // the epoch, and saturates infinities at the long limits.
                output.onElement(new Date(Math.round(time.doubleValue() * 1000)));
            } else {
                throw new SerializationException(
                    getDisplayValue(entity) + " can not be converted to milliseconds since epoch");
            }
        }
        context.pop();
    }
}
