/*
 * Converts one BSF scalar into a Short for the visitor, then pops its context entry. It accepts
 * null, Short, any other Number (narrowed with shortValue) or a decimal string, and throws
 * SerializationException otherwise.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class BsfShortToObject extends FailingSerializer {

    public BsfShortToObject() {}

    @Override
    public void onElement(final Transmuter.Context context, final Object data) {

        final ValueVisitor visitor = context.getValueVisitor();
        if (data == null) {
            visitor.onElement((Short) null);
        } else if (data instanceof Short) {
            visitor.onElement((Short) data);
        } else if (data instanceof Number) {
            // shortValue keeps the low 16 bits, so an Integer 70000 arrives as 4464 (70000 -
            // 65536).
            visitor.onElement(((Number) data).shortValue());
        } else if (data instanceof String) {
            try {
                // Range is checked here, unlike the Number branch: "40000" throws
                // NumberFormatException, which is rethrown as SerializationException.
                final Short value = Short.valueOf((String) data);
                visitor.onElement(value);
            } catch (final NumberFormatException e) {
                throw new SerializationException(e.getMessage(), e);
            }
        } else {
            throw new SerializationException(StringUtils.appendClassName(data, new StringBuilder(),
                    " can not be converted to an Short"));
        }

        context.pop();
    }

}
