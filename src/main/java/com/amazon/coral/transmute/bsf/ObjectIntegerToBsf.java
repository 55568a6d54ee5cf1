/*
 * Writes an Integer, or null, to the value visitor unchanged and pops the context; a Long, a Short
 * or any other type is not converted but throws a SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectIntegerToBsf extends FailingSerializer {

    public ObjectIntegerToBsf() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        ValueVisitor visitor = context.getValueVisitor();
        if (obj == null) {
            visitor.onElement(null);
        } else if (obj instanceof Integer) {
            visitor.onElement(obj);
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix("'", obj, "' can not be converted to a Integer"));
        }
        // Only reached after a value was written; on the throwing branch the context is left as it
        // was.
        context.pop();
    }

}
