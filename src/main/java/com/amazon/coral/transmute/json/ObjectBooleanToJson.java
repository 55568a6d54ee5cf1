/*
 * Forwards a Boolean to the value visitor as is and null as null. Any other type raises
 * SerializationException; for example, the string "true" is rejected rather than parsed.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

public class ObjectBooleanToJson extends FailingSerializer
{
    /** {@inheritDoc} */
    @Override
    public void onElement(Transmuter.Context context, final Object data)
    {
        final ValueVisitor value = context.getValueVisitor();

        if (data == null) {
            value.onElement(null);
        } else if (data instanceof Boolean) {
            value.onElement(data);
        } else {
            throw new SerializationException(
                CoralSharedUtils.appendObjectAndSuffix("'", data, "' can not be converted to a Boolean")
            );
        }

        // The pop runs only after a value has been emitted; the exception path skips it.
        context.pop();
    }

}
