/*
 * Delivers one Date to the context's visitor, then pops the context. Non-Date inputs are read as
 * seconds since the epoch, from a Number or a numeric String. Any other type raises
 * SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.util.Date;

/*package*/ class BsfDateToObject extends FailingSerializer {

    public BsfDateToObject() {
    }

    @Override
    public void onElement(Transmuter.Context ct, Object value) {
        ValueVisitor visitor = ct.getValueVisitor();
        if (value == null) {
            visitor.onElement((Date) null);
        } else if (value instanceof Date) {
            visitor.onElement((Date)value);
        } else {
            // d stays null for types outside Double, Number and String. That null routes control
            // to the error branch below.
            Double d = null;
            if (value instanceof Double) {
                d = (Double)value;
            } else if (value instanceof Number) {
                d = ((Number)value).doubleValue();
            } else if (value instanceof String) {
                // A string such as "1.5" parses, but "abc" throws NumberFormatException, which is
                // rewrapped as SerializationException.
                try {
                    d = Double.valueOf((String)value);
                } catch (NumberFormatException e) {
                    throw new SerializationException(e.getMessage(), e);
                }
            }
            // For example, 1.5 seconds becomes Math.round(1500.0) = 1500 ms, and 0.0004 seconds
            // rounds to 0 ms.
            if (d != null) {
                // Seconds since epoch to milliseconds.
                long millis = Math.round((d.doubleValue() * 1000.0));
                visitor.onElement(new Date(millis));
            } else {
                throw new SerializationException(StringUtils.appendClassName(value,  
                    new StringBuilder(), " can not be converted to seconds since epoch"));
            }
        }

        ct.pop();
    }
}
