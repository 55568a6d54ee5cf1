package com.amazon.coral.envelope;

import com.amazon.coral.serialize.Descriptor;

import java.nio.ByteBuffer;

/**
 * An implementation of EnvelopeFactory that leverages a BlobSerializerFactory,
 * and only supports instances of ByteBuffer.
 */
public class BlobEnvelopeFactory implements EnvelopeFactory {

    /**
     * Checks that the specified class is assignable from the ByteBuffer class.
     * @param c The class; may not be null.
     */
    private static final void checkClass(final Class<?> c) {
        // Only ByteBuffer and its subclasses pass. Object, for example, is rejected, and a null
        // class throws NullPointerException.
        if (!ByteBuffer.class.isAssignableFrom(c)) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Envelope newEnvelope() {
        final WireEnvelope wire = new WireEnvelope();

        Descriptor descriptor = new Descriptor();
        // The wire envelope names the blob serializer, so its content must be a ByteBuffer; get
        // and set check the class before delegating.
        descriptor.setName(BlobSerializerFactory.NAME);
        wire.setSerializer(descriptor);

        return new EnvelopeImpl(wire) {
            @Override
            public <T> T get(final Class<T> c) {
                checkClass(c);
                return super.get(c);
            }
            @Override
            public <T> void set(final Class<T> c, final T o) {
                checkClass(c);
                super.set(c, o);
            }
        };
    }

}
