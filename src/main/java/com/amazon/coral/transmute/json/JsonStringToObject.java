/*
 * Converts a JSON string value into a String element for the value visitor: null passes through as
 * null, any CharSequence is accepted, and any other type raises SerializationException.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

public class JsonStringToObject extends FailingSerializer
{
    /** {@inheritDoc} */
    @Override
    public void onElement(Transmuter.Context context, final Object data)
    {
        final ValueVisitor value = context.getValueVisitor();

        if (data == null) {
            value.onElement(null);
        } else if (data instanceof CharSequence) {
            // Any CharSequence, such as a StringBuilder, is emitted through toString(), so the
            // visitor gets a String.
            value.onElement(data.toString());
        } else {
            throw new SerializationException(
                getDisplayValue(data) + " can not be converted to a String"
            );
        }

        // The context is popped only after a value has been emitted; when the exception is thrown
        // this line is not reached.
        context.pop();
    }

}
