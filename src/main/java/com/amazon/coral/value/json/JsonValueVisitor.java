package com.amazon.coral.value.json;

import com.amazon.coral.value.ValueFormatException;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Converts data elements into a JSON formatted data stream. Guarantees valid JSON data streams for
 * valid Value object structures. Throws ValueFormatException for invalid Value object structures.
 */
class JsonValueVisitor extends PermissiveJsonValueVisitor {
    /**
     * Constructs a JsonValueVisitor with the given output stream.
     * 
     * @param stream
     *            the stream to write to.
     */
    public JsonValueVisitor(OutputStream stream) {
        // Without the flag, "__type" elements are written.
        this(stream, false);
    }

    /**
     * Constructs a JsonValueVisitor with the given output stream.
     * 
     * @param stream
     *            the stream to write to.
     * @param noClassType
     *            do not write the __type element
     */
    public JsonValueVisitor(OutputStream stream, boolean noClassType) throws IllegalArgumentException {
        super(stream, noClassType);
    }

    /**
     * Constructs a JsonValueVisitor with the given Writer.
     * 
     * @param writer
     *            the writer to which to write to.
     */
    public JsonValueVisitor(Writer writer) {
        this(writer, false);
    }

    /**
     * Constructs a JsonValueVisitor with the given Writer.
     * 
     * @param writer
     *            the writer to which to write to.
     * @param noClassType
     *            do not write the __type element
     */
    public JsonValueVisitor(Writer writer, boolean noClassType) throws IllegalArgumentException {
        super(writer, noClassType);
    }

    /** {@inheritDoc} */
    @Override
    public void onElement(Object element) {

        // since we don't support top-level primitives, complain if there is no parent
        if (depth == 0) {
           // depth counts open lists and complexes. At 0 the element is a bare top-level scalar.
           throw new ValueFormatException("The value being visited is not wrapped. All valid JSON text must be wrapped.");
        }
        // The parent would write these values as quoted strings. This stricter visitor rejects
        // them instead.
        if (element instanceof Double) {
            Double elem = (Double) element;
            if (elem.isNaN() || elem.isInfinite()) {
                throw new ValueFormatException("Infinite or NaN doubles cannot be output to JSON.");
            }
        } else if (element instanceof Float) {
            Float elem = (Float) element;
            if (elem.isNaN() || elem.isInfinite()) {
                throw new ValueFormatException("Infinite or NaN floats cannot be output to JSON.");
            }
        }

        super.onElement(element);
    }
}
