/*
 * Wraps another Value so that visitors never see a top-level "__type" entry whose value equals the
 * wrapped model's id, formed from the namespace followed directly by the name. accept wraps the
 * caller's visitor in a SlimmingVisitor that forwards every event except the ones for that entry,
 * and getValue extracts paths through the same filtered view. The filtering state lives in the
 * SlimmingVisitor, so each accept call starts fresh. A "__type" entry with any other value is
 * replayed to the delegate unchanged.
 */
package com.amazon.coral.json.value;

import com.amazon.coral.model.Model;
import com.amazon.coral.value.PathExtractionValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/**
 * ImplicitTypeValue is a wrapper for a Value which may have an implicit
 * type attribute that doesn't otherwise belong in the model. The
 * information associated with the implicit type will be removed so far
 * as is possible from a ValueVisitor.
 */
public class ImplicitTypeValue implements Value {
    private final Value value;
    private final Model model;

    /**
     * Compared by content with element names, so any CharSequence holding these characters
     * matches.
     */
    private static final String TYPE_FIELD = "__type";

    public ImplicitTypeValue(final Value v, final Model m) {
        if (v == null) {
            throw new IllegalArgumentException();
        }
        if (m == null) {
            throw new IllegalArgumentException();
        }
        value = v;
        model = m;
    }

    /**
     * Call a visitor while eliding the type field from the structure.
     */
    @Override
    public void accept(final ValueVisitor visitor) {
        value.accept(new SlimmingVisitor(visitor));
    }

    @Override
    public Value getValue(final CharSequence... path) {
        // Because extraction runs through accept, a top-level "__type" holding the model's own id
        // cannot be reached by path, while one holding another value still can.
        final PathExtractionValueVisitor visitor = new PathExtractionValueVisitor(path);
        accept(visitor);
        return visitor.getExtractedValue();
    }

    /**
     * A ValueVisitor that delegates to another ValueVisitor but filters the __type field.
     */
    public class SlimmingVisitor implements ValueVisitor {
        private final ValueVisitor visitor;
        /**
         * Set while the begin event of a top-level type element is being held back; onElement or
         * onComplexElementEnd clears it.
         */
        private boolean expectType = false;
        /**
         * Nesting depth is -1 before any container and 0 inside the outermost structure or list,
         * so only names at depth 0 are filtered.
         */
        private int level = -1;
        /**
         * Kept so that a held-back begin event can be replayed with its original name.
         */
        private CharSequence lastName;

        public SlimmingVisitor(final ValueVisitor _visitor) {
            if (_visitor == null) {
                throw new IllegalArgumentException();
            }
            visitor = _visitor;
        }

        @Override
        public boolean onComplexBegin() {
            level++;
            return visitor.onComplexBegin();
        }

        @Override
        public boolean onComplexElementBegin(final CharSequence name) {
            // The delegate is not told yet; returning true lets the wrapped value go on to deliver
            // the element's content.
            if (level == 0 && TYPE_FIELD.contentEquals(name)) {
                expectType = true;
                lastName = name;
                return true;
            } else {
                return visitor.onComplexElementBegin(name);
            }
        }

        @Override
        public void onComplexElementEnd(final CharSequence name) {
            // When the type element was dropped, its end event is swallowed as well, and the reset
            // below restores normal forwarding for the next element.
            if (!expectType) {
                visitor.onComplexElementEnd(name);
            }
            expectType = false;
        }

        @Override
        public void onComplexEnd() {
            level--;
            visitor.onComplexEnd();
        }

        @Override
        public void onElement(final Object object) {
            if (!expectType) {
                visitor.onElement(object);
            } else {
                final Model.Id typeName = model.getId();
                final String typeNameStr = typeName.getNamespace() + typeName.getName();
                // Example: with namespace "a" and name "B", the value "aB" is dropped silently,
                // while "C" sends the withheld begin and then the value, and clears expectType so
                // the matching end is forwarded too.
                if (!typeNameStr.equals(object)) {
                    visitor.onComplexElementBegin(lastName);
                    visitor.onElement(object);
                    expectType = false;
                }
            }
        }

        @Override
        public boolean onListBegin() {
            level++;
            return visitor.onListBegin();
        }

        @Override
        public boolean onListElementBegin() {
            return visitor.onListElementBegin();
        }

        @Override
        public void onListElementEnd() {
            visitor.onListElementEnd();
        }

        @Override
        public void onListEnd() {
            level--;
            visitor.onListEnd();
        }
    }
}
