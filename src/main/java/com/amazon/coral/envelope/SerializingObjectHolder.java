/*
 * Keeps one object as serialized bytes together with a model identifier. set looks up the model
 * for an identifier in the envelope index, serializes the object into a new buffer and stores it;
 * get deserializes those bytes again on every call; toSink copies them out unchanged. fromSource
 * replaces both the bytes and the identifier directly. The index supplies the model lookup and
 * also the exception and assignability checks that decide which identifier is stored or used.
 */
package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.io.Buffers;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.Model.Id;
import com.amazon.coral.serialize.SerializationException;
import com.amazon.coral.serialize.Serializer;

/**
 * An object holder which keeps its content in serialized form.
 */
class SerializingObjectHolder implements ObjectHolder {

    /**
     * Current identifier and bytes; a null buffer means nothing is held.
     */
    private final ObjectHolder.Source content;
    private final EnvelopeIndex index;
    private final Serializer serializer;

    /**
     * Constructor.
     *
     * @param index The envelope index.
     * @param serializer The serializer.
     */
    public SerializingObjectHolder(
            final EnvelopeIndex index,
            final Serializer serializer) {
        super();
        this.content = new ObjectHolder.Source();
        if (index == null) {
            throw new IllegalArgumentException();
        }
        if (serializer == null) {
            throw new IllegalArgumentException();
        }
        this.index = index;
        this.serializer = serializer;
    }

    /**
     * Gets the content.
     *
     * @param <T> The type.
     * @param id The identifier.
     * @param explicit Unused.
     *
     * @return The content.
     */
    @SuppressWarnings("unchecked")
    private <T> T doGet(
            final Id id,
            final boolean explicit) {
        if (id == null) {
            throw new IllegalArgumentException();
        }
        // With no bytes held, get returns null for any identifier.
        if (content.getSource() == null) {
            return null;
        }
        Id assignable;
        final Id contained = content.getId();
        // an exception model held is used unless the requested one is assignable from it
        if (contained != null) {
            if (index.isException(contained)) {
                if (index.isAssignable(id, contained)) {
                    assignable = id;
                } else {
                    assignable = contained;
                }
            } else {
                assignable = id;
            }
        } else {
            assignable = id;
        }
        // The buffer position is marked and reset in finally, so each get reads from the same
        // start and later calls or toSink still see all the bytes.
        final Buffer.Mark mark = content.getSource().mark();
        try {
            final Model model = getModel(assignable);
            if (model == null) {
                throw new SerializationException("No such model " + assignable);
            }
            return (T) serializer.deserialize(model, content.getSource());
        } finally {
            content.getSource().reset(mark);
        }
    }

    /**
     * Returns null for an unknown identifier; both callers turn that into SerializationException.
     */
    private Model getModel(final Id id) {
        return index.getIndex().getModel(id);
    }

    @Override
    public void fromSource(final Source source) {
        if (source == null) {
            throw new IllegalArgumentException();
        }
        content.setId(source.getId());
        content.setSource(source.getSource());
    }

    @Override
    public <T> T get(final Id id) {
        return doGet(id, false);
    }

    @Override
    public Id getId() {
        return content.getId();
    }

    @Override
    public <T> void set(final Id id, final T object) {
        if (id == null) {
            throw new IllegalArgumentException();
        }
        // A null object clears the bytes, but the identifier below is still updated, so getId can
        // be non-null while get returns null.
        if (object == null) {
            content.setSource(null);
        } else {
            final Model model = getModel(id);
            if (model == null) {
                throw new SerializationException("No such model " + id);
            }
            // The bytes come from a fresh lazy builder, so earlier content is replaced rather than
            // appended to.
            final BufferBuilder builder = Buffers.newLazyBuilder();
            serializer.serialize(model, object, builder);
            content.setSource(builder.newBuffer());
        }
        Id assignable;
        final Id contained = content.getId();
        // the held identifier is kept unless the new one is assignable to it
        if (contained != null) {
            if (index.isAssignable(contained, id)) {
                assignable = id;
            } else {
                assignable = contained;
            }
        } else {
            assignable = id;
        }
        content.setId(assignable);
    }

    @Override
    public void toSink(final BufferBuilder builder) {
        if (builder == null) {
            throw new IllegalArgumentException();
        }
        // An empty holder writes nothing to the sink.
        if (content.getSource() != null) {
            builder.append(content.getSource());
        }
    }

}
