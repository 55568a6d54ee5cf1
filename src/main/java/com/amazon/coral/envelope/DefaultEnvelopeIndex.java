package com.amazon.coral.envelope;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.CompositeModelIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;

/**
 * The default implementation of EnvelopeIndex that uses a composite model index.
 */
public class DefaultEnvelopeIndex implements EnvelopeIndex {

    /** The built-in translation index; never null. */
    private static final ModelIndex translationIndex = new TranslationIndex();

    /** The index to which this instance delegates; never null. */
    private final EnvelopeIndex index;

    /**
     * Constructs an instance with the default model index.
     */
    public DefaultEnvelopeIndex() {
        // Each call builds a new model index through ModelIndexes.
        this(ModelIndexes.createModelIndex());
    }

    /**
     * Constructs an instance by wrapping the specified model index.
     * @param index The model index to wrap; may not be null.
     */
    public DefaultEnvelopeIndex(final ModelIndex index) {
        this(createIndex(index));
    }

    /**
     * Constructs an instance by wrapping the specified envelope index.
     * @param index The envelope index to wrap; may not be null.
     */
    private DefaultEnvelopeIndex(final EnvelopeIndex index) {
        if (index == null) { throw new IllegalArgumentException(); }
        this.index = index;
    }

    /**
     * Creates an envelope index that wraps the specified model index.
     * @param index The model index to wrap; may not be null.
     */
    private static EnvelopeIndex createIndex(final ModelIndex index) {
        // The caller's index comes first, then the shared static translation index. Every wrapped
        // index therefore also resolves the types that the translation index declares.
        ModelIndex[] indexes = new ModelIndex[] { index, translationIndex };
        CompositeModelIndex composite = new CompositeModelIndex(indexes);
        return new BasicEnvelopeIndex(composite);
    }

    @Override
    public Model.Id fromClass(final Class<?> type) {
        // Every query is forwarded, and BasicEnvelopeIndex applies the null checks.
        return index.fromClass(type);
    }

    @Override
    public Model.Id getId(final Object o) {
        return index.getId(o);
    }

    @Override
    public ModelIndex getIndex() {
        return index.getIndex();
    }

    @Override
    public boolean isAssignable(final Model.Id a, final Model.Id b) {
        return index.isAssignable(a, b);
    }

    @Override
    public boolean isException(final Model.Id id) {
        return index.isException(id);
    }

    @Override
    public Class<?> toClass(final Model.Id id) {
        return index.toClass(id);
    }

}
