package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.io.Buffers;
import com.amazon.coral.model.Model;
import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.serialize.ModelSerializerFactory;
import com.amazon.coral.serialize.Serializer;

import java.nio.ByteBuffer;

/**
 * An implementation of SerializerFactory that serializes only ByteBuffer instances.
 */
public class BlobSerializerFactory extends ModelSerializerFactory {

    /**
     * Determines if the specified model represents a ByteBuffer, throwing an
     * IllegalArgumentException if not.
     * @param model The model that represents a ByteBuffer; may not be null.
     */
    private static void check(final Model model) {
        // The model's translation class must be exactly ByteBuffer. Because the comparison uses
        // ==, a model translating to a ByteBuffer subclass is rejected.
        if (!(model instanceof TranslationModel)) {
            throw new IllegalArgumentException();
        }

        TranslationModel translation = (TranslationModel) model;
        Class<?> translationClass = translation.getTranslationClass();
        if (ByteBuffer.class != translationClass) {
            throw new IllegalArgumentException();
        }
    }

    /** The name of this serializer factory as used for Descriptors. */
    public static final String NAME = "blob";

    @Override
    public String getSerializerName() {
        return NAME;
    }

    @Override
    public Serializer newSerializer(final Descriptor descriptor) {
        return new Serializer() {

            @Override
            public Object deserialize(final Model model, final Buffer input) {
                check(model);

                // The descriptor passed to newSerializer is never consulted; every blob serializer
                // behaves the same.
                ByteBuffer buffer = Buffers.toByteBuffer(input);
                return buffer;
            }

            @Override
            public void serialize(final Model model, final Object object, final BufferBuilder sink) {
                check(model);

                // A non-ByteBuffer object throws ClassCastException. The position is marked here
                // and reset in the finally block, so the caller's buffer keeps its position even
                // if conversion or appending throws. The casts bind mark and reset to
                // java.nio.Buffer's methods.
                ByteBuffer buffer = (ByteBuffer) object;
                ((java.nio.Buffer) buffer).mark();

                try {
                    Buffer output = Buffers.fromByteBuffer(buffer);
                    sink.append(output);
                } finally {
                    ((java.nio.Buffer) buffer).reset();
                }
            }

        };
    }

    /**
     * A translation instance that can be used with a translation index.
     */
    public static class BlobTranslation extends Translation {

        /** Constructs a translation instance. */
        public BlobTranslation() {
            // This class is the one check() compares translation models against.
            super(ByteBuffer.class);
        }

    }

}
