/*
 * Delivers one Character to the context's visitor, then pops the context. Accepted inputs are
 * null, characters, numbers taken as char codes, and one-character strings. Everything else raises
 * SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/*package*/ class BsfCharacterToObject extends FailingSerializer {

    public BsfCharacterToObject() {
    }

    @Override
    public void onElement(Transmuter.Context ct, Object value) {
        ValueVisitor visitor = ct.getValueVisitor();
        if (value == null) {
            visitor.onElement((Character) null);
        } else if (value instanceof Character) {
            visitor.onElement((Character)value);
        } else if (value instanceof Number) {
            // The number's int value is cast to char, so 65 gives 'A'. A value outside 0–65535
            // wraps modulo 65536: 65601 also gives 'A'.
            visitor.onElement((char) ((Number) value).intValue());
        } else if (value instanceof String) {
            String str = (String) value;
            // Only a string of exactly one char is accepted. Both "" and "ab" are rejected with
            // the string quoted in the message.
            if (str.length() != 1) {
                throw new SerializationException(StringUtils.appendTwo("'", str, "' can not be converted to a Character"));
            }
            visitor.onElement(str.charAt(0));
        } else {
            throw new SerializationException(StringUtils.appendClassName(
                    value, new StringBuilder(), " can not be converted to a Character"));
        }

        ct.pop();
    }
}
