/*
 * Delivers one Double to the context's visitor, then pops the context. It accepts null, Double,
 * any Number and numeric strings, and raises SerializationException for anything else.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/*package*/ class BsfDoubleToObject extends FailingSerializer {

    public BsfDoubleToObject() {
    }

    @Override
    public void onElement(Transmuter.Context ct, Object value) {
        ValueVisitor visitor = ct.getValueVisitor();
        if (value == null) {
            visitor.onElement((Double)null);
        } else if (value instanceof Double) {
            visitor.onElement((Double)value);
        } else if (value instanceof Number) {
            // A long beyond 2^53 may lose precision here. For example, 9007199254740993 becomes
            // 9007199254740992.0.
            visitor.onElement(((Number)value).doubleValue());
        } else if (value instanceof String) {
            try {
                // Double.valueOf also accepts "1e3", giving 1000.0, as well as "NaN" and
                // "Infinity". Unparseable text is rewrapped as SerializationException.
                visitor.onElement(Double.valueOf((String)value));
            } catch (NumberFormatException e) {
                throw new SerializationException(e.getMessage(), e);
            }
        } else {
            throw new SerializationException(StringUtils.appendClassName(
                value, new StringBuilder(), " can not be converted to an Double"));
        }

        ct.pop();
    }
}
