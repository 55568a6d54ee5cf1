/*
 * Delivers exactly one Boolean to the context's visitor, then removes the last pushed entry from
 * the context. The value is read leniently from several types, and only unsupported types fail.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * Converts Boolean, String, Character and Number values to Boolean.
 */
/*package*/ class BsfBooleanToObject extends FailingSerializer {

    public BsfBooleanToObject() {
    }

    @Override
    public void onElement(Transmuter.Context ct, Object value) {
        ValueVisitor visitor = ct.getValueVisitor();
        if (value == null) {
            visitor.onElement((Boolean)null);
        } else if (value instanceof Boolean) {
            visitor.onElement((Boolean) value);
        } else if (value instanceof String) {
            // The match ignores case, so "yes", "True" and "t" give TRUE. Every other string, such
            // as "no", "0" or "abc", gives FALSE rather than an error.
            String upper = ((String)value).toUpperCase();
            if (upper.equals("T") || upper.equals("Y") || upper.equals("1") || upper.equals("TRUE")
                || upper.equals("YES")) {
                visitor.onElement(Boolean.TRUE);
            } else {
                visitor.onElement(Boolean.FALSE);
            }
        } else if (value instanceof Character) {
            // Only T, Y and 1 count as true after upper-casing. For example, 'y' gives TRUE, while
            // 'N' and '0' give FALSE.
            Character upper = Character.toUpperCase((Character)value);
            if (upper.equals('T') || upper.equals('Y') || upper.equals('1')) {
                visitor.onElement(Boolean.TRUE);
            } else {
                visitor.onElement(Boolean.FALSE);
            }
        } else if (value instanceof Number) {
            // The number is truncated to int before the test, so 0.5 gives false and 2 gives true.
            // A long of 4294967296 also becomes 0 and gives false.
            visitor.onElement(((Number)value).intValue() != 0);
        } else {
            throw new SerializationException(StringUtils.appendClassName(value,
                new StringBuilder(), " can not be converted to an Boolean"));
        }

        // This is reached only when a callback was made. Exceptions leave the context unpopped.
        ct.pop();
    }
}
