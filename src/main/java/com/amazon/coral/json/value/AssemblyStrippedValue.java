/*
 * Presents a wrapped Value with the assembly prefix removed from every qualified __type name,
 * rewriting during the visit. StrippingVisitor, an inner class, forwards all events to the
 * caller's visitor. For each element following a __type key it keeps only the text after the first
 * '#'. It first checks that JsonAssemblyMapper knows that short name in the service scope, using
 * the same lookup the restoring side uses to map it back.
 */
package com.amazon.coral.json.value;

import com.amazon.coral.json.util.JsonAssemblyMapper;
import com.amazon.coral.value.PathExtractionValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

/**
 * Strip assembly names.
 * @see AssemblyQualifiedValue
 * @see JsonAssemblyMapper
 */
public class AssemblyStrippedValue implements Value {

    // Name of the type field
    private static final String TYPE_FIELD = "__type";

    /**
     * Returns the text after the first '#', giving "Foo" for "ns#Foo" or "" when '#' is last;
     * returns null for null input or a name with no '#'.
     */
    static private String stripAssembly(CharSequence value) {
        if (value != null) {
            for (int i = 0; i < value.length(); ++i) {
                if (value.charAt(i) == '#') {
                    return value.subSequence(i+1, value.length()).toString();
                }
            }
        }

        return null;
    }

    public class StrippingVisitor implements ValueVisitor {

        // Value visitor
        private final ValueVisitor visitor;
        /**
         * True only between entering a __type key and its element.
         */
        private boolean expectType = false;

        /** Constructor */
        public StrippingVisitor(ValueVisitor visitor) {
            if (visitor == null) {
                throw new IllegalArgumentException();
            }

            this.visitor = visitor;
        }

        @Override
        public boolean onComplexBegin() {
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
            visitor.onComplexEnd();
        }

        @Override
        public void onElement(Object value) {

            // See if we have a name that needs to be converted
            if (expectType) {
                expectType = false;
                CharSequence original = (CharSequence)value;
                // A null result means the name has no assembly, and it is forwarded unchanged.
                String id = AssemblyStrippedValue.stripAssembly(original);
                if (id != null) {
                    // contains uses the same lookup as restoring: serviceName/id first, then the
                    // bare id, and with a null serviceName only the global entry counts. It tests
                    // only that some id is registered, not that it equals the original.
                    if (!mapper.contains(serviceName, id)) {
                        // Failing here keeps a name that could not be restored out of the output.
                        throw new ValueFormatException("Stripped Type [" + id + "] for service [" + serviceName + "]"
                            + " not found in JsonAssemblyMap. Base type: " + original);
                    }

                    value = id;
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

    /**
     * Service scope for mapper checks; null means global names only.
     */
    private final String serviceName;
    private final JsonAssemblyMapper mapper;

    /** Constructor */
    public AssemblyStrippedValue(Value value, String serviceName, JsonAssemblyMapper mapper) {
        if (value == null) {
            throw new IllegalArgumentException("No value specified");
        }

        if (mapper == null) {
            throw new IllegalArgumentException("No JsonAssemblyMapper mapper");
        }

        this.value = value;
        this.serviceName = serviceName;
        this.mapper=  mapper;
    }

    /**
     * Each accept builds a new visitor, so its __type flag never carries over between walks.
     */
    @Override
    public void accept(ValueVisitor visitor) {
        // Setup a visitor for this object
        StrippingVisitor qv = new StrippingVisitor(visitor);

        // Accept the visitor
        value.accept(qv);
    }

    @Override
    public Value getValue(CharSequence... path) {
        PathExtractionValueVisitor extractor = new PathExtractionValueVisitor(path);
        accept(extractor);
        return extractor.getExtractedValue();
    }
}
