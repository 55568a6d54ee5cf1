package com.amazon.coral.envelope;

import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.model.Model.Id;
import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.serialize.SerializerFactory;

/**
 * A wire envelope object holder.
 * <p>
 * This class is a drop in {@link ObjectHolder object holder}
 * for {@link WireEnvelope wire envelopes}. It is simply
 * a wrapper class that converts itself to a
 * {@link DescriptorObjectHolder descriptor object holder}
 * which does all of the heavy lifting.
 * </p>
 */
class WireEnvelopeObjectHolder implements ObjectHolder {

    private final ObjectHolder delegate;

    /**
     * Constructor.
     *
     * @param index The envelope index.
     * @param envelope The wire envelope.
     * @param factory The serializer factory.
     * @param adapterFactory The adapter factory.
     */
    public WireEnvelopeObjectHolder(
            final EnvelopeIndex index,
            final WireEnvelope envelope,
            final SerializerFactory factory,
            final AdapterFactory adapterFactory) {
        super();
        if (index == null) {
            throw new IllegalArgumentException();
        }
        if (envelope == null) {
            throw new IllegalArgumentException();
        }
        if (factory == null) {
            throw new IllegalArgumentException();
        }
        if (adapterFactory == null) {
            throw new IllegalArgumentException();
        }
        final Descriptor serializer = envelope.getSerializer();
        final Descriptor[] adapters;
        if ((envelope.getAdapters() == null) || (envelope.getAdapters().size() == 0)) {
            adapters = new Descriptor[]{};
        } else {
            adapters = new Descriptor[envelope.getAdapters() == null ? 0 : envelope.getAdapters().size()];
            envelope.getAdapters().toArray(adapters);
        }
        this.delegate = new DescriptorObjectHolder(index, factory, adapterFactory, serializer, adapters);
    }

    /**
     * @see ObjectHolder#fromSource(Source)
     */
    @Override
    public void fromSource(final Source source) {
        delegate.fromSource(source);
    }

    /**
     * @see ObjectHolder#get(Id)
     */
    @Override
    public <T> T get(final Id id) {
        return delegate.<T>get(id);
    }

    /**
     * @see ObjectHolder#getId()
     */
    @Override
    public Id getId() {
        return delegate.getId();
    }

    /**
     * @see ObjectHolder#set(Id, Object)
     */
    @Override
    public <T> void set(final Id id, final T object) {
        delegate.<T>set(id, object);
    }

    /**
     * @see ObjectHolder#toSink(BufferBuilder)
     */
    @Override
    public void toSink(final BufferBuilder builder) {
        delegate.toSink(builder);
    }

}
