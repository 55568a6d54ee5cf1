/*
 * Presents a wrapped Value with every __type name made assembly qualified, rewriting names as a
 * visitor walks the tree instead of building a copy. QualifyingVisitor forwards each event to the
 * caller's visitor and keeps a stack of Namespace entries holding the assembly of the nearest
 * enclosing structure whose __type carried one. An unqualified __type inside that scope gets the
 * assembly prepended. Depth counters on the top entry, raised and lowered by complex begin and end
 * events, decide when a namespace goes out of scope.
 */
package com.amazon.coral.json.value;

import com.amazon.coral.value.PathExtractionValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

import java.util.ArrayList;

/**
 * Add assembly names to all the types. For instance "<prefix>Structure" becomes "com.amazon.coral#<prefix>Structure".
 */
public class AssemblyQualifiedValue implements Value {

    // Name of the type field
    private static final String TYPE_FIELD = "__type";

    public static class QualifyingVisitor implements ValueVisitor {

        /** Stack */
        public static class Namespace {

            /**
             * Number of complex values still open in this namespace's scope, counting the one
             * whose __type introduced it.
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
        /**
         * Index 0 is the top; only the top entry's depth is ever adjusted.
         */
        private final ArrayList<Namespace> stack = new ArrayList<Namespace>();
        /**
         * Set when the key __type is entered so the next element is treated as a type name;
         * cleared when any element ends.
         */
        private boolean expectType = false;

        /** Constructor */
        public QualifyingVisitor(ValueVisitor visitor) {
            if (visitor == null) {
                throw new IllegalArgumentException();
            }

            this.visitor = visitor;
        }

        @Override
        public boolean onComplexBegin() {
            // With an empty stack there is no scope to extend; the first qualified __type pushes
            // an entry at depth 1 for the complex already open.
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
                // The entry is popped when the complex that introduced it closes, which exposes
                // the outer assembly again.
                if (stack.get(0).depth == 0) {
                    stack.remove(0);
                }
            }
            visitor.onComplexEnd();
        }

        @Override
        public void onElement(Object value) {

            // Qualify the type name if necessary
            if (expectType) {
                expectType = false;
                // The assembly is the prefix up to and including the first '#'.
                CharSequence ns = AssemblyQualifiedValue.getAssembly((CharSequence)value);
                // For {"__type":"a#X","m":{"__type":"Y"}}, a# is pushed at X, m's begin raises its
                // depth to 2, and Y becomes a#Y.
                if (ns == null) {
                    // Check for an assembly on the stack
                    if (stack.isEmpty()) {
                        // The type name needs an assembly at this location!
                        throw new ValueFormatException("No assembly name on stack!");
                    } else {
                        // Add the stack element
                        value = stack.get(0).assembly + (CharSequence)value;
                    }
                } else {
                    // Check if the assembly name needs to be pushed onto the stack
                    if (stack.isEmpty()) {
                        stack.add(0, new Namespace(ns.toString()));
                    } else if (stack.get(0).assembly.equals(ns) == false) {
                        // Push to a new depth
                        stack.get(0).depth -= 1;  // Revert the depth
                        // onComplexBegin already counted this complex against the old top, so that
                        // count is undone before the new entry takes over at depth 1.
                        stack.add(0, new Namespace(ns.toString()));
                    }
                }
            }
            visitor.onElement(value);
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
    public AssemblyQualifiedValue(Value value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        this.value = value;
    }

    /** Extract the assembly name */
    static public CharSequence getAssembly(CharSequence value) {
        // Returns "ns#" for "ns#Foo", or null when there is no '#' or the input is null.
        if (value == null) {
            return null;
        } else {
            for (int i = 0; i < value.length(); ++i) {
                if (value.charAt(i) == '#') {
                    return value.subSequence(0, i+1);
                }
            }
            return null;
        }
    }

    @Override
    public void accept(ValueVisitor visitor) {
        // Setup a visitor for this object
        QualifyingVisitor qv = new QualifyingVisitor(visitor);

        // Accept the visitor
        value.accept(qv);
    }

    /**
     * The extractor walks the qualified view, so it sees the rewritten __type names.
     */
    @Override
    public Value getValue(CharSequence... path) {
        PathExtractionValueVisitor extractor = new PathExtractionValueVisitor(path);
        accept(extractor);
        return extractor.getExtractedValue();
    }
}
