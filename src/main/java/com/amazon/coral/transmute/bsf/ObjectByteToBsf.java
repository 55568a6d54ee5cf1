/*
 * Forwards a Byte or a typed null to the visitor, then pops. Unlike the BSF-to-object converters,
 * other numbers are not narrowed: an Integer 5 throws SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectByteToBsf extends FailingSerializer {

    public ObjectByteToBsf() {}

    @Override
    public void onElement(final Transmuter.Context context, final Object data) {
        final ValueVisitor visitor = context.getValueVisitor();
        if (data == null) {
            visitor.onElement((Byte) null);
        } else if (data instanceof Byte) {
            visitor.onElement(data);
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix(
                    "'", data, "' can not be converted to an Byte"));
        }

        context.pop();
    }

}
