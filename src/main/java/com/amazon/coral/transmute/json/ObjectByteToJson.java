/*
 * Emits a Byte as its double value, so (byte) -5 becomes -5.0. Null is emitted as null, and any
 * other type raises SerializationException, including an Integer that would fit in a byte.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectByteToJson extends FailingSerializer
{
    public ObjectByteToJson()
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
        } else if (data instanceof Byte) {
            // Widening a byte to double is exact, so every value from -128 to 127 comes through
            // unchanged.
            value.onElement(((Byte) data).doubleValue());
        } else {
            throw new SerializationException(
                CoralSharedUtils.appendObjectAndSuffix("'", data, "' can not be converted to a Byte")
            );
        }

        context.pop();
    }
}
