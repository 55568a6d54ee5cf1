package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.io.Buffers;
import com.amazon.coral.model.Model;

/**
 * An implementation of ObjectHolder that leverages adapters.
 */
class AdaptingObjectHolder implements ObjectHolder {

    /** The adapter of this object holder; may not be null. */
    private final Adapter adapter;

    /** The delegate of this object holder; may not be null. */
    private final ObjectHolder delegate;

    /**
     * Constructs an instance with the specified delegate and adapter.
     * @param delegate The delegate object holder; may not be null.
     * @param adapter The adapter; may not be null.
     */
    public AdaptingObjectHolder(final ObjectHolder delegate, final Adapter adapter) {
        if (delegate == null) { throw new IllegalArgumentException(); }
        if (adapter == null) { throw new IllegalArgumentException(); }
        this.delegate = delegate;
        this.adapter = adapter;
    }

    @Override
    public void fromSource(final Source source) {
        if (source == null) { throw new IllegalArgumentException(); }

        Buffer input = source.getSource();
        // The source is rewritten in place with the unwrapped bytes, so the delegate only ever
        // sees the adapter's output.
        Buffer output = adapter.unwrap(input);
        source.setSource(output);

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
        if (sink == null) { throw new IllegalArgumentException(); }

        // The delegate writes into its own empty builder, so the adapter wraps only the delegate's
        // output as one buffer before it is appended to the sink.
        BufferBuilder delegateSink = Buffers.newBuilder();
        delegate.toSink(delegateSink);
        sink.append(adapter.wrap(delegateSink.newBuffer()));
    }

}
