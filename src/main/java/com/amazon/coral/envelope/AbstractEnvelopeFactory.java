package com.amazon.coral.envelope;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.schema.DefaultTypeIndex;
import com.amazon.coral.schema.TypeIndex;
import com.amazon.coral.serialize.Context;

/**
 * The abstract base class for EnvelopeFactory implementations.
 */
public abstract class AbstractEnvelopeFactory implements EnvelopeFactory {

    /** This factory's Context instance. */
    private final Context context;

    /**
     * Constructs an instance based on the specified model index.
     * @param index The model index on which to base this instance; may not be null.
     */
    public AbstractEnvelopeFactory(final ModelIndex index) {
        this(new EnvelopeContext(index));
    }

    /**
     * Constructs an instance based on the specified type index.
     * @param index The type index on which to base this instance; may not be null.
     */
    public AbstractEnvelopeFactory(final TypeIndex index) {
        // The cast accepts only a DefaultTypeIndex; any other TypeIndex throws ClassCastException,
        // and a null index fails on getModelIndex before the context check can report it.
        this(((DefaultTypeIndex)index).getModelIndex());
    }

    /**
     * Constructs an instance based on the specified context.
     * @param context This instance's Context; may not be null.
     */
    public AbstractEnvelopeFactory(final Context context) {
        // Every constructor ends here, so a factory never holds a null context.
        if (context == null) { throw new IllegalArgumentException(); }
        this.context = context;
    }

    /**
     * Returns this factory's Context instance.
     * @return This factory's Context instance; never null.
     */
    public Context getContext() {
        return context;
    }

}
