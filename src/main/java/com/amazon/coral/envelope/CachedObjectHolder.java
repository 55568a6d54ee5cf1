package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.model.Model;

/**
 * An implementation of ObjectHolder that caches objects for the lifespan of
 * this instance.  Through a cache load/store pattern, this instance can be
 * used take advantage of a cache in front of a legacy holder.
 * <br><br>
 * <b>Note:</b>
 * <ul>
 * <li>This implementation is not synchronized.</li>
 * <li>The cached object is returned during get() if the requested type is
 * assignable from the held type or the held type is an exception. However, it
 * does not guarantee that a cache hit will always occur.</li>
 * </ul>
 */
class CachedObjectHolder implements ObjectHolder {

    /** The underlying object holder; may not be null. */
    private final ObjectHolder delegate;

    /** The object index of this instance; may not be null. */
    private final EnvelopeIndex index;

    /** True if the object is dirty; false otherwise. */
    private boolean dirty;

    /** The object held by this instance; may be null. */
    private Object heldObject;

    /** The type held by this instance; may be null. */
    private Model.Id heldId;

    /** The source buffer; may be null. */
    private Buffer source;

    /** False if the source buffer has not been loaded; true otherwise. */
    private boolean sourceLoaded;

    /**
     * Constructs an instance wrapping the specified object holder.
     * The object index must return true for {@code isAssignable(Foo.class, Foo.class)}.
     * @param index The object index; may not be null.
     * @param delegate The underlying object holder; may not be null.
     */
    public CachedObjectHolder(final EnvelopeIndex index,
            final ObjectHolder delegate) {
        if (index == null) { throw new IllegalArgumentException(); }
        if (delegate == null) { throw new IllegalArgumentException(); }
        this.index = index;
        this.delegate = delegate;
    }

    /**
     * Flushes this instance's contents to the underlying object holder.
     */
    private void flush() {
        // Only set() makes the holder dirty. An object obtained through get() is never written
        // back.
        if (!dirty) { return; }

        delegate.set(heldId, heldObject);
        dirty = false;
    }

    /**
     * Loads the underlying object holder if not already loaded.
     */
    private void load() {
        if (sourceLoaded) { return; }

        if (source != null) {
            // A null source buffer skips the delegate entirely but still marks loading as done, so
            // it is not retried.
            Source localSource = new Source(heldId, source);
            delegate.fromSource(localSource);
        }

        sourceLoaded = true;
    }

    @Override
    public void fromSource(final Source source) {
        // A null source throws NullPointerException here, unlike the other holders.
        this.source = source.getSource();
        this.heldId = source.getId();

        // Any cached object and any unflushed set() are discarded, so the new source wins.
        this.heldObject = null;
        this.dirty = false;

        // The source buffer is loaded lazily, on the first get() or toSink().
        this.sourceLoaded = false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(final Model.Id id) {
        // If a suitable object is cached, then return it.
        if (heldObject != null) {
            // If the held type is an exception, it is returned whatever id is requested, even an
            // unrelated one.
            if (index.isAssignable(id, heldId) || index.isException(heldId)) {
                return (T) heldObject;
            }

            // Flush the cache in order to avoid losing changes and load the required type.
            load();
            flush();
        }

        // If an object was not found in the cache, then the source must be loaded
        // and a new object must be retrieved.
        load();

        Object object = delegate.get(id);
        heldObject = object;
        // A null result leaves heldId unchanged, so getId() still reports the previous id.
        if (object != null) {
            heldId = index.getId(object);
        }

        return (T) object;
    }

    @Override
    public Model.Id getId() {
        return heldId;
    }

    @Override
    public <T> void set(final Model.Id id, final T object) {
        // Nothing reaches the delegate until a get() for a non-assignable type or a toSink()
        // flushes it.
        heldObject = object;
        heldId = id;
        dirty = true;
    }

    @Override
    public void toSink(final BufferBuilder sink) {
        // Flushing the cache will properly populate the sink.
        load();
        flush();
        delegate.toSink(sink);
    }

}
