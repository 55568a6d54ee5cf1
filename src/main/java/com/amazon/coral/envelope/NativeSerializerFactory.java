/*
 * Reads and writes a wire envelope in a tagged binary layout: a tag byte marks each part, and
 * every string or binary value is a four-byte int length followed by that many bytes.
 * serializeWireEnvelope writes the serializer descriptor, the adapter descriptors, the request ID
 * and the payload in that order, each only when present. deserializeWireEnvelope reads them back
 * in the same order and stops early when input ends. A descriptor is a name plus any number of
 * 'X'-tagged key/value pairs. The Serializer returned by newSerializer checks that the model is
 * the wire envelope model and then calls these static methods.
 */
package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.io.Buffers;
import com.amazon.coral.model.Model;
import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.serialize.SerializationException;
import com.amazon.coral.serialize.Serializer;
import com.amazon.coral.serialize.SerializerFactory;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A serializer factory which simply encodes a
 * {@link WireEnvelope wire envelope} using a native format:
 * 
 * <pre>
 * WireEnvelope
 * := 'S' (Descriptor (AdapterID* RequestID? Payload)?)?
 * 
 * Descriptor
 * := String Parameters // name and parameters
 * 
 * AdapterID
 * := 'A' Descriptor
 * 
 * Parameters
 * := ('X' String String)* // parameters
 * 
 * RequestID
 * := 'I' String // request ID
 * 
 * Payload
 * := 'P' Binary // payload
 * </pre>
 */
class NativeSerializerFactory implements SerializerFactory {

    /**
     * Name reported by getSerializerName; VersioningSerializerFactory registers an instance of
     * this factory as version 1 in its default table.
     */
    static final String NAME = "native";

    /**
     * Compares by identity, so only the exact model instance returned by EnvelopeHelper passes;
     * any other instance, even an equal one, raises SerializationException.
     */
    private static void check(final Model model) {
        if (EnvelopeHelper.getWireEnvelopeModel() != model) {
            throw new SerializationException("Expected WireEnvelope");
        }
    }

    /**
     * Reads a length-prefixed block: a four-byte int length, then exactly that many bytes. Both
     * reads are bounds-checked first, so truncated input is reported as SerializationException;
     * for example, a length of 3 followed by only 2 bytes fails the second check.
     */
    private static byte[] deserializeBytes(final Buffer buffer) {
        if (buffer.remaining() < 4) {
            throw new SerializationException("Unexpected end of input");
        }
        final int length = buffer.getInt();
        if (buffer.remaining() < length) {
            throw new SerializationException("Unexpected end of input");
        }
        final byte[] value = new byte[length];
        buffer.get(value);
        return value;
    }

    /**
     * Reads the name string, then keeps consuming pairs while the next byte, inspected with peek
     * so it is not consumed, is 'X'; the first other byte is left for the caller. The parameter
     * map stays null when no pairs follow, and a repeated key keeps the last value read.
     */
    private static Descriptor deserializeDescriptor(final Buffer buffer) {
        final String name = deserializeString(buffer);
        Map<String, String> parameters = null;
        while (buffer.hasRemaining()) {
            final byte type = buffer.peek();
            if ('X' != type) {
                break;
            }
            buffer.get(); // consume
            final String n
                    = deserializeString(buffer);
            final String v
                    = deserializeString(buffer);
            if (parameters == null) {
                parameters = new HashMap<>();
            }
            parameters.put(n, v);
        }
        final Descriptor descriptor = new Descriptor();
        descriptor.setName(name);
        descriptor.setParameters(parameters);
        return descriptor;
    }

    /**
     * Decodes a length-prefixed block as UTF-8 and rewraps the checked
     * UnsupportedEncodingException as SerializationException.
     */
    private static String deserializeString(final Buffer buffer) {
        final byte[] value = deserializeBytes(buffer);
        try {
            return new String(value, "UTF-8");
        } catch (final UnsupportedEncodingException uee) {
            throw new SerializationException(uee);
        }
    }

    /**
     * Accepted shapes: 'S' alone gives an envelope with every field null; 'S' plus a descriptor
     * and nothing more sets only the serializer; otherwise zero or more 'A' descriptors, an
     * optional 'I' ID and a required 'P' payload must follow the descriptor.
     */
    public static WireEnvelope deserializeWireEnvelope(final Buffer buffer) {
        Descriptor serializer = null;
        List<Descriptor> adapters = null;
        String id = null;
        ByteBuffer payload = null;
        if (!buffer.hasRemaining()) {
            throw new SerializationException("Unexpected end of input");
        }
        // The first byte must be 'S' even though the serializer descriptor after it is optional.
        byte type = buffer.get();
        if ('S' != type) {
            throw new SerializationException("Bad serializer");
        }
        if (buffer.hasRemaining()) {
            serializer = deserializeDescriptor(buffer);
            if (buffer.hasRemaining()) {
                // type always holds the last tag byte read; the loop exits on the first non-'A'
                // tag, which is then tested below as 'I' or 'P', or when input runs out.
                while (buffer.hasRemaining()) {
                    type = buffer.get();
                    if ('A' != type) {
                        break;
                    }
                    final Descriptor adapter = deserializeDescriptor(buffer);
                    if (adapters == null) {
                        adapters = new LinkedList<>();
                    }
                    adapters.add(adapter);
                }
                // The ID branch runs only when bytes remain after the 'I' tag, and it then needs
                // one more tag byte, which must be the 'P' tested next.
                if (buffer.hasRemaining()
                        && 'I' == type) {
                    id = deserializeString(buffer);
                    if (!buffer.hasRemaining()) {
                        throw new SerializationException("Unexpected end of input");
                    }
                    type = buffer.get();
                }
                if ('P' != type) {
                    throw new SerializationException("Bad payload");
                }
                // The payload is the last field read; any bytes after it are left in the buffer.
                final byte[] value = deserializeBytes(buffer);
                payload = ByteBuffer.wrap(value);
            }
        }
        final WireEnvelope envelope = new WireEnvelope();
        envelope.setSerializer(serializer);
        envelope.setAdapters(adapters);
        envelope.setId(id);
        // setPayload is skipped when no payload was read, leaving the envelope's payload at its
        // default.
        if (payload != null) {
            envelope.setPayload(payload);
        }
        return envelope;
    }

    /**
     * Writes the name, then one 'X' tag plus key and value for each parameter in the map's
     * iteration order; a null map writes no pairs, the same case in which deserializeDescriptor
     * returns a null map.
     */
    private static void serializeDescriptor(
            final Descriptor descriptor,
            final BufferBuilder builder) {
        serializeString(descriptor.getName(), builder);
        final Map<String, String> parameters = descriptor.getParameters();
        if (parameters != null) {
            for (final Map.Entry<String, String> entry : parameters.entrySet()) {
                builder.append(new char[]{'X'});
                serializeString(entry.getKey(), builder);
                serializeString(entry.getValue(), builder);
            }
        }
    }

    /**
     * Converts the string to a Buffer and writes its remaining byte count as an int ahead of the
     * bytes, the layout deserializeBytes reads.
     */
    private static void serializeString(
            final String string,
            final BufferBuilder builder) {
        final Buffer bytes = Buffers.toBuffer(string);
        builder.appendInt(bytes.remaining()).append(bytes);
    }

    /**
     * Each part is written only when non-null, in the order the reader expects: serializer,
     * adapters, ID, payload.
     */
    public static void serializeWireEnvelope(
            final WireEnvelope envelope,
            final BufferBuilder builder) {
        final Descriptor serializer = envelope.getSerializer();
        if (serializer != null) {
            builder.append(new char[]{'S'});
            serializeDescriptor(serializer, builder);
        }
        final List<Descriptor> adapters = envelope.getAdapters();
        if (adapters != null) {
            for (final Descriptor adapter : adapters) {
                builder.append(new char[]{'A'});
                serializeDescriptor(adapter, builder);
            }
        }
        if (envelope.getId() != null) {
            builder.append(new char[]{'I'});
            serializeString(envelope.getId(), builder);
        }
        final ByteBuffer payload = envelope.getPayload();
        if (payload != null) {
            builder.append(new char[]{'P'});
            // mark and reset return the payload's position to where it was before the write, so
            // the caller's ByteBuffer can be written again; the finally block restores it even
            // when appending throws.
            payload.mark();
            try {
                builder.appendInt(payload.remaining()).append(Buffers.fromByteBuffer(payload));
            } finally {
                payload.reset();
            }
        }
    }

    @Override
    public String getSerializerName() {
        return NAME;
    }

    @Override
    public Serializer newSerializer(final Descriptor descriptor) {
        // The descriptor is not used; both methods check the model and then delegate to the static
        // codec.
        return new Serializer() {

            public Object deserialize(
                    final Model model,
                    final Buffer buffer) {
                check(model);
                return deserializeWireEnvelope(buffer);
            }

            public void serialize(
                    final Model model,
                    final Object object,
                    final BufferBuilder builder) {
                check(model);
                // Rejects any other object, including null, since instanceof is false for null.
                if (!(object instanceof WireEnvelope)) {
                    throw new SerializationException("Expected WireEnvelope");
                }
                serializeWireEnvelope((WireEnvelope) object, builder);
            }

        };
    }

}
