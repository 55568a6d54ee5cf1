/*
 * Wraps other serializer factories so that output starts with one version byte. Serialization
 * always uses the factory for this instance's version, while deserialization reads the first byte
 * and picks whichever registered factory matches it. The registry maps version bytes to factories:
 * either the shared default table or a table holding only the single given factory.
 * getSerializerName reports the name of the factory used for writing.
 */
package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.model.Model;
import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.serialize.SerializationException;
import com.amazon.coral.serialize.Serializer;
import com.amazon.coral.serialize.SerializerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A serializer factory which encodes versioned data.
 * <p>
 * Serialized data is prefixed with a version byte; when reading, the
 * serializer registered for that version is used.
 * </p>
 */
class VersioningSerializerFactory implements SerializerFactory {

    /**
     * Shared table: version 1 is the native envelope codec and version 2 is a
     * DefaultSerializerFactory built with "rpc"; instances made with the one-argument constructor
     * can read either.
     */
    private static final Map<Byte, SerializerFactory> defaultRegistry = new HashMap<Byte, SerializerFactory>();
    static {
        defaultRegistry.put((byte) 1, new NativeSerializerFactory());
        defaultRegistry.put((byte) 2, new DefaultSerializerFactory("rpc"));
    }

    private final SerializerFactory factory;
    private final Map<Byte, SerializerFactory> registry;
    private final byte version;

    /**
     * Constructor.
     *
     * @param version The version.
     */
    public VersioningSerializerFactory(final byte version) {
        this(version, defaultRegistry);
    }

    /**
     * Constructor.
     *
     * @param version The version.
     * @param factory The serializer factory used for {@code version}.
     */
    public VersioningSerializerFactory(
            final byte version,
            final SerializerFactory factory) {
        // The registry built here holds only the given version, so serializers from this instance
        // reject data tagged with any other version.
        this(
                version,
                new HashMap<Byte, SerializerFactory>() {
                    {
                        put(version, factory);
                    }
                });
    }

    /**
     * Constructor.
     *
     * @param version The version.
     * @param registry The serializer factory registry.
     */
    private VersioningSerializerFactory(
            final byte version,
            final Map<Byte, SerializerFactory> registry) {
        super();
        if (registry == null) {
            throw new IllegalArgumentException();
        }
        this.version = version;
        // Callers get a read-only view; the map passed in is wrapped, not copied.
        this.registry = Collections.unmodifiableMap(registry);
        // A version with no registered factory fails at construction, so factory is non-null
        // afterwards.
        this.factory = registry.get(Byte.valueOf(version));
        if (this.factory == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Creates a fresh serializer on each call from the factory registered for the version byte
     * read; an unregistered version, such as 3 with the default table, raises
     * SerializationException.
     */
    private Serializer getSerializer(
            final byte version,
            final Descriptor descriptor) {
        SerializerFactory factory;
        factory = registry.get(Byte.valueOf(version));
        if (factory == null) {
            throw new SerializationException("Unsupported version " + version);
        }
        return factory.newSerializer(descriptor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSerializerName() {
        return factory.getSerializerName();
    }

    /**
     * Gets the version.
     *
     * @return The version.
     */
    public byte getVersion() {
        return version;
    }

    @Override
    public Serializer newSerializer(final Descriptor descriptor) {
        return new Serializer() {

            // The writing serializer is created once per newSerializer call, from the factory for
            // this instance's version.
            private final Serializer serializer = factory.newSerializer(descriptor);

            @Override
            public Object deserialize(
                    final Model model,
                    final Buffer buffer) {
                if (!buffer.hasRemaining()) {
                    throw new SerializationException("Unexpected end of input");
                }
                byte version;
                // The version is taken from the data, not from this instance, so data written
                // under any other version in the registry is still read.
                version = buffer.get();
                final Serializer serializer
                        = getSerializer(version, descriptor);
                if (serializer == null) {
                    throw new IllegalStateException();
                }
                return serializer.deserialize(model, buffer);
            }

            @Override
            public void serialize(
                    final Model model,
                    final Object object,
                    final BufferBuilder builder) {
                // The version byte goes ahead of the delegate's output, the order deserialize
                // reads it in.
                builder.append(version);
                serializer.serialize(model, object, builder);
            }

        };
    }

}
