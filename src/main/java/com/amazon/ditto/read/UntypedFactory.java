package com.amazon.ditto.read;

import com.amazon.ditto.Untyped;

/**
 * Factory interface that provides a {@link #newUntyped} that can be called to create an
 * {@link com.amazon.ditto.Untyped}.
 */
public interface UntypedFactory {
    /**
     * Creates the Untyped for the given type id.
     */
    Untyped newUntyped(final int typeId);
}
