package com.amazon.coral.envelope;

import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.model.Model;
import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.serialize.Serializer;
import com.amazon.coral.serialize.SerializerFactory;

/**
 * An implementation of ObjectHolder that creates a composition of object holders
 * leveraging adapters and serializers.
 */
class DescriptorObjectHolder implements ObjectHolder {

    /** The delegate object holder of this instance; may not be null. */
    private final ObjectHolder delegate;

    /**
     * Constructs an instance with the specified index, serializer factory,
     * adapter factory, and descriptors.
     * @param index The object index; may not be null.
     * @param serializers The serializer factory; may not be null.
     * @param adapters The adapter factory; may not be null.
     * @param serializer The serializer descriptor; may not be null.
     * @param adapter The adapter descriptors; may not be null.
     *        NOTE: the last element in the collection specifies the first adapter
     *        to be used (i.e., adapters will be used in reverse order).
     */
    public DescriptorObjectHolder(final EnvelopeIndex index,
            final SerializerFactory serializers, final AdapterFactory adapters,
            final Descriptor serializer, final Descriptor... adapter) {
        if (index == null) { throw new IllegalArgumentException(); }
        if (serializers == null) { throw new IllegalArgumentException(); }
        if (adapters == null) { throw new IllegalArgumentException(); }
        if (serializer == null) { throw new IllegalArgumentException(); }
        if (adapter == null) { throw new IllegalArgumentException(); }
        // All descriptors are checked before any serializer or adapter is created, so a null
        // element fails with no side effects.
        for (Descriptor a : adapter) {
            if (a == null) { throw new IllegalArgumentException(); }
        }

        // The serializer is the innermost holder. A null result from the factory is reported as
        // IllegalArgumentException naming the descriptor.
        Serializer s = serializers.newSerializer(serializer);
        if (s == null) {
            String message = "No serializer found, descriptor specified " + serializer.getName();
            throw new IllegalArgumentException(message);
        }
        ObjectHolder oh = new SerializingObjectHolder(index, s);

        // NOTE: When segmenting the adapter descriptors, the last one must be used
        // first (i.e., the array is FILO).
        for (int i = adapter.length - 1; i >= 0; --i) {
            // Each adapter wraps the holder built so far, so adapter[0] ends up outermost. With
            // adapters {A, B}, the chain is A(B(serializer)): fromSource unwraps A then B, and
            // toSink wraps with B then A. An empty array leaves only the serializing holder.
            Descriptor a = adapter[i];
            Adapter b = adapters.newAdapter(a);
            if (b == null) {
                String message = "No adapter found, descriptor specified " + a.getName();
                throw new IllegalArgumentException(message);
            }
            oh = new AdaptingObjectHolder(oh, b);
        }

        delegate = oh;
    }

    @Override
    public void fromSource(final Source source) {
        delegate.fromSource(source);
    }

    @Override
    public <T> T get(final Model.Id id) {
        return delegate.get(id);
    }

    @Override
    public Model.Id getId() {
        return delegate.getId();
    }

    @Override
    public <T> void set(final Model.Id id, final T object) {
        delegate.set(id, object);
    }

    @Override
    public void toSink(final BufferBuilder sink) {
        delegate.toSink(sink);
    }

}
