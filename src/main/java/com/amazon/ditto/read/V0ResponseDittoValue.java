/*
 * Exposes an Untyped response as a coral Value. The constructor reads the same Untyped once into a
 * wrapper holding only the Output field and once as a Value. Visiting and path lookups use the
 * Value, while getInputUntyped returns that Output.
 */
package com.amazon.ditto.read;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.ditto.Untyped;

public class V0ResponseDittoValue implements DittoValue {

    private final V0ResponseWrapper request;
    private final Value value;

    public V0ResponseDittoValue(final Untyped untyped) {
        this.request = untyped.as(V0ResponseWrapper.class, null);
        this.value = untyped.as(Value.class, null);
    }

    @Override
    public void accept(ValueVisitor visitor) throws ValueFormatException {
        this.value.accept(visitor);
    }

    @Override
    public Untyped getInputUntyped() {
        // Returns the response's Output field, though the method name says input.
        return this.request.Output;
    }

    @Override
    public Value getValue(CharSequence... charSequences) throws ValueFormatException {
        return this.value.getValue(charSequences);
    }

    // List of Structure fields that we care about
    public static class V0ResponseWrapper {
        Untyped Output;
    }
}
