/*
 * Passes a ByteBuffer blob to the value visitor unchanged, without the Base64 encoding that
 * ObjectBlobToJson applies. Null is emitted as null, and any other type raises
 * SerializationException.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.nio.ByteBuffer;

class ObjectBlobToJsonBinary extends FailingSerializer
{
    public ObjectBlobToJsonBinary()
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
            // The buffer object itself is handed on, not a view or copy, so its position and
            // contents stay shared with the caller.
            value.onElement(data);
        } else {
            throw new SerializationException(
                CoralSharedUtils.appendObjectAndSuffix("'", data, "' can not be converted to a Blob")
            );
        }

        context.pop();
    }
}
