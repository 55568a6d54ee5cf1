/*
 * Delivers one Float to the context's visitor, then pops the context. It accepts null, Float, any
 * Number and numeric strings, and raises SerializationException for other types.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/*package*/ class BsfFloatToObject extends FailingSerializer {

    public BsfFloatToObject() {
    }

    @Override
    public void onElement(Transmuter.Context ct, Object value) {
        ValueVisitor visitor = ct.getValueVisitor();
        if (value == null) {
            visitor.onElement((Float) null);
        } else if (value instanceof Float) {
            visitor.onElement((Float)value);
        } else if (value instanceof Number) {
            // Narrowing never fails: a Double 1e40 becomes Float Infinity, and 0.1 becomes the
            // nearest float, 0.1f.
            visitor.onElement(((Number) value).floatValue());
        } else if (value instanceof String) {
            try {
                // A string out of range, like "1e40", also yields Infinity rather than an error.
                // Only unparseable text is rewrapped as SerializationException.
                visitor.onElement(Float.valueOf((String) value));
            } catch (NumberFormatException e) {
                throw new SerializationException(e.getMessage(), e);
            }
        } else {
            throw new SerializationException(StringUtils.appendClassName(
                    value, new StringBuilder(), " can not be converted to an Float"));
        }

        ct.pop();
    }
}
