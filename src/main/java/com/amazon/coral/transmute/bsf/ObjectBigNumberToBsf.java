/*
 * Writes a BigInteger or BigDecimal to the visitor as its string form, writes null as a null
 * String, and pops. Any other type throws SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.math.BigDecimal;
import java.math.BigInteger;

class ObjectBigNumberToBsf extends FailingSerializer {

    public ObjectBigNumberToBsf() {}

    @Override
    public void onElement(final Transmuter.Context context, final Object data) {
        final ValueVisitor visitor = context.getValueVisitor();
        if (data == null) {
            visitor.onElement((String) null);
        } else if (data instanceof BigInteger || data instanceof BigDecimal) {
            // toString keeps a BigDecimal's scale, so 1.50 is written as "1.50", not "1.5".
            visitor.onElement(data.toString());
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix(
                    "'", data, "' can not be converted to a BigInteger or BigDecimal"));
        }

        context.pop();
    }

}
