package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * A serializer for xsd simple type double.
 */
class XsdDoubleToObject extends FailingSerializer {

    /**
     * Constructs a new instance.
     */
    public XsdDoubleToObject() {
        // do nothing
    }

    /**
     * Double.parseDouble trims surrounding whitespace and takes Java forms such as "NaN",
     * "Infinity" or "1e3"; the XSD forms "INF", "+INF" and "-INF" are mapped first. Parse errors
     * become SerializationException.
     */
    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        ValueVisitor visitor = context.getValueVisitor();

        try {
            if (value instanceof CharSequence) {
                String text = value.toString().trim();
                if ("INF".equals(text) || "+INF".equals(text)) {
                    visitor.onElement(Double.POSITIVE_INFINITY);
                } else if ("-INF".equals(text)) {
                    visitor.onElement(Double.NEGATIVE_INFINITY);
                } else {
                    visitor.onElement(Double.parseDouble(value.toString()));
                }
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
        context.pop();
    }

    /**
     * An element without text ends the list with no entry, so an empty element is an error.
     */
    @Override
    public void onListEnd(final Transmuter.Context context) {
        throw new SerializationException("missing value for double type");
    }

}
