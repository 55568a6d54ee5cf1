/*
 * Presents a wrapped Value whose short __type names are replaced, during the visit, by assembly
 * qualified ids found through JsonAssemblyMapper for one service. RestoringVisitor is an inner
 * class that reads the enclosing value's serviceName and mapper. It forwards every event to the
 * caller's visitor and alters only elements that follow a __type key. Names already containing '#'
 * pass through untouched.
 */
package com.amazon.coral.json.value;

import com.amazon.coral.json.util.JsonAssemblyMapper;
import com.amazon.coral.serialize.SerializationException;
import com.amazon.coral.value.PathExtractionValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

/**
 * Convert short names into fully qualified assembly names
 */
public class AssemblyRestoredValue implements Value {

    // Name of the type field
    private static final String TYPE_FIELD = "__type";

    /**
     * Non-static, so each visitor shares the owning value's service scope and mapper.
     */
    public class RestoringVisitor implements ValueVisitor {

        // Value visitor
        private final ValueVisitor visitor;
        /**
         * True between entering a __type key and its element; reset when any element ends, so
         * later values are left alone.
         */
        private boolean expectType = false;

        /** Constructor */
        public RestoringVisitor(ValueVisitor visitor) {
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

                // A __type element that is not text cannot name a structure and is rejected.
                if (!(value instanceof CharSequence)) {
                    throw new SerializationException("__type must be a String");
                }

                if (!hasAssembly((CharSequence)value)) {
                    // findModelId first tries the key serviceName + "/" + name, then the bare name
                    // as a global entry; with a null serviceName only the global entry is tried.
                    // For service S and "Foo" it checks "S/Foo", then "Foo".
                    String id = mapper.findModelId(serviceName, value.toString());
                    // An unknown short name stops the visit with a ValueFormatException naming the
                    // service and the name.
                    if (id == null) {
                        throw new ValueFormatException("No structure definition found for " + serviceName + ":" + value);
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

    private final String serviceName;
    private final JsonAssemblyMapper mapper;

    /** Constructor */
    public AssemblyRestoredValue(Value value, String serviceName, JsonAssemblyMapper mapper) {
        if (value == null) {
            throw new IllegalArgumentException("No value specified");
        }

        if (mapper == null) {
            throw new IllegalArgumentException("No JsonAssemblyMapper specified");
        }

        this.value = value;

        // May be null, which limits lookups to global mappings.
        this.serviceName = serviceName;
        this.mapper = mapper;
    }

    // Check if assembly for name
    private boolean hasAssembly(CharSequence value) {
        // Any '#' counts as a qualified name; its position is not checked.
        for (int i = 0; i < value.length(); ++i) {
            if (value.charAt(i) == '#') {
                return true;
            }
        }

        return false;
    }

    @Override
    public void accept(ValueVisitor visitor) {
        // Setup a visitor for this object
        RestoringVisitor qv = new RestoringVisitor(visitor);

        // Accept the visitor
        value.accept(qv);
    }

    /**
     * The extractor walks the restored view, so any __type it reaches is already qualified.
     */
    @Override
    public Value getValue(CharSequence... path) {
        PathExtractionValueVisitor extractor = new PathExtractionValueVisitor(path);
        accept(extractor);
        return extractor.getExtractedValue();
    }
}
