package com.amazon.coral.envelope;

import com.amazon.coral.model.ExceptionTraits;
import com.amazon.coral.model.HierarchyIndex;
import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;

/**
 * An implementation of EnvelopeIndex that delegates queries to a ModelIndex.
 */
class BasicEnvelopeIndex implements EnvelopeIndex {

    /** The model index of this instance; may not be null. */
    private final ModelIndex index;

    /** The Java index of this instance; may not be null. */
    private final JavaTraitsIndex javaIndex;

    /** The hierarchy index of this instance; may not be null. */
    private final HierarchyIndex hierarchyIndex;

    /**
     * Constructs an instance based on the specified model index.
     * @param index The model index; may not be null.
     */
    public BasicEnvelopeIndex(final ModelIndex index) {
        // The hierarchy and Java traits indexes are built over the same model index, so all three
        // answer about the same set of models.
        this(index, new HierarchyIndex(index), new JavaTraitsIndex(index));
    }

    /**
     * Constructs an instance based on the specified model indexes.
     * @param index The model index; may not be null.
     * @param hierarchyIndex The hierarchy index; may not be null.
     * @param javaIndex The Java index; may not be null.
     */
    public BasicEnvelopeIndex(final ModelIndex index,
            final HierarchyIndex hierarchyIndex,
            final JavaTraitsIndex javaIndex) {
        if (index == null) { throw new IllegalArgumentException(); }
        if (hierarchyIndex == null) { throw new IllegalArgumentException(); }
        if (javaIndex == null) { throw new IllegalArgumentException(); }
        this.index = index;
        this.hierarchyIndex = hierarchyIndex;
        this.javaIndex = javaIndex;
    }

    @Override
    public Model.Id fromClass(final Class<?> type) {
        if (type == null) { throw new IllegalArgumentException(); }

        Model model = javaIndex.getModel(type);
        // A class with no model gives null rather than an exception.
        if (model == null) { return null; }

        return model.getId();
    }

    @Override
    public Model.Id getId(final Object object) {
        if (object == null) { throw new IllegalArgumentException(); }

        // Only the object's runtime class is looked up, never a declared type.
        Class<?> type = object.getClass();
        return fromClass(type);
    }

    @Override
    public ModelIndex getIndex() {
        return index;
    }

    @Override
    public boolean isAssignable(final Model.Id a, final Model.Id b) {
        if (a == null) { throw new IllegalArgumentException(); }
        if (b == null) { throw new IllegalArgumentException(); }
        return hierarchyIndex.isAssignable(a, b);
    }

    @Override
    public boolean isException(final Model.Id id) {
        if (id == null) { throw new IllegalArgumentException(); }

        Model model = index.getModel(id);
        // An id unknown to the model index counts as not an exception rather than as an error.
        if (model == null) { return false; }

        return model.getTraits(ExceptionTraits.class) != null;
    }

    @Override
    public Class<?> toClass(final Model.Id id) {
        if (id == null) { throw new IllegalArgumentException(); }

        Model model = javaIndex.getModel(id);
        // Null is returned when the id has no model or no JavaTraits. A modelled class that cannot
        // be loaded throws IllegalStateException instead of returning null.
        if (model == null) { return null; }

        JavaTraits traits = model.getTraits(JavaTraits.class);
        if (traits == null) { return null; }

        try {
            // Class.forName resolves the name through the class loader that defined this class.
            return Class.forName(traits.getClassName());
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

}
