package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.serialize.Descriptor;

/**
 * An adapter factory that is a NO-OP.
 */
public class NoOpAdapterFactory implements AdapterFactory {

    /**
     * The name component for the NO-OP adapter.
     */
    public static final String NAME = "noop";

    /**
     * {@inheritDoc}
     */
    public String getAdapterName() {
        return NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Adapter newAdapter(final Descriptor descriptor) {
        return new Adapter() {

            public Buffer unwrap(final Buffer buffer) {
                return buffer;
            }

            public Buffer wrap(final Buffer buffer) {
                return buffer;
            }

        };
    }

}
