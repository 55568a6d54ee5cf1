package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.nio.ByteBuffer;
import java.util.Base64;

/**
 * This Serializer is responsible for serializing {@link BlobModel}'s from a Json string to a {@link ByteBuffer}.
 *
 * <p>
 * This class can be overridden to allow additional types to be converted to a ByteBuffer
 */
class JsonBlobToObject extends FailingSerializer {

    public JsonBlobToObject() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof CharSequence) {
            try {
                // Decodes with the basic base64 alphabet. URL-safe or malformed input raises
                // IllegalArgumentException, which is rethrown as SerializationException. The
                // result has position 0 and limit equal to the decoded length.
                output.onElement(ByteBuffer.wrap(Base64.getDecoder().decode(entity.toString())));
            } catch (IllegalArgumentException iae) {
                throw new SerializationException(iae);
            }
        } else {
            // Only character data is accepted here; a ByteBuffer is rejected.
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a Blob");
        }
        context.pop();
    }
}
