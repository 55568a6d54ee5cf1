package com.amazon.coral.value.xml;

import com.amazon.coral.value.ValueAdapter;

/**
 * A {@link ValueAdapter} that adapts itself to an {@link XmlValue}.
 */
public class XmlValueAdapter implements ValueAdapter<XmlValue> {

    /** The underlying XML buffer. */
    private final StringBuilder xml;

    /** The underlying {@link XmlWriter}. */
    private final XmlWriter writer;

    /**
     * Creates an adapter with pretty output and no XML prolog.
     */
    public XmlValueAdapter() {
        // Pretty output with no prolog.
        this(true, false);
    }
    
    /**
     * Ctor.
     * 
     * @param pretty
     *            {@code true} iff output should be indented and include newlines. If {@code false} then all content
     *            will be in a single line with no indentation.
     * @param includeProlog
     *            Whether to include the XML prolog in the created {@link XmlValue}.
     */
    public XmlValueAdapter(boolean pretty, boolean includeProlog) {
        xml = new StringBuilder();
        // The writer appends straight into the buffer wrapped by getValue().
        writer = new XmlWriter(xml, pretty, includeProlog);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.coral.value.ValueAdapter#getValue()
     */
    @Override
    public XmlValue getValue() {
        // The returned value wraps the live buffer, not a snapshot. Call this only after the visit
        // is complete. Each call gives a new value that parses the buffer on its own.
        return new XmlValue(xml);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.coral.value.ValueVisitor#onComplexBegin()
     */
    @Override
    public boolean onComplexBegin() {
        return writer.onComplexBegin();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.coral.value.ValueVisitor#onComplexElementBegin(java.lang. CharSequence)
     */
    @Override
    public boolean onComplexElementBegin(final CharSequence name) {
        return writer.onComplexElementBegin(name);
    }
    
    @Override
    public void onComplexElementEnd(final CharSequence name) {
        writer.onComplexElementEnd(name);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.coral.value.ValueVisitor#onComplexEnd()
     */
    @Override
    public void onComplexEnd() {
        writer.onComplexEnd();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.coral.value.ValueVisitor#onElement(java.lang.Object)
     */
    @Override
    public void onElement(final Object val) {
        writer.onElement(val);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.coral.value.ValueVisitor#onListBegin()
     */
    @Override
    public boolean onListBegin() {
        return writer.onListBegin();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.coral.value.ValueVisitor#onListElementBegin()
     */
    @Override
    public boolean onListElementBegin() {
        return writer.onListElementBegin();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.coral.value.ValueVisitor#onListElementEnd()
     */
    @Override
    public void onListElementEnd() {
        writer.onListElementEnd();
    }
    

    /*
     * (non-Javadoc)
     * 
     * @see com.amazon.coral.value.ValueVisitor#onListEnd()
     */
    @Override
    public void onListEnd() {
        writer.onListEnd();
    }
}
