/*
 * Turns a ByteBuffer blob into a Base64 string for the value visitor. Null is emitted as null, and
 * any other type raises SerializationException before the context is popped.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

class ObjectBlobToJson extends FailingSerializer
{
    public ObjectBlobToJson()
    {
    }

    /** {@inheritDoc} */
    @Override
    public void onElement(Transmuter.Context context, final Object data)
        throws SerializationException
    {
        final ValueVisitor value = context.getValueVisitor();

        if (data == null) {
            value.onElement(null);
        } else if (data instanceof ByteBuffer) {
            // Encoding a read-only view consumes only the view's position, so the caller's buffer
            // keeps its position. Only the bytes between position and limit are encoded.
            ByteBuffer ro = ((ByteBuffer) data).asReadOnlyBuffer();
            ByteBuffer enc = Base64.getEncoder().encode(ro);
            // Base64 output is ASCII, so ISO-8859-1 decoding maps each byte to one char; for
            // example, the bytes 1, 2, 3 become "AQID".
            value.onElement(StandardCharsets.ISO_8859_1.decode(enc).toString());
        } else {
            throw new SerializationException(
                CoralSharedUtils.appendObjectAndSuffix("'", data, "' can not be converted to a Blob")
            );
        }

        context.pop();
    }
}
