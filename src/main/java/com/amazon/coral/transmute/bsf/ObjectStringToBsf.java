/*
 * Writes any CharSequence, such as a String or a StringBuilder, as a String, writes null as null,
 * and pops the context; other types throw a SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectStringToBsf extends FailingSerializer {

    public ObjectStringToBsf() {
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj) {
        ValueVisitor visitor = context.getValueVisitor();
        if (obj == null) {
            visitor.onElement(null);
        } else if (obj instanceof CharSequence) {
            // String.valueOf calls toString, so a StringBuilder holding "ab" is written as the
            // String "ab".
            visitor.onElement(String.valueOf(obj));
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix("'", obj, "' can not be converted to a String"));
        }
        context.pop();
    }
}
