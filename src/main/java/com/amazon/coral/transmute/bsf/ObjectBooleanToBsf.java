/*
 * Forwards a Boolean or null to the visitor, then pops. Anything else, such as the string "true"
 * or the integer 1, throws SerializationException; no conversion is attempted.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectBooleanToBsf extends FailingSerializer {

    public ObjectBooleanToBsf() {}

    @Override
    public void onElement(final Transmuter.Context context, final Object data) {
        final ValueVisitor visitor = context.getValueVisitor();
        if (data == null) {
            visitor.onElement(null);
        } else if (data instanceof Boolean) {
            visitor.onElement(data);
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix(
                    "'", data, "' can not be converted to a Boolean"));
        }

        context.pop();
    }
}
