/*
 * Delivers one Integer to the context's visitor, then pops the context. It accepts null, Integer,
 * any Number and decimal strings, and raises SerializationException for other types.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/*package*/ class BsfIntegerToObject extends FailingSerializer {

    public BsfIntegerToObject() {
    }

    @Override
    public void onElement(Transmuter.Context ct, Object value) {
        ValueVisitor visitor = ct.getValueVisitor();
        if (value == null) {
            visitor.onElement((Integer) null);
        } else if (value instanceof Integer) {
            visitor.onElement((Integer)value);
        } else if (value instanceof Number) {
            // Numbers narrow without a check. A Long 3000000000 wraps to -1294967296, and 7.9
            // truncates to 7.
            visitor.onElement(((Number) value).intValue());
        } else if (value instanceof String) {
            try {
                // Strings are parsed strictly: "3000000000" or "7.9" throws NumberFormatException.
                // That exception is rewrapped as SerializationException with its message and
                // cause.
                visitor.onElement(Integer.valueOf((String) value));
            } catch (NumberFormatException e) {
                throw new SerializationException(e.getMessage(), e);
            }
        }   else {
            throw new SerializationException(StringUtils.appendClassName(
                    value, new StringBuilder(), " can not be converted to an Integer"));
        }

        ct.pop();
    }
}
