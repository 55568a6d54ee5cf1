/*
 * Turns one BSF value into a BigDecimal for the context's visitor, then pops the context. Only
 * null or a String is accepted, so a Double or Long raises SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.math.BigDecimal;

/*package*/ class BsfBigDecimalToObject extends FailingSerializer {

    public BsfBigDecimalToObject() {
    }

    @Override
    public void onElement(Transmuter.Context ct, Object value) {
        ValueVisitor visitor = ct.getValueVisitor();
        if (value == null) {
            visitor.onElement((BigDecimal)null);
        } else if (value instanceof String) {
            // A malformed string makes the BigDecimal constructor throw NumberFormatException, and
            // it is passed on unwrapped.
            visitor.onElement(new BigDecimal((String)value));
        } else {
            throw new SerializationException(StringUtils.appendClassName(value,
                new StringBuilder(), " cannot be converted to a BigDecimal"));
        }

        // This runs only after the visitor got the value. A throw above skips the pop.
        ct.pop();
    }
}
