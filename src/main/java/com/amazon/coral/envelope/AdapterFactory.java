package com.amazon.coral.envelope;

import com.amazon.coral.serialize.Descriptor;

/**
 * An interface for creating instances of {@link Adapter}.
 */
public interface AdapterFactory {

    /**
     * Returns the adapter name supported by this factory.
     * @return The adapter name; never null.
     */
    public String getAdapterName();

    /**
     * Creates a new instance of Adapter using the specified descriptor.
     * @param descriptor The descriptor; may not be null.
     * @return A new Adapter instance; null if no concrete Adapter can be created
     *         based on the specified descriptor.
     */
    public Adapter newAdapter(final Descriptor descriptor);

}
