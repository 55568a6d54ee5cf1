/*
 * Presents a wrapped Value with redundant assembly prefixes removed from __type names, the reverse
 * of AssemblyQualifiedValue. UnqualifyingVisitor keeps the same Namespace stack and depth
 * counting. A __type whose assembly opens a new scope, because the stack is empty or the top
 * differs, is forwarded in full and pushed, while one matching the current scope loses its prefix.
 * Passing the result through AssemblyQualifiedValue restores the dropped prefixes from those same
 * scopes.
 */
package com.amazon.coral.json.value;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

import java.util.ArrayList;

/**
 * Strips out assembly qualified names and changes it to unqualified names.
 */
public class AssemblyUnqualifiedValue implements Value {

    // Name of the type field
    private static final String TYPE_FIELD = "__type";

    public static class UnqualifyingVisitor implements ValueVisitor {

        /** Stack */
        public static class Namespace {

            /**
             * Counts the complex values open in this scope, the introducing one included; the
             * entry is popped when the count reaches 0.
             */
            public int depth = 1;
            public final String assembly;

            public Namespace(String assembly) {
                if (assembly == null) {
                    throw new IllegalArgumentException();
                }
                this.assembly = assembly;
            }
        }

        // Value visitor
        private final ValueVisitor visitor;
        private final ArrayList<Namespace> stack = new ArrayList<Namespace>();
        private boolean expectType = false;

        /** Constructor */
        public UnqualifyingVisitor(ValueVisitor visitor) {
            if (visitor == null) {
                throw new IllegalArgumentException();
            }

            this.visitor = visitor;
        }

        @Override
        public boolean onComplexBegin() {
            // An empty stack is not deepened; the first qualified __type pushes at depth 1 for the
            // complex already open.
            if (stack.size() > 0) {
                stack.get(0).depth += 1;
            }
            return visitor.onComplexBegin();
        }

        @Override
        public boolean onComplexElementBegin(CharSequence key) {
            if (TYPE_FIELD.contentEquals(key)) {
                expectType = true;
            }
            return visitor.onComplexElementBegin(key);
        }

        @Override
        public void onComplexElementEnd(CharSequence key) {
            expectType = false;
            visitor.onComplexElementEnd(key);
        }

        @Override
        public void onComplexEnd() {
            if (stack.size() > 0) {
                stack.get(0).depth -= 1;
                if (stack.get(0).depth == 0) {
                    stack.remove(0);
                }
            }
            visitor.onComplexEnd();
        }

        @Override
        public void onElement(Object element) {

            // Strip the assembly if necessary
            if (expectType) {
                expectType = false;
                CharSequence value = (CharSequence)element;
                CharSequence ns = AssemblyQualifiedValue.getAssembly(value);
                // An unqualified name is forwarded as is when a scope exists. For
                // {"__type":"a#X","m":{"__type":"a#Y"},"n":{"__type":"b#Z"}} the output keeps a#X,
                // writes Y for m, and keeps b#Z, whose b# scope is popped when n ends.
                if (ns == null) {
                    // Check for an assembly on the stack
                    if (stack.isEmpty()) {
                        // The type name needs an assembly at this location!
                        throw new ValueFormatException("No assembly name on stack!");
                    }
                } else {
                    // Check if the assembly name needs to be pushed onto the stack
                    if (stack.isEmpty()) {
                        stack.add(0, new Namespace(ns.toString()));
                    } else if (stack.get(0).assembly.equals(ns) == false) {
                        // Push to a new depth
                        stack.get(0).depth -= 1;  // Revert the depth
                        // The old top had counted this complex in onComplexBegin, so that count is
                        // undone before the new scope starts at depth 1. The full name stays so a
                        // reader of the output learns the new assembly.
                        stack.add(0, new Namespace(ns.toString()));
                    } else {
                        // Same assembly as the scope: drop the ns.length() prefix characters, so
                        // "a#Y" under a# becomes "Y".
                        element = value.subSequence(ns.length(), value.length()).toString();
                    }
                }
            }
            visitor.onElement(element);
        }

        @Override
        public boolean onListBegin() {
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
            visitor.onListEnd();
        }
    }

    // Fully qualified value
    private final Value value;

    /** Constructor */
    public AssemblyUnqualifiedValue(Value value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        this.value = value;
    }

    /**
     * Each accept creates a fresh visitor, so the namespace stack starts empty for every walk.
     */
    @Override
    public void accept(ValueVisitor visitor) {
        // Setup a visitor for this object
        UnqualifyingVisitor qv = new UnqualifyingVisitor(visitor);

        // Accept the visitor
        value.accept(qv);
    }

    /**
     * This view offers no path lookups and always throws.
     */
    @Override
    public Value getValue(CharSequence... path) {
        throw new UnsupportedOperationException();
    }
}
