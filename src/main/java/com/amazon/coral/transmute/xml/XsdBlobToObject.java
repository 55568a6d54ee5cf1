/*
 * Decodes base64 XML text into a ByteBuffer for the value visitor. Unlike the numeric handlers, a
 * list that ends without a value yields an empty buffer instead of an error.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.nio.ByteBuffer;
import java.util.Base64;

/**
 * A serializer for xsd simple type base64Binary.
 */
class XsdBlobToObject extends FailingSerializer {
    
    /**
     * A single zero-length buffer is shared by every instance and call, and it is emitted whenever
     * the value is absent.
     */
    private static final ByteBuffer EMPTY = ByteBuffer.wrap(new byte[0]);

    /**
     * Constructs a new instance.
     */
    public XsdBlobToObject() {
        // do nothing
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        ValueVisitor visitor = context.getValueVisitor();

        if (value instanceof CharSequence) {
            // xsd base64Binary definition allows to split encoded strings over multiple lines
            byte[] decoded;
            try {
                // The MIME decoder ignores line separators and other characters outside the base64
                // alphabet. Bad padding raises IllegalArgumentException, which becomes a
                // SerializationException.
                decoded = Base64.getMimeDecoder().decode(value.toString());
            } catch (IllegalArgumentException e) {
                throw new SerializationException("Invalid Base64 encoding", e);
            }
            // The decoded array is wrapped without copying, so the buffer spans exactly the
            // decoded bytes.
            visitor.onElement(ByteBuffer.wrap(decoded));
        } else {
            throw new SerializationException("hex binary must follow xsd1.1 definition");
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
        // synthesize empty element event on list end
        context.getValueVisitor().onElement(EMPTY);
        // The list-end event is pushed back before popping, so the serializer that becomes active
        // after pop also receives it.
        context.pushback();
        context.pop();
    }

}
