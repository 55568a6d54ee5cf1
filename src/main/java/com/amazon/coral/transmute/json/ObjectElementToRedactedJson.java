/*
 * Wraps another serializer and, for each element, asks Helper.isSensitive(context) whether to
 * replace the value with a fixed placeholder string. Non-sensitive elements go to the delegate,
 * which then handles both emitting and popping.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

/**
 * This class serves to provide a
 * plugin that can be wired into an existing delegate serializer
 *
 */

public class ObjectElementToRedactedJson extends FailingSerializer
{

    private final Serializer delegate;

    public ObjectElementToRedactedJson(final Serializer inDelegate)
    {
        this.delegate = inDelegate;
    }

    @Override
    public Serializer newInstance()
    {
        // Returning this means every use shares this one instance and its delegate instead of
        // getting a copy.
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public void onElement(final Transmuter.Context context, final Object datum)
    {
        if (Helper.isSensitive(context)) {
            final ValueVisitor v = context.getValueVisitor();
            // The placeholder replaces the value whatever its type, so a redacted number is
            // emitted as a string.
            v.onElement("<**-redacted-**>");
            // The pop happens here only on the redacted path; the else branch leaves it to the
            // delegate.
            context.pop();
        } else {
            delegate.onElement(context, datum);
        }
    }
}
