/*
 * Turns a java.util.Date into a BSF number of seconds since the epoch, or passes a null through,
 * then pops the context; any other object is rejected with a SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.util.Date;

class ObjectDateToBsf extends FailingSerializer {

    public ObjectDateToBsf() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        ValueVisitor visitor = context.getValueVisitor();
        if ( obj == null ) {
            visitor.onElement(null);
        } else if ( obj instanceof Date ) {
            Date date = (Date)obj;
            // getTime() is in milliseconds, so dividing by 1000.0 gives fractional seconds: 1500
            // ms becomes 1.5.
            visitor.onElement(date.getTime() / 1000.0D);
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix("'", obj, "' can not be converted to a Date"));
        }
        context.pop();
    }
}
