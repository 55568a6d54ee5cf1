/*
 * Converts one BSF scalar into a Long for the visitor, then pops its context entry. It accepts
 * null, Long, any other Number (narrowed with longValue) or a decimal string, and throws
 * SerializationException for anything else.
 */
package com.amazon.coral.transmute.bsf;

import app.text.StringUtils;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

class BsfLongToObject extends FailingSerializer {

    public BsfLongToObject() {}

    @Override
    public void onElement(final Transmuter.Context context, final Object data) {
        final ValueVisitor visitor = context.getValueVisitor();
        if (data == null) {
            visitor.onElement((Long) null);
        } else if (data instanceof Long) {
            visitor.onElement((Long) data);
        } else if (data instanceof Number) {
            // longValue truncates fractions, so a Double 3.9 arrives as 3.
            visitor.onElement(((Number) data).longValue());
        } else if (data instanceof String) {
            try {
                // "12" becomes 12; "1.5" or "" throws NumberFormatException, which is rethrown as
                // SerializationException.
                final Long value = Long.valueOf((String) data);
                visitor.onElement(value);
            } catch (final NumberFormatException e) {
                throw new SerializationException(e.getMessage(), e);
            }
        } else {
            throw new SerializationException(StringUtils.appendClassName(data, new StringBuilder(),
                    " can not be converted to an Long"));
        }

        // Popping only after a successful emit means a failed conversion leaves the stack
        // untouched when the exception propagates.
        context.pop();
    }

}
