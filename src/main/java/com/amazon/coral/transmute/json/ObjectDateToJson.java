/*
 * Converts a java.util.Date to seconds since the epoch as a double, keeping milliseconds as the
 * fraction: getTime() of 1500 gives 1.5, and -500 gives -0.5. Null is emitted as null, and any
 * other type raises SerializationException.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.util.Date;

public class ObjectDateToJson extends FailingSerializer
{
    /** {@inheritDoc} */
    @Override
    public void onElement(Transmuter.Context context, final Object data)
    {
        final ValueVisitor value = context.getValueVisitor();

        if (data == null) {
            value.onElement(null);
        } else if (data instanceof Date) {
            // Seconds since the epoch
            value.onElement(((Date)data).getTime() / 1000.0);
        } else {
            // Any value that is not a Date lands here, including a Long holding epoch
            // milliseconds.
            throw new SerializationException(
                CoralSharedUtils.appendObjectAndSuffix("'", data, "' can not be converted to a Date")
            );
        }

        // The context is popped only after a successful emit.
        context.pop();
    }

}
