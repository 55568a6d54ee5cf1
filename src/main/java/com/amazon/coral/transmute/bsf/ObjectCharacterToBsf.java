/*
 * Forwards a Character or a typed null to the visitor, then pops. Any other type throws
 * SerializationException, including a one-character String such as "a".
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.shared.CoralSharedUtils;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class ObjectCharacterToBsf extends FailingSerializer {

    public ObjectCharacterToBsf() {}

    @Override
    public void onElement(final Transmuter.Context context, final Object data) {
        final ValueVisitor visitor = context.getValueVisitor();
        if (data == null) {
            visitor.onElement((Character) null);
        } else if (data instanceof Character) {
            visitor.onElement(data);
        } else {
            throw new SerializationException(CoralSharedUtils.appendObjectAndSuffix(
                    "'", data, "' can not be converted to a Character"));
        }

        context.pop();
    }

}
