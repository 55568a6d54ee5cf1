/*
 * Parses one XML text value into an Integer within a list-element frame, popping back to the
 * enclosing serializer after the value; a list with no value fails.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * A serializer for xsd simple type integer.
 */
class XsdDecimalToObject extends FailingSerializer {

    /**
     * Constructs a new instance.
     */
    public XsdDecimalToObject() {
        // do nothing
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        ValueVisitor visitor = context.getValueVisitor();
        try {
            if (value instanceof CharSequence) {
                // Integer.parseInt accepts -2147483648 to 2147483647 with an optional sign.
                // "2147483648", "1.0" and "" throw NumberFormatException, which is rewrapped
                // below.
                visitor.onElement(Integer.parseInt(value.toString()));
            } else {
                throw new SerializationException("string must follow xsd1.1 definition");
            }
        } catch (NumberFormatException e) {
            throw new SerializationException(e);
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
        throw new SerializationException("missing value for decimal type");
    }

}
