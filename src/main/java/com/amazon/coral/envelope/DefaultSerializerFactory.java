package com.amazon.coral.envelope;

import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.serialize.DetectedSerializerFactory;
import com.amazon.coral.serialize.Serializer;
import com.amazon.coral.serialize.SerializerFactory;

/**
 * A serializer factory that always returns the same descriptor and an instance
 * of a serializer factory that detects other serializer factories.
 */
class DefaultSerializerFactory implements SerializerFactory {

    /** The delegate of this instance; may not be null. */
    private final SerializerFactory factory;

    /** The descriptor to use for all requests; may not be null. */
    private final Descriptor descriptor;

    /**
     * Constructs an instance with the specified serializer name.
     * When requested, the descriptor will use the specified serializer name.
     * @param serializerName The serializer name; may not be null.
     */
    public DefaultSerializerFactory(final String serializerName) {
        if (serializerName == null) { throw new IllegalArgumentException(); }

        // Each instance gets its own DetectedSerializerFactory.
        factory = new DetectedSerializerFactory();
        // The double-brace initializer creates an anonymous Descriptor subclass with the name
        // fixed at construction.
        descriptor = new Descriptor() {{
            setName(serializerName);
        }};
    }

    @Override
    public String getSerializerName() {
        return descriptor.getName();
    }

    @Override
    public Serializer newSerializer(final Descriptor d) {
        // The requested descriptor is ignored. Every serializer is built from the configured name,
        // whatever the caller asks for.
        return factory.newSerializer(descriptor);
    }

}
