/*
 * Passes a ByteBuffer straight to the visitor, writes null as a null ByteBuffer, and pops. Any
 * other type, including a byte array, throws SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.nio.ByteBuffer;

/**
 * Serializer to convert a Blob model object to BSF. The following type is expected as the incoming Object: java.nio.ByteBuffer
 */
class ObjectBlobToBsf extends FailingSerializer {

    public ObjectBlobToBsf() {}

    @Override
    public void onElement(final Transmuter.Context context, final Object data) {
        final ValueVisitor visitor = context.getValueVisitor();
        if (data == null) {
            visitor.onElement((ByteBuffer) null);
        } else if (data instanceof ByteBuffer) {
            visitor.onElement((ByteBuffer) data);
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix(
                    "'", data, "' can not be converted to an Blob"));
        }

        // Popping comes after the emit, so a rejected value leaves the context stack unchanged
        // when the exception propagates.
        context.pop();
    }

}
