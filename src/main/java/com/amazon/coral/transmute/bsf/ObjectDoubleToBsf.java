/*
 * Writes a Double value, or null, to the value visitor unchanged and then pops the context; any
 * other type, even another Number such as a Float, throws a SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectDoubleToBsf extends FailingSerializer {

    public ObjectDoubleToBsf() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        ValueVisitor visitor = context.getValueVisitor();
        if ( obj == null ) {
            visitor.onElement(null);
        } else if ( obj instanceof Double ) {
            visitor.onElement(obj);
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix("'", obj, "' can not be converted to a Double"));
        }
        // Reached only after a value was written; the throwing branch leaves the context unpopped.
        context.pop();
    }

}
