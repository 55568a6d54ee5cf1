/*
 * Converts one BSF scalar into a String for the visitor, then pops. It accepts null or a String;
 * an Integer or Long is turned into its decimal text. Any other type, such as Double or Boolean,
 * throws SerializationException.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class BsfStringToObject extends FailingSerializer {

    public BsfStringToObject() {}

    @Override
    public void onElement(final Transmuter.Context context, final Object data) {
        final ValueVisitor visitor = context.getValueVisitor();
        if (data == null) {
            visitor.onElement((String) null);
        } else if (data instanceof String) {
            visitor.onElement((String) data);
        } else if ((data instanceof Integer) || (data instanceof Long)) {
            // Integer 42 becomes "42"; no other numeric type is widened this way.
            visitor.onElement(data.toString());
        } else {
            throw new SerializationException(StringUtils.appendClassName(data, new StringBuilder(),
                    " can not be converted to an String"));
        }

        context.pop();
    }

}
