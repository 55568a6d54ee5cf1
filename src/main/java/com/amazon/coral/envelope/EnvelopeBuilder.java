package com.amazon.coral.envelope;

import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.serialize.SerializerFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Implementation of {@link EnvelopeFactory} that builds new envelopes from one of:
 * </p>
 *
 * <ul>
 * <li>Serializer and adapter factories</li>
 * <li>Serializer and adapter names</li>
 * <li>an existing envelope</li>
 * </ul>
 *
 * <p>
 * Note that this class is NOT thread safe.
 * </p>
 */
public class EnvelopeBuilder
    implements EnvelopeFactory
{
    // instance state

    /**
     * The serializer.
     */
    private Descriptor serializer = null;

    /**
     * The adapter chain.
     */
    private List<Descriptor> adapters = null;

    /**
     * Constructs a new instance that uses the specified serializer and its custom parameters.
     *
     * @param factory the serializer factory
     * @param parameters the parameters
     * @throws IllegalArgumentException if <tt>factory</tt> is null
     */
    public EnvelopeBuilder(SerializerFactory factory, Map<String,String> parameters) {
        // Checked here so a null factory gives IllegalArgumentException rather than failing when
        // its serializer name is read.
        if (factory == null) {
            throw new IllegalArgumentException();
        }
        // Only the serializer name comes from the factory. The parameters map may be null and is
        // stored as given.
        serializer = configureDescriptor(factory.getSerializerName(), parameters);
    }

    /**
     * Constructs a new instance that uses the specified serializer.
     *
     * @param factory the serializer factory
     * @throws IllegalArgumentException if <tt>factory</tt> is null
     */
    public EnvelopeBuilder(SerializerFactory factory) {
        this(factory, null);
    }

    // ----------------------------------------------------------------------------------
    // <constructors>
    // ----------------------------------------------------------------------------------

    /**
     * Constructs a new instance that uses the specified serializer and its custom parameters.
     *
     * @param name the serializer name
     * @param parameters the parameters
     */
    public EnvelopeBuilder(String name, Map<String,String> parameters) {
        // A null name throws IllegalArgumentException from configureDescriptor, even though this
        // constructor does not declare it.
        serializer = configureDescriptor(name, parameters);
    }

    /**
     * Constructs a new instance that uses the specified serializer.
     *
     * @param name the serializer name
     */
    public EnvelopeBuilder(String name) {
        this(name, null);
    }

    /**
     * Constructs a new instance that uses the serializer and adapter chain
     * from the contents of the specified envelope.
     *
     * @param envelope the envelope
     * @throws IllegalArgumentException if <tt>envelope</tt> is null or not an instance of
     *                                  {@link EnvelopeImpl}
     */
    public EnvelopeBuilder(Envelope envelope) {
        if (envelope == null) {
            throw new IllegalArgumentException();
        }
        // Only EnvelopeImpl exposes its wire envelope, so any other Envelope implementation is
        // rejected.
        if (envelope instanceof EnvelopeImpl == false) {
            throw new IllegalArgumentException();
        }
        // getWireEnvelope flushes pending set() calls first, so the builder sees the envelope's
        // current serializer and a copy of its adapters.
        WireEnvelope internal = ((EnvelopeImpl)envelope).getWireEnvelope();
        // This may be null if the wire envelope has no serializer. In that case newEnvelope throws
        // IllegalStateException.
        serializer = internal.getSerializer();
        adapters = internal.getAdapters() == null ? null : new LinkedList<>(internal.getAdapters());
    }

    /**
     * Constructs a new instance from another existing envelope builder.
     *
     * @param builder the existing builder
     */
    public EnvelopeBuilder(EnvelopeBuilder builder) {
        if (builder == null) {
            throw new IllegalArgumentException();
        }
        // The descriptor is shared with the source builder, but the adapter list is copied. An
        // adapter added later through either builder is therefore seen only by that builder.
        this.serializer = builder.serializer;
        this.adapters = builder.adapters == null ? null : new LinkedList<>(builder.adapters);
    }

    // ----------------------------------------------------------------------------------
    // </constructors>
    // ----------------------------------------------------------------------------------
    // <adapters>
    // ----------------------------------------------------------------------------------

    /**
     * Adds an adapter by using the provided adapter factory.
     *
     * @param factory the adapter factory
     * @param parameters the parameters
     * @return <tt>this</tt>
     * @throws IllegalArgumentException if <tt>factory</tt> is null
     */
    public EnvelopeBuilder addAdapter(AdapterFactory factory, Map<String,String> parameters) {
        if (factory == null) {
            throw new IllegalArgumentException();
        }
        // Only the adapter name comes from the factory. Null parameters are kept as null.
        return addAdapter(configureDescriptor(factory.getAdapterName(), parameters));
    }

    /**
     * Adds an adapter by using the provided adapter factory.
     *
     * @param factory the adapter factory
     * @return <tt>this</tt>
     * @throws IllegalArgumentException if <tt>factory</tt> is null
     */
    public EnvelopeBuilder addAdapter(AdapterFactory factory) {
        return addAdapter(factory, null);
    }

    /**
     * Adds an adapter.
     *
     * @param name the adapter name
     * @param parameters the parameters
     * @return <tt>this</tt>
     * @throws IllegalArgumentException if <tt>name</tt> is null
     */
    public EnvelopeBuilder addAdapter(String name, Map<String,String> parameters) {
        return addAdapter(configureDescriptor(name, parameters));
    }

    /**
     * Adds an adapter.
     *
     * @param name the adapter name
     * @return <tt>this</tt>
     * @throws IllegalArgumentException if <tt>name</tt> is null
     */
    public EnvelopeBuilder addAdapter(String name) {
        return addAdapter(name, null);
    }

    /**
     * The list is created on the first adapter, so a builder that never adds one passes a null
     * adapter list on. Adapters keep the order in which they were added.
     */
    private EnvelopeBuilder addAdapter(Descriptor descriptor) {
        if (adapters == null) {
            adapters = new LinkedList<>();
        }
        adapters.add(descriptor);
        return this;
    }

    // ----------------------------------------------------------------------------------
    // </adapters>
    // ----------------------------------------------------------------------------------
    // <accessors>
    // ----------------------------------------------------------------------------------

    private static Map<String, String> getParams(Descriptor descriptor) {
        Map<String, String> params = descriptor.getParameters();
        if (params == null) {
            params = new HashMap<>();
            descriptor.setParameters(params);
        }
        return params;
    }

    // ----------------------------------------------------------------------------------
    // </accessors>
    // ----------------------------------------------------------------------------------
    // <mutators>
    // ----------------------------------------------------------------------------------

    private WireEnvelope configureWireEnvelope() {
        // Only the Envelope constructor, or a copy of a builder made from it, can leave the
        // serializer null. The other constructors reject a null name.
        if (serializer == null) {
            throw new IllegalStateException();
        }
        // Each call builds a new wire envelope, so one builder can vend many envelopes. All of
        // them refer to this builder's serializer descriptor and adapter list.
        WireEnvelope wire = new WireEnvelope();
        wire.setSerializer(serializer);
        wire.setAdapters(adapters);
        return wire;
    }

    // ----------------------------------------------------------------------------------
    // </mutators>
    // ----------------------------------------------------------------------------------
    // <factory>
    // ----------------------------------------------------------------------------------

    @Override
    public Envelope newEnvelope() {
        return new EnvelopeImpl(configureWireEnvelope());
    }

    // ----------------------------------------------------------------------------------
    // </factory>
    // ----------------------------------------------------------------------------------
    // <helpers>
    // ----------------------------------------------------------------------------------

    private static Descriptor configureDescriptor(String name, Map<String, String> params) {
        // A null name is rejected. Null parameters are stored as null and are not replaced by an
        // empty map.
        if (name == null) {
            throw new IllegalArgumentException();
        }
        Descriptor descriptor = new Descriptor();
        descriptor.setName(name);
        descriptor.setParameters(params);
        return descriptor;
    }

    // ----------------------------------------------------------------------------------
    // </helpers>
    // ----------------------------------------------------------------------------------

}
