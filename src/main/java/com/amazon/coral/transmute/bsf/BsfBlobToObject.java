/*
 * Hands a byte array to the context's visitor as a ByteBuffer, or passes null through, then pops
 * the context. Any other type raises SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.nio.ByteBuffer;

/*package*/ class BsfBlobToObject extends FailingSerializer {

    public BsfBlobToObject() {
    }

    @Override
    public void onElement(Transmuter.Context ct, Object value) {
        ValueVisitor visitor = ct.getValueVisitor();
        if (value == null) {
            visitor.onElement((ByteBuffer) null);
        } else if (value instanceof byte[]) {
            // ByteBuffer.wrap shares the array rather than copying it. Later writes to the array
            // are therefore visible through the buffer.
            visitor.onElement(ByteBuffer.wrap((byte[]) value));
        } else {
            throw new SerializationException(StringUtils.appendClassName(
                    value, new StringBuilder(), " can not be converted to an Blob"));
        }

        // This is skipped when the exception above is thrown.
        ct.pop();
    }
}
