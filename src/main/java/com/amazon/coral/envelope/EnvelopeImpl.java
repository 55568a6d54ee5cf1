/*
 * Wraps a WireEnvelope, which holds a serializer descriptor, adapter descriptors, a model id and a
 * payload buffer, and exposes its contents as typed objects. Reads go through getContentsHolder,
 * which builds a caching holder over the wire envelope on first use and loads it from the stored
 * id and payload. Setters write into that holder and mark the envelope dirty. flush copies the
 * holder back into the wire envelope before anything reads the wire form: getWireEnvelope,
 * toBuffer, toString, hashCode, equals and Java serialization. The context must supply the
 * envelope index, the serializer factory and the adapter factory.
 */
package com.amazon.coral.envelope;

import app.text.StringUtils;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.io.Buffers;
import com.amazon.coral.model.Model;
import com.amazon.coral.schema.Identifier;
import com.amazon.coral.schema.IdentifierImpl;
import com.amazon.coral.serialize.Context;
import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.serialize.SerializationException;
import com.amazon.coral.serialize.Serializer;
import com.amazon.coral.serialize.SerializerFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * <p>
 * The main implementation of {@link Envelope}, which is serializable.
 * </p>
 *
 * <p>
 * The constructors for this class don't decode the payload; the contents are only read
 * from the wire envelope when they are first accessed.
 * </p>
 *
 * <p>
 * An {@link Identifier} is a wrapped {@link Model.Id}.
 * </p>
 * <p>
 * Note that this class is NOT thread safe.
 * </p>
 */
public class EnvelopeImpl
    implements Envelope, WireEnvelopeProvider
{
    private static final long serialVersionUID = 2550348014524344685L;

    // static state

    private static final SerializerFactory javaSerializerFactory =
        new VersioningSerializerFactory((byte) 1, new NativeSerializerFactory());

    /**
     * Default wrapper factory for the shorter constructors; fromBuffer also switches every
     * successfully decoded instance to it.
     */
    private static final SerializerFactory versionedWrapperSerializerFactory =
        new VersioningSerializerFactory((byte) 1);

    /**
     * Built once per class load and shared by every envelope made with the one-argument
     * constructor. Building it scans for serializer resources, so this cost is paid once rather
     * than for each envelope.
     */
    private static final Context defaultContext = new EnvelopeContext();

    // Recycled per-thread read buffer used during Java deserialization
    private static final ThreadLocal<byte[]> buffer = new ThreadLocal<byte[]>() {
        @Override
        public byte[] initialValue() {
            // Each thread gets one array, which every chunk read in readObject reuses instead of
            // allocating a new array per read.
            return new byte[8192];
        }
    };

    // instance state

    private WireEnvelope wireEnvelope;

    /**
     * Stays null until contents are first read or written; getContentsHolder creates and loads it.
     */
    private ObjectHolder contentsHolder;
    /**
     * True while the holder has changes that are not yet written into wireEnvelope; flush clears
     * it.
     */
    private boolean dirty;
    /**
     * Cached result of getId; every set resets it to null so that the next call rebuilds it.
     */
    private Identifier id;

    // context state

    private EnvelopeIndex index;
    private SerializerFactory serializerFactory;
    /**
     * Used by the public toBuffer and fromBuffer; the private overloads take an explicit factory
     * instead.
     */
    private SerializerFactory wrapperSerializerFactory;
    private AdapterFactory adapterFactory;
    /**
     * Only the public constructor assigns this field; initialize never does. After Java
     * deserialization, which runs no constructor of this class, it stays null and fromBuffer falls
     * back to the registry.
     */
    private Context context;

    // ----------------------------------------------------------------------------------
    // <constructors>
    // ----------------------------------------------------------------------------------

    /**
     * Constructs a new instance that wraps the specified {@link WireEnvelope} using
     * the default {@link EnvelopeContext}.
     *
     * @param wireEnvelope the wire envelope
     * @throws IllegalArgumentException if <tt>wireEnvelope</tt> is null
     */
    public EnvelopeImpl(WireEnvelope wireEnvelope) {
        this(wireEnvelope, defaultContext);
    }

    /**
     * Constructs a new instance that wraps the specified {@link WireEnvelope} using
     * the specified context.
     *
     * @param wireEnvelope the wire envelope
     * @param context the context
     * @throws IllegalArgumentException if <tt>wireEnvelope</tt> or <tt>context</tt> is null
     */
    public EnvelopeImpl(WireEnvelope wireEnvelope, Context context) {
        this(versionedWrapperSerializerFactory, wireEnvelope, context);
    }

    /**
     * Constructs a new instance that wraps the specified {@link WireEnvelope} using
     * the specified context with a wrapper serializer factory.
     *
     * @param wrapperSerializerFactory the serializer factory that will be used if the
     *                                 envelope is serialized
     * @param wireEnvelope the wire envelope
     * @param context the context
     * @throws IllegalArgumentException if any argument is null
     */
    public EnvelopeImpl(
        SerializerFactory wrapperSerializerFactory,
        WireEnvelope wireEnvelope,
        Context context)
    {
        // Checked here as well as in initialize, because the field is assigned before initialize
        // runs.
        if (context == null) {
            throw new IllegalArgumentException();
        }

        this.context = context;
        initialize(wrapperSerializerFactory, wireEnvelope, context);
    }

    // ----------------------------------------------------------------------------------
    // </constructors>
    // ----------------------------------------------------------------------------------
    // <deserialize>
    // ----------------------------------------------------------------------------------

    private void initialize(
        SerializerFactory wrapperSerializerFactory,
        WireEnvelope wireEnvelope,
        Context context)
    {
        if (wrapperSerializerFactory == null) {
            throw new IllegalArgumentException();
        }

        if (context == null) {
            throw new IllegalArgumentException();
        }

        this.wrapperSerializerFactory = wrapperSerializerFactory;

        // If any of these three attributes is null, the next initialize rejects it with
        // IllegalArgumentException.
        SerializerFactory serializerFactory = (SerializerFactory)
            context.getAttribute(Attributes.SERIALIZER_FACTORY);
        AdapterFactory adapterFactory = (AdapterFactory)
            context.getAttribute(Attributes.ADAPTER_FACTORY);
        EnvelopeIndex envelopeIndex = (EnvelopeIndex)context.getAttribute(Attributes.ENVELOPE_INDEX);

        initialize(
            envelopeIndex,
            wireEnvelope,
            serializerFactory,
            adapterFactory);
    }

    private void initialize(
        EnvelopeIndex envelopeIndex,
        WireEnvelope wireEnvelope,
        SerializerFactory serializerFactory,
        AdapterFactory adapterFactory)
    {
        if (envelopeIndex == null) {
            throw new IllegalArgumentException();
        }
        if (wireEnvelope == null) {
            throw new IllegalArgumentException();
        }
        if (serializerFactory == null) {
            throw new IllegalArgumentException();
        }
        if (adapterFactory == null) {
            throw new IllegalArgumentException();
        }

        this.index = envelopeIndex;
        this.wireEnvelope = wireEnvelope;
        this.serializerFactory = serializerFactory;
        this.adapterFactory = adapterFactory;
        // Resetting the cached contents, dirty flag and id means a repeated initialize from
        // fromBuffer discards everything the instance held before.
        this.contentsHolder = null;
        this.dirty = false;
        this.id = null;
    }

    private void fromBuffer(Buffer in, SerializerFactory wrapperSerializerFactory) {
        if (in == null) {
            throw new IllegalArgumentException();
        }
        if (wrapperSerializerFactory == null) {
            throw new IllegalArgumentException();
        }

        // this Envelope is simply a wrapper: it needs a context to identify
        // the contained Object, falling back to the registered default
        Context context = this.context;

        // The context is null only when the instance was not built by a constructor, as in
        // readObject; the registry entry named "default" is used then.
        if (context == null) {
            ContextRegistry registry = ContextRegistry.get();
            context = registry.get("default");
        }

        if (context == null) {
            throw new SerializationException("Unable to retrieve Envelope context");
        }

        Serializer serializer = wrapperSerializerFactory.newSerializer(null);
        // The decoded object can be a plain WireEnvelope or a whole EnvelopeImpl; each case is
        // handled below and any other result is rejected.
        Object wire = serializer.deserialize(EnvelopeHelper.getWireEnvelopeModel(), in);
        if (wire instanceof WireEnvelope) {
            // Whichever factory decoded the bytes, the instance uses
            // versionedWrapperSerializerFactory afterwards for toBuffer and fromBuffer.
            initialize(
                versionedWrapperSerializerFactory,
                (WireEnvelope)wire,
                context);

        } else if (wire instanceof EnvelopeImpl) {
            // Adopts the decoded envelope's WireEnvelope object and context directly, so both
            // instances then share the same wire envelope.
            EnvelopeImpl existing = ((EnvelopeImpl)wire);
            initialize(
                versionedWrapperSerializerFactory,
                existing.wireEnvelope,
                existing.context);
        } else {
            throw new IllegalArgumentException();
        }
    }

    // ----------------------------------------------------------------------------------
    // </deserialize>
    // ----------------------------------------------------------------------------------
    // <serialize>
    // ----------------------------------------------------------------------------------

    private Buffer toBuffer(SerializerFactory wrapperSerializerFactory) {
        if (wrapperSerializerFactory == null) {
            throw new IllegalArgumentException();
        }

        Serializer serializer = wrapperSerializerFactory.newSerializer(null);

        // Without this flush, values stored with set but not yet written would be missing from the
        // serialized payload.
        flush();

        BufferBuilder bb = Buffers.newBuilder();
        serializer.serialize(EnvelopeHelper.getWireEnvelopeModel(), wireEnvelope, bb);

        return bb.newBuffer();
    }

    // ----------------------------------------------------------------------------------
    // </serialize>
    // ----------------------------------------------------------------------------------
    // <accessors>
    // ----------------------------------------------------------------------------------

    private static Model.Id getModelId(Identifier identifier) {
        // The cast requires every Identifier passed in to be an IdentifierImpl; any other
        // implementation fails with ClassCastException.
        IdentifierImpl id = (IdentifierImpl) identifier;
        return id.getModelId();
    }

    /**
     * The id of the content actually held; calling this can trigger the first load of the contents
     * holder.
     */
    private Model.Id getModelId() {
        return getContentsHolder().getId();
    }

    // ----------------------------------------------------------------------------------
    // </accessors>
    // ----------------------------------------------------------------------------------
    // <getters>
    // ----------------------------------------------------------------------------------

    @Override
    public <T> T get(Class<T> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException();
        }
        // A null id means the index has no model for this class; that case is reported as an
        // argument error.
        Model.Id modelId =  index.fromClass(clazz);
        if (modelId == null) {
            throw new IllegalArgumentException(StringUtils.appendClass("No model for class ", clazz));
        }
        return get(modelId);
    }

    @Override
    public <T> T get() {
        return get(getModelId());
    }

    @Override
    public <T> T get(Identifier identifier) {
        if (identifier == null) {
            throw new IllegalArgumentException();
        }

        Model.Id id = getModelId(identifier);
        if (id == null) {
            throw new IllegalArgumentException("No model for identifier " + identifier);
        }

        return get(id);
    }

    /**
     * Fetches the value stored for the requested id, then checks it against the id of what the
     * envelope actually holds. For example, requesting A while the envelope holds B returns the
     * value only if index.isAssignable(A, B) is true; otherwise it throws EnvelopeException. A
     * null value is returned without any check.
     */
    private <T> T get(Model.Id id) {
        Object value = getContentsHolder().get(id);

        Model.Id modelId = getModelId();

        if (value == null
            || index.isAssignable(id, modelId)) {
            return (T)value;
        }

        // A stored Throwable becomes the cause of the EnvelopeException, so the caller can still
        // reach the original error.
        if (value instanceof Throwable) {
            throw new EnvelopeException(this,
                    "Requested " + id + ", but was " + getModelId(), (Throwable) value);
        }

        throw new EnvelopeException(this,
                "Requested " + id + ", but was " + getModelId());
    }

    // ----------------------------------------------------------------------------------
    // </getters>
    // ----------------------------------------------------------------------------------
    // <setters>
    // ----------------------------------------------------------------------------------

    @Override
    public <T> void set(Class<T> clazz, T value) {
        if (clazz == null) {
            throw new IllegalArgumentException("Class can't be null");
        }
        Model.Id modelId = index.fromClass(clazz);
        if (modelId == null) {
            throw new IllegalArgumentException(StringUtils.appendClass("No model for class ", clazz));
        }
        set(modelId, value);
    }

    @Override
    public <T> void set(T value) {
        // The model is looked up from the value's runtime class, so an instance of a subclass with
        // no model of its own fails with IllegalArgumentException.
        if (value == null) {
            throw new IllegalArgumentException("Value can't be null");
        }
        set((Class<T>)value.getClass(), value);
    }

    @Override
    public <T> void set(Identifier identifier, T value) {
        if (identifier == null) {
            throw new IllegalArgumentException("Identifier can't be null");
        }

        Model.Id modelId = getModelId(identifier);
        if (modelId == null) {
            throw new IllegalArgumentException("No model for identifier " + identifier);
        }

        set(modelId, value);
    }

    private <T> void set(Model.Id id, T value) {
        getContentsHolder().set(id, value);
        // Marks the wire envelope as stale and drops the cached Identifier, because the contents
        // and their model id may have changed.
        dirty = true;
        this.id = null;
    }

    // ----------------------------------------------------------------------------------
    // </setters>
    // ----------------------------------------------------------------------------------
    // <helpers>
    // ----------------------------------------------------------------------------------

    private static void appendDescriptor(StringBuilder builder, Descriptor descriptor) {
        if (descriptor == null) {
            // A null descriptor appends the literal text "null".
            builder.append((String)null);
        } else {
            builder.append("Descriptor{name=");
            builder.append(descriptor.getName());
            builder.append(",params=");
            builder.append(descriptor.getParameters());
            builder.append("}");
        }
    }

    /**
     * Creates the holder lazily, as a cache over a holder that decodes the wire envelope with the
     * context's serializer and adapter factories.
     */
    private ObjectHolder getContentsHolder() {
        if (contentsHolder == null) {
            // cache the objects read from the wire envelope
            contentsHolder = new CachedObjectHolder(index,
                new WireEnvelopeObjectHolder(
                    index,
                    wireEnvelope,
                    serializerFactory,
                    adapterFactory));

            Buffer buffer;
            ByteBuffer bytebuffer = wireEnvelope.getPayload();
            if (bytebuffer != null) {
                // mark and reset restore the payload's position afterwards, even if the conversion
                // throws, so later readers of the same ByteBuffer start where they did before.
                bytebuffer.mark();
                try {
                    buffer = Buffers.fromByteBuffer(bytebuffer);
                } finally {
                    bytebuffer.reset();
                }
            } else {
                buffer = null;
            }

            Model.Id id = null;
            // When the wire envelope has no id, the holder is loaded with a null model id.
            if (wireEnvelope.getId() != null) {
                id = Model.Id.makeId(wireEnvelope.getId());
            }
            contentsHolder.fromSource(new ObjectHolder.Source(id, buffer));
        }

        return contentsHolder;
    }

    private void flush() {
        // With nothing pending, the wire envelope already matches the holder and is left
        // unchanged.
        if (dirty == false) {
            return;
        }

        BufferBuilder b = Buffers.newLazyBuilder();
        // The holder writes its current contents into a lazy builder; the result becomes the new
        // payload below.
        getContentsHolder().toSink(b);

        ByteBuffer buf = Buffers.toByteBuffer(b.newBuffer());

        // The id and the payload are replaced together, so the wire envelope describes the content
        // just written.
        wireEnvelope.setId(getContentsHolder().getId().getId());
        wireEnvelope.setPayload(buf);
        dirty = false;
    }

    // ----------------------------------------------------------------------------------
    // </helpers>
    // ----------------------------------------------------------------------------------
    // <objectmethods>
    // ----------------------------------------------------------------------------------

    @Override
    public int hashCode() {
        // Goes through getWireEnvelope, which flushes first, so pending set calls count toward the
        // hash and toward equals.
        return getWireEnvelope().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && other instanceof WireEnvelopeProvider) {
            WireEnvelopeProvider provider = (WireEnvelopeProvider)other;
            return getWireEnvelope().equals(provider.getWireEnvelope());
        }
        return false;
    }

    @Override
    public String toString() {
        // Covers an instance that has no wire envelope, so toString never has to flush a null
        // field.
        if (wireEnvelope == null) {
            return "Envelope{empty}";
        }

        // Flushing first makes the printed id and payload match the latest set calls.
        flush();

        StringBuilder builder = new StringBuilder("Envelope{serializer=");
        appendDescriptor(builder, wireEnvelope.getSerializer());
        builder.append(",adapters=[");
        List<Descriptor> adapters = wireEnvelope.getAdapters();
        if (adapters != null) {
            for (Descriptor adapter : adapters) {
                appendDescriptor(builder, adapter);
            }
        }

        builder.append("],id=");
        builder.append(wireEnvelope.getId());
        builder.append(",payload=[");

        ByteBuffer bytebuffer = wireEnvelope.getPayload();
        if (bytebuffer != null) {
            bytebuffer.mark();
            try {
                // The payload is shown as hex, and mark and reset restore its position afterwards.
                builder.append(Buffers.toUnformattedHexString(Buffers.fromByteBuffer(bytebuffer)));
            } finally {
                bytebuffer.reset();
            }
        }

        return builder.append("]}").toString();
    }

    // ----------------------------------------------------------------------------------
    // </objectmethods>
    // ----------------------------------------------------------------------------------
    // <io>
    // ----------------------------------------------------------------------------------

    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        // Reads the stream in chunks until read returns zero or less, collects the bytes in one
        // buffer, then decodes them with the Java serialization factory.
        BufferBuilder builder = Buffers.newBuilder();

        for (;;) {
            byte[] buf = buffer.get();
            int c = in.read(buf);
            // A return of -1 marks the end of data; 0 can only come from a zero-length array,
            // which the 8192-byte buffer never is.
            if (c <= 0) {
                break;
            }
            builder.append(buf, 0, c);
        }
        fromBuffer(builder.newBuffer(), javaSerializerFactory);
    }

    private void writeObject(ObjectOutputStream out) throws ClassNotFoundException, IOException {
        // The bytes are written raw, with no length prefix, which is why readObject reads until
        // the stream is exhausted.
        out.write(Buffers.toBytes(toBuffer(javaSerializerFactory)));
    }

    // ----------------------------------------------------------------------------------
    // </io>
    // ----------------------------------------------------------------------------------
    // <wire>
    // ----------------------------------------------------------------------------------

    @Override
    @Deprecated
    public WireEnvelope getWireEnvelope() {
        // After flushing, this returns the live wire envelope rather than a copy, so changes to it
        // also change this envelope.
        flush();
        return wireEnvelope;
    }

    @Override
    public Buffer toBuffer() {
        // Serializes with the factory chosen at construction, or with the versioned default after
        // fromBuffer.
        return toBuffer(wrapperSerializerFactory);
    }

    @Override
    public void fromBuffer(Buffer buffer) {
        // Replaces this instance's state in place with the decoded envelope.
        fromBuffer(buffer, wrapperSerializerFactory);
    }

    // ----------------------------------------------------------------------------------
    // </wire>
    // ----------------------------------------------------------------------------------
    // <envelope>
    // ----------------------------------------------------------------------------------

    @Override
    public Class<?> getContentClass() {
        // A null model id, as for an envelope with no content id, gives a null class.
        Model.Id modelId = getModelId();
        return modelId == null ? null : index.toClass(modelId);
    }

    @Override
    public Identifier getId() {
        // The identifier is built on demand and cached until the contents change. A null model is
        // not cached, so the lookup is
        // repeated on the next call.
        if (id == null) {
            Model model = getModel();
            if (model == null) {
                return null;
            }

            id = new IdentifierImpl(model);
        }
        return id;
    }

    /**
     * Looks up the full Model in the index's underlying ModelIndex; this is null when the content
     * has no model id.
     */
    private Model getModel() {
        Model.Id modelId = getModelId();
        if (modelId == null) {
            return null;
        }
        return index.getIndex().getModel(modelId);
    }

    // ----------------------------------------------------------------------------------
    // </envelope>
    // ----------------------------------------------------------------------------------
}
