/*
 * Maps the XSD boolean lexical forms "1", "0", "true" and "false" to Boolean values. Any other
 * text, including "True" or values with surrounding spaces, fails, and so does a list with no
 * value.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * A serializer for xsd simple type boolean.
 */
class XsdBooleanToObject extends FailingSerializer {

    /**
     * Constructs a new instance.
     */
    public XsdBooleanToObject() {
        // do nothing
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        ValueVisitor visitor = context.getValueVisitor();

        if (value instanceof CharSequence) {
            CharSequence seq = (CharSequence) value;
            // The length tests filter out most inputs before the string comparisons. For example
            // "yes" has length 3, matches no branch, and ends in the exception.
            if (seq.length() == 1 && seq.charAt(0) == '1') {
                visitor.onElement(Boolean.TRUE);
            } else if (seq.length() == 1 && seq.charAt(0) == '0') {
                visitor.onElement(Boolean.FALSE);
            } else if (seq.length() == 4 && "true".equals(seq)) {
                visitor.onElement(Boolean.TRUE);
            } else if (seq.length() == 5 && "false".equals(seq)) {
                visitor.onElement(Boolean.FALSE);
            } else {
                throw new SerializationException("boolean must follow xsd1.1 definition");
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
        // Popping after the single value returns control to the serializer that pushed this model.
        context.pop();
    }

    @Override
    public void onListEnd(final Transmuter.Context context) {
        // Reaching list end while this serializer is still active means no value element arrived.
        throw new SerializationException("missing value for boolean type");
    }

}
