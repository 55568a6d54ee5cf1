/*
 * Converts a decoded value into a BigInteger for the output visitor, accepting null or any Number
 * and throwing SerializationException for everything else.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.json.numbers.BigNumber;

import java.math.BigDecimal;
import java.math.BigInteger;

public class JsonBigIntegerToObject extends FailingSerializer {
    @Override
    public void onElement(final Transmuter.Context context,
                          final Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof BigInteger) {
            output.onElement((BigInteger)entity);
        } else if (entity instanceof BigNumber) {
            output.onElement(((BigNumber)entity).bigIntegerValue());
        } else if (entity instanceof BigDecimal) {
            // This branch must come before the Number branch because a BigDecimal's text may have
            // no dot, as in 1E+3, which new BigInteger rejects. toBigInteger drops any fraction.
            output.onElement(((BigDecimal)entity).toBigInteger());
        } else if (entity instanceof Number) {
            try {
                String str = entity.toString();
                // A dot marks a fraction or exponent form. Double 3.7 gives 3 and 1.0E10 gives
                // 10000000000, both through BigDecimal, while Long 42 parses directly. Double NaN
                // has no dot and fails in new BigInteger.
                BigInteger value = str.contains(".")
                        ? new BigDecimal(str).toBigInteger()
                        : new BigInteger(str);
                output.onElement(value);
            } catch (NumberFormatException e) {
                throw new SerializationException(
                        getDisplayValue(entity) + " " + entity + " can not be converted to a BigInteger");
            }
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a BigInteger");
        }
        // The model is popped only after a value has been emitted.
        context.pop();
    }
}
