/*
 * Passes a Short, or null, straight to the value visitor and pops the context; an Integer or any
 * other type throws a SerializationException rather than being narrowed.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectShortToBsf extends FailingSerializer {

    public ObjectShortToBsf() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        ValueVisitor visitor = context.getValueVisitor();
        if ( obj == null ) {
            visitor.onElement(null);
        } else if ( obj instanceof Short ) {
            visitor.onElement(obj);
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix("'", obj, "' can not be converted to a Short"));
        }
        // Popped only once a value was written; the throwing branch never gets here.
        context.pop();
    }
}
