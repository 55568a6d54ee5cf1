/*
 * Passes a character sequence to the context's value visitor unchanged and rejects any other
 * input. Unlike the numeric converters, an empty list yields a value instead of failing.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * Converts string serializations from {@link CharSequence} by passing them to {@link ValueVisitor#onElement(Object)}.
 *
 * @see FailingSerializer
 *
 */
class XsdStringToObject extends FailingSerializer {

    /**
     * Constructor.
     */
    public XsdStringToObject() {
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {

        ValueVisitor v = context.getValueVisitor();
        if (value instanceof CharSequence) {
            v.onElement(value);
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
        // An empty list is read as an empty string, emitted before the context's pushback and pop
        // so the visitor still receives a value.
        context.getValueVisitor().onElement("");
        context.pushback();
        context.pop();
    }
}
