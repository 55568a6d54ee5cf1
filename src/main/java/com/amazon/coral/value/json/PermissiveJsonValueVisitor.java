package com.amazon.coral.value.json;

import com.amazon.coral.util.JsonUtils;
import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.ValueFormatException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Converts data elements into a JSON formatted data stream. Guarantees valid JSON data streams for
 * valid Value object structures. This version relaxes requirements in JsonValueVisitor and allows
 * for serialization of invalid flows. Prefer JsonValueVisitor for a stricter visitor.
 */
class PermissiveJsonValueVisitor extends NullValueVisitor {

    /** Hide __type elements */
    protected final boolean hideClassName;
    /**
     * Writer to write to.
     */
    protected final Writer writer;

    /**
     * Used to track recursive calls.
     */
    protected int depth = 0;

    /**
     * Set when no comma is needed before the next element of the current list or complex.
     */
    protected boolean skipComma = true;

    /**
     * Constructs a PermissiveJsonValueVisitor with the given output stream.
     * 
     * @param stream
     *            the stream which to write to.
     */
    public PermissiveJsonValueVisitor(OutputStream stream) {
        this(stream, false);
    }

    /**
     * Constructs a PermissiveJsonValueVisitor with the given output stream.
     * 
     * @param stream
     *            the stream which to write to.
     * @param hideClassName
     *            do not write the __type element
     */
    public PermissiveJsonValueVisitor(OutputStream stream, boolean hideClassName)
            throws IllegalArgumentException {
        if (stream == null) {
            throw new IllegalArgumentException();
        }
        
        try {
        // Output is encoded as UTF-8. The encoder writes to the stream only when flushed, which
        // happens as the outermost container closes.
        this.writer = new OutputStreamWriter(stream, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(uee);
        }
        
        this.hideClassName = hideClassName;
    }

    /**
     * Constructs a PermissiveJsonValueVisitor with the given Writer.
     * 
     * @param writer
     *            the writer to which to write to.
     */
    public PermissiveJsonValueVisitor(Writer writer) {
        this(writer, false);
    }

    /**
     * Constructs a PermissiveJsonValueVisitor with the given Writer.
     * 
     * @param writer
     *            the writer to which to write to.
     * @param hideClassName
     *            do not write the __type element
     */
    public PermissiveJsonValueVisitor(Writer writer, boolean hideClassName) throws IllegalArgumentException {
        if (writer == null) {
            throw new IllegalArgumentException("The passed Writer cannot be null.");
        }
        this.writer = writer;
        this.hideClassName = hideClassName;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onComplexBegin() {
        // The first element of the new complex gets no leading comma.
        skipComma = true;
        depth++;
        append('{');
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onComplexElementBegin(CharSequence name) {
        // When false is returned, no comma and no name have been written. The parser then sends
        // the value to NULL_VISITOR.
        if (onComplexElementBegin_PrintComma(name) == false) {
            return false;
        }

        return onComplexElementBegin_PrintElemName(name);
    }

    /**
     * OnComplexElementBegin helper to print the comma that is between each element in the complex.
     * 
     * @param name
     *            name of the element
     * @return true if should continue processing the specific element 
     */
    public boolean onComplexElementBegin_PrintComma(CharSequence name) {
        
        // This check runs before the comma logic, so a hidden "__type" leaves no stray comma. For
        // example, {"__type":"X","a":1} becomes {"a":1}.
        if (this.hideClassName && "__type".contentEquals(name)) {
            return false;
        }
        
        if (skipComma == false) {
            append(',');
        } else {
            skipComma = false;
        }
        
        return true;
    }

    /**
     * OnComplexElementBegin helper method to print the name of the complex element.
     * 
     * @param name
     *            element name
     * @return true if we should continue printing the element, false otherwise.
     */
    public boolean onComplexElementBegin_PrintElemName(CharSequence name) {
        
        append('"');
        // The name is escaped the same way as string values.
        append(JsonUtils.escapeJson(name));
        append('"');
        append(':');
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void onComplexEnd() {
        append('}');
        // The writer is flushed only when the outermost container closes. It is never closed here.
        if (--depth == 0) {
            this.flush();
        }
        // After a nested container, the parent's next element needs a comma. For example, [[1],2]
        // writes ",2" after the inner ']'.
        skipComma = false;
    }

    /** {@inheritDoc} */
    @Override
    public void onElement(Object element) {

        if (element == null) {
            // Written as the unquoted literal.
            append("null");
        } else if (element instanceof Number) {
            if (element instanceof Double) {
                Double elem = (Double) element;
                // The string form goes back through onElement, so it is written quoted, e.g.
                // "NaN". A subclass override of onElement sees that call too.
                if (elem.isNaN() || elem.isInfinite()) {
                    // NaN and Infinity cannot be represented in JSON, defer to Java for String representation 
                    onElement(element.toString());    
                } else {
                    // Show the value
                    append(element.toString());
                }
            } else if (element instanceof Float) {
                Float elem = (Float) element;
                if (elem.isNaN() || elem.isInfinite()) {
                    // NaN and Infinity cannot be represented in JSON, defer to Java for String representation 
                    onElement(element.toString());    
                } else {
                    // Show the value
                    append(element.toString());
                }
            } else {
                // Show the value
                append(element.toString());
            }
        } else if (element instanceof Boolean) {
            // Written as unquoted true or false.
            append(String.valueOf(element));
        } else {
            // Everything else is quoted. Objects that are not CharSequence are escaped in their
            // String.valueOf form.
            append('"');
            if (element instanceof CharSequence) {
                append(JsonUtils.escapeJson((CharSequence) element));
            } else {
                append(JsonUtils.escapeJson(String.valueOf(element)));
            }
            append('"');
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean onListBegin() {
        // The first element of the new list gets no leading comma.
        skipComma = true;
        depth++;
        append('[');
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onListElementBegin() {
        // Every list element but the first is preceded by a comma.
        if (skipComma == false) {
            append(',');
        } else {
            skipComma = false;
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void onListEnd() {
        append(']');
        if (--depth == 0) {
            this.flush();
        }
        skipComma = false;
    }

    /**
     * Appends a char to the output stream.
     * 
     * @param chr
     *            the character to append.
     */
    public void append(char chr) {

        try {
            writer.append(chr);
        } catch (IOException ie) {
            // Write failures become the unchecked ValueFormatException, so visitor callbacks need
            // no throws clause.
            throw new ValueFormatException(ie);
        }

    }

    /**
     * Appends a character sequence to the output stream.
     * 
     * @param csq
     *            the character sequence to append.
     */
    public void append(CharSequence csq) {

        try {
            writer.append(csq);
        } catch (IOException ie) {
            throw new ValueFormatException(ie);
        }

    }

    /**
     * Flush the output stream.
     */
    private void flush() {

        try {
            writer.flush();
        } catch (IOException ie) {
            throw new ValueFormatException(ie);
        }
    }
}
