/*
 * Wraps an untyped input as a Value but converts it on first use rather than at construction.
 * Visiting and path lookups both go through one lazy accessor, which caches the converted value so
 * later calls reuse it.
 */
package com.amazon.ditto.read;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.ditto.Untyped;
import com.amazon.ditto.feature.FeatureConfig;

public class BasicDittoValue implements DittoValue {
    private Value value;
    private final Untyped untyped;
    private final FeatureConfig config;

    public BasicDittoValue(final Untyped untyped) {
        // A null config makes the lazy conversion use the overload that takes no feature config.
        this(untyped, null);
    }

    /**
     * Creates a value that lazily converts the untyped input when it requires evaluation.
     */
    public BasicDittoValue(final Untyped untyped, final FeatureConfig config) {
        this.untyped = untyped;
        this.config = config;
    }

    @Override
    public void accept(final ValueVisitor visitor) throws ValueFormatException {
        getInternalValue().accept(visitor);
    }

    @Override
    public Untyped getInputUntyped() {
        return untyped;
    }

    @Override
    public Value getValue(final CharSequence... path) throws ValueFormatException {
        return getInternalValue().getValue(path);
    }

    private Value getInternalValue() {
        // A null result is not cached, so an input that converts to null is converted again on
        // every access.
        if (value == null) {
            if (config == null) {
                value = untyped.as(Value.class);
            } else {
                value = untyped.as(Value.class, config);
            }
        }

        return value;
    }
}
