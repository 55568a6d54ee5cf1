/*
 * Wraps another DocumentBuilderFactory and forwards every configuration getter and setter to it,
 * so feature, attribute and flag settings live in the wrapped factory. Only newDocumentBuilder
 * adds behavior: it asks the wrapped factory for a builder, then installs an entity resolver that
 * answers every external entity lookup with empty input. The resolver is set on each builder as it
 * is created, so each call returns a builder with its own resolver.
 */
package com.amazon.coral.value.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Protects against external XML entities by overriding the
 * {@link #newDocumentBuilder()} method. The returned {@link DocumentBuilder}
 * resolves every external entity to empty input.
 * <p>
 * Instances of {@link SecureDocumentBuilderFactory} can be used wherever an
 * {@link DocumentBuilderFactory} is allowed.
 */
class SecureDocumentBuilderFactory extends DocumentBuilderFactory {
    
    /**
     * The wrapped factory holds all configuration state and this class stores none, so a setting
     * made directly on the wrapped factory also shapes the builders returned here.
     */
    private final DocumentBuilderFactory dbf;
    
    /**
     * Ctor.
     * 
     * @param docBuilderFactorySteal
     *            The {@link DocumentBuilderFactory} to create
     *            {@link DocumentBuilder}s.
     * @throws IllegalArgumentException
     *             iff {@code docBuilderFactorySteal} is {@code null}
     */
    public SecureDocumentBuilderFactory(final DocumentBuilderFactory docBuilderFactorySteal) {
        // A null delegate is rejected at once, since every method here dereferences it.
        if (docBuilderFactorySteal == null) {
            throw new IllegalArgumentException();
        }
        dbf = docBuilderFactorySteal;
    }
    
    @Override
    public Object getAttribute(final String name) {
        return dbf.getAttribute(name);
    }
    
    @Override
    public boolean getFeature(final String name) 
    	throws ParserConfigurationException 
    {
        return dbf.getFeature(name);
    }
    
    @Override
    public boolean isCoalescing() {
        return dbf.isCoalescing();
    }
    
    @Override
    public boolean isExpandEntityReferences() {
        return dbf.isExpandEntityReferences();
    }
    
    @Override
    public boolean isIgnoringComments() {
        return dbf.isIgnoringComments();
    }
    
    @Override
    public boolean isIgnoringElementContentWhitespace() {
        return dbf.isIgnoringElementContentWhitespace();
    }
    
    @Override
    public boolean isNamespaceAware() {
        return dbf.isNamespaceAware();
    }
    
    @Override
    public boolean isValidating() {
        return dbf.isValidating();
    }
    
    @Override
    public boolean isXIncludeAware() {
        return dbf.isXIncludeAware();
    }
    
    @Override
    public DocumentBuilder newDocumentBuilder() 
    	throws ParserConfigurationException 
    {
        // The wrapped factory creates the builder, so it reflects the settings made up to this
        // call.
        final DocumentBuilder dBuilder = dbf.newDocumentBuilder();
        // Setting the resolver after creation applies it to every parse this builder performs,
        // unless a caller later replaces it with its own setEntityResolver call.
        dBuilder.setEntityResolver(new EntityResolver() {
            
            @Override
            public InputSource resolveEntity(final String publicId, 
                                             final String systemId) 
            {
                // Returning a non-null InputSource tells the parser to read this source instead of
                // opening the systemId, so DTDs and external entities add no content. The publicId
                // and systemId are ignored, and internal entities declared inside the document are
                // not affected.
                return new InputSource(new StringReader(""));
            }
        });
        return dBuilder;
    }
    
    @Override
    public void setAttribute(final String name, final Object value) {
        dbf.setAttribute(name, value);
    }
    
    @Override
    public void setCoalescing(final boolean coalescing) {
        dbf.setCoalescing(coalescing);
    }
    
    @Override
    public void setExpandEntityReferences(final boolean expandEntityRef) {
        dbf.setExpandEntityReferences(expandEntityRef);
    }
    
    @Override
    public void setFeature(final String name, final boolean value) 
    	throws ParserConfigurationException 
    {
        dbf.setFeature(name, value);
    }
    
    @Override
    public void setIgnoringComments(final boolean ignoreComments) {
        dbf.setIgnoringComments(ignoreComments);
    }
    
    @Override
    public void setIgnoringElementContentWhitespace(
            final boolean whitespace) 
    {
        dbf.setIgnoringElementContentWhitespace(whitespace);
    }
    
    @Override
    public void setNamespaceAware(final boolean awareness) {
        dbf.setNamespaceAware(awareness);
    }
    
    @Override
    public void setSchema(final Schema schemaSchema) {
        dbf.setSchema(schemaSchema);
    }
    
    @Override
    public void setValidating(final boolean validating) {
        dbf.setValidating(validating);
    }
    
    @Override
    public void setXIncludeAware(final boolean state) {
        dbf.setXIncludeAware(state);
    }
}
