/*
 * Converts text of exactly one char into a Character value, popping back to the enclosing
 * serializer after it; a list with no value fails.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * A serializer for xsd simple type character. It is a synthetic xsd simple type.
 */
class XsdCharacterToObject extends FailingSerializer {

    /**
     * Constructs a new instance.
     */
    public XsdCharacterToObject() {
        // do nothing
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        ValueVisitor visitor = context.getValueVisitor();

        if (value instanceof CharSequence) {
            CharSequence seq = (CharSequence) value;
            // Length is counted in UTF-16 chars, so "", "ab" and a character written as a
            // surrogate pair all fail here.
            if (seq.length() != 1) {
                throw new SerializationException(value + " contains more than a single character");
            }
            // The char is autoboxed to Character before it reaches the visitor.
            visitor.onElement(seq.charAt(0));
        } else {
            throw new SerializationException("string must follow xsd1.1 definition");
        }
    }

    @Override
    public boolean onListElementBegin(final Transmuter.Context context) {
        return true;
    }

    @Override
    public void onListElementEnd(final Transmuter.Context context) {
        // Popping after the single value returns control to the serializer that pushed this model.
        context.pop();
    }

    @Override
    public void onListEnd(final Transmuter.Context context) {
        // Reaching list end while this serializer is still active means no value element arrived.
        throw new SerializationException("missing value for character type");
    }

}
