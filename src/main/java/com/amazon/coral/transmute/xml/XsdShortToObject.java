/*
 * Turns a character sequence into a Short and hands it to the context's value visitor. Any other
 * input type, or a malformed or out-of-range number, raises a SerializationException.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * Converts short string serializations from {@link CharSequence} to {@code short} objects by passing them to
 * {@link ValueVisitor#onElement(Object)}.
 *
 * @see FailingSerializer
 */
class XsdShortToObject extends FailingSerializer {

    /**
     * Constructor.
     */
    public XsdShortToObject() {
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        ValueVisitor v = context.getValueVisitor();
        if (value instanceof CharSequence) {
            try {
                // Short.parseShort takes an optional sign and decimal digits in -32768..32767, so
                // "-12" gives -12 while "40000" or " 5" throws.
                Short s = Short.parseShort(value.toString());
                v.onElement(s);
            } catch (NumberFormatException numberFormatException) {
                throw new SerializationException(numberFormatException);
            }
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
        context.pop();
    }

    @Override
    public void onListEnd(final Transmuter.Context context) {
        // An empty list means the element carried no value, which a short cannot represent, so it
        // fails.
        throw new SerializationException("missing value for short type");
    }

}
