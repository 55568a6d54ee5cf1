/*
 * Parses one XML text value into a BigDecimal. onListElementBegin accepts the element, onElement
 * parses it, and onListElementEnd pops back to the enclosing serializer; a list that ends with no
 * element fails.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.math.BigDecimal;

/**
 * A serializer for xsd simple type bigDecimal.
 */
class XsdBigDecimalToObject extends FailingSerializer {

    /**
     * Constructs a new instance.
     */
    public XsdBigDecimalToObject() {
        // do nothing
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        ValueVisitor visitor = context.getValueVisitor();

        try {
            if (value instanceof CharSequence) {
                // new BigDecimal accepts forms such as "-1.50" or "1.5E3", but surrounding
                // whitespace or an empty string throws NumberFormatException, which is rewrapped
                // below.
                visitor.onElement(new BigDecimal(value.toString()));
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
        throw new SerializationException("missing value for BigDecimal type");
    }

}
