/*
 * Exposes an Untyped request both as a coral Value and as a V0RequestValue. The constructor reads
 * the same Untyped twice: once into a wrapper holding the Input, Operation and Service fields, and
 * once as a Value. Visiting and path lookups go to the Value, while the three getters read the
 * wrapper.
 */
package com.amazon.ditto.read;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.json.V0RequestValue;
import com.amazon.ditto.Untyped;

public class V0RequestDittoValue implements DittoValue, V0RequestValue {

    private final V0RequestWrapper request;
    private final Value value;

    public V0RequestDittoValue(final Untyped untyped) {
        this.request = untyped.as(V0RequestWrapper.class, null);
        this.value = untyped.as(Value.class, null);
    }

    @Override
    public void accept(ValueVisitor visitor) throws ValueFormatException {
        this.value.accept(visitor);
    }

    @Override
    public Untyped getInputUntyped() {
        // When the wrapper is null, each of the three getters returns null rather than throwing.
        return this.request != null ? this.request.Input : null;
    }

    @Override
    public String getOperation() {
        return this.request != null ? this.request.Operation : null;
    }

    @Override
    public String getService() {
        return this.request != null ? this.request.Service : null;
    }

    @Override
    public Value getValue(CharSequence... charSequences) throws ValueFormatException {
        return this.value.getValue(charSequences);
    }

    // List of Structure fields that we care about
    public static class V0RequestWrapper {
        Untyped Input;
        String Operation;
        String Service;
    }
}
