/*
 * Delivers one Byte to the context's visitor and then pops the context. It accepts null, bytes,
 * any Number and decimal strings, and rejects other types with SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/*package*/ class BsfByteToObject extends FailingSerializer {

    public BsfByteToObject() {
    }

    @Override
    public void onElement(Transmuter.Context ct, Object value) {
        ValueVisitor visitor = ct.getValueVisitor();
        if (value == null) {
            visitor.onElement((Byte) null);
        } else if (value instanceof Byte) {
            visitor.onElement((Byte)value);
        } else if (value instanceof Number) {
            // Numbers narrow silently: an Integer 300 becomes 44 (300 − 256), and 2.9 becomes 2.
            visitor.onElement(((Number) value).byteValue());
        } else if (value instanceof String) {
            try {
                // Unlike the Number branch, strings are range-checked. "300" or "x" throws
                // NumberFormatException, which is rewrapped as SerializationException with the
                // original as cause.
                visitor.onElement(Byte.valueOf((String) value));
            } catch (NumberFormatException e) {
                throw new SerializationException(e.getMessage(), e);
            }
        } else {
            throw new SerializationException(StringUtils.appendClassName(
                value, new StringBuilder(), " can not be converted to an Byte"));
        }

        ct.pop();
    }
}
