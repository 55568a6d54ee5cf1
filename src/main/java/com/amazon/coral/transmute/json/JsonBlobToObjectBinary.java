/*
 * Passes a ByteBuffer blob or null straight to the output visitor and rejects any other value,
 * Base64 strings included, with a SerializationException.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.nio.ByteBuffer;

class JsonBlobToObjectBinary extends FailingSerializer {

    public JsonBlobToObjectBinary() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object entity) {
        final ValueVisitor output = context.getValueVisitor();
        if (entity == null) {
            output.onElement(null);
        } else if (entity instanceof ByteBuffer) {
            output.onElement((ByteBuffer) entity);
        } else {
            throw new SerializationException(getDisplayValue(entity) + " can not be converted to a Blob");
        }
        // The blob model is popped only after a value has been emitted.
        context.pop();
    }
}
