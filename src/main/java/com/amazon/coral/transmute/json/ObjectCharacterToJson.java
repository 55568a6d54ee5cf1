/*
 * Writes a Character to the value visitor as a one-character String. Null is emitted as null, and
 * any other type raises SerializationException.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectCharacterToJson extends FailingSerializer
{
    public ObjectCharacterToJson()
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
        } else if (data instanceof Character) {
            // For example, 'x' becomes "x". A one-character String input is not a Character, so it
            // falls to the exception branch below.
            value.onElement(data.toString());
        } else {
            throw new SerializationException(
                CoralSharedUtils.appendObjectAndSuffix("'", data, "' can not be converted to a Character")
            );
        }

        context.pop();
    }
}
