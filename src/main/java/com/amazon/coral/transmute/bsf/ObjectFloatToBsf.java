/*
 * Widens a Float to a double before writing it to the value visitor, writes null as null, and pops
 * the context; other types throw a SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectFloatToBsf extends FailingSerializer {

    public ObjectFloatToBsf() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        ValueVisitor visitor = context.getValueVisitor();
        if ( obj == null ) {
            visitor.onElement(null);
        } else if ( obj instanceof Float ) {
           Float temp = (Float)obj;
           // Widening keeps the binary value, so 0.1f is written as 0.10000000149011612 rather
           // than 0.1.
           visitor.onElement(temp.doubleValue());
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix("'", obj, "' can not be converted to a Float"));
        }
        context.pop();
    }

}
