package com.amazon.coral.transmute.xml;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.BlobModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Serialize Blobs into Base64 encoded Strings. */
class ObjectBlobToXsd extends FailingSerializer {

    /**
     * Writes a ByteBuffer as one Base64 string element, closes the list and pops the context.
     */
    @Override
    public void onElement(final Transmuter.Context context, final Object object) {
        final Model model = context.getModel(Model.class);
        if (!(model instanceof BlobModel)) {
            throw new SerializationException(
                ModelIndexes.appendModel("Expected Blob, not ", model));
        }

        final ValueVisitor visitor = context.getValueVisitor();
        if (!(object instanceof ByteBuffer)) {
            throw new SerializationException(
                "Expected ByteBuffer, not " + object.getClass());
        }
        visitor.onListElementBegin();
        // Encodes a read-only duplicate from the buffer's position to its limit, so the caller's
        // buffer position is untouched. For example, 3 bytes give 4 characters and 4 bytes give
        // 8 characters ending in "==".
        final ByteBuffer base64 = Base64.getEncoder().encode(((ByteBuffer) object).asReadOnlyBuffer());
        // Base64 output is ASCII, so ISO-8859-1 maps each byte to exactly one character.
        visitor.onElement(StandardCharsets.ISO_8859_1.decode(base64).toString());
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pop();
    }
}
