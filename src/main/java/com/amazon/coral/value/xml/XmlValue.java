package com.amazon.coral.value.xml;

import com.amazon.coral.util.CharSequenceReader;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.basic.BasicValueAdapter;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

/**
 * A lazy {@link Value} that wraps a raw CharSequence and parses it as XML when it is first required.
 */
public class XmlValue implements Value {
    
    /** The content handler installed on the cached reader once parsing is done. */
    private static FailingContentHandler FAILING_CONTENT_HANDLER_INSTANCE = new FailingContentHandler();

    /**
     * Parses the raw CharSequence as XML and reports its structure to the given visitor.
     * 
     * @param cs
     *            The raw CharSequence that contains the XML.
     * @param visitor
     *            The visitor to apply.
     * @throws ValueFormatException
     *             If the raw CharSequence could not be parsed into a valid XML document.
     */
    private static void create(final CharSequence cs, final ValueVisitor visitor) {
        // The reader is shared through the cache, so this call installs its own handler and swaps
        // it out again after parsing.
        XMLReader reader = XMLReaderCache.getCachedXMLReader();
        
        reader.setContentHandler(new DefaultHandler2() {
            
            private StringBuilder chars = null;
            // Counts open elements, plus one for the document list. It is nonzero when an element
            // is nested, so the element gets its own list element in its parent.
            private int count = 0;
            // Becomes true when an element starts and false when any element ends. Text is
            // therefore reported only for elements with no child elements; text after a child
            // element is dropped.
            private boolean open = false;
            // Looks for "?xml " at positions 1 to 5, which means a leading XML declaration;
            // position 0 is not checked. When it is present, the whole document is wrapped in one
            // more list.
            boolean isDocument = cs.length()>6 && cs.charAt(1) == '?' && cs.charAt(3) == 'm' && cs.charAt(5) == ' '
                                    && cs.charAt(2) == 'x' && cs.charAt(4) == 'l';
            
            @Override
            public void characters(
                char[] ch, 
                int start, 
                int length
            ) throws SAXException {
                if (chars == null) {
                    chars = new StringBuilder();
                }
                chars.append(ch, start, length);
            }

            @Override
            public void endDocument() throws SAXException {
                if (isDocument) {
                    visitor.onListEnd();
                    count--;
                }
            }
            
            @Override
            public void endElement(
                String uri,
                String localName,
                String qName
            ) throws SAXException {
                if (open && chars != null) {
                    visitor.onListElementBegin();
                    visitor.onElement(chars.toString());
                    visitor.onListElementEnd();
                    chars = null;
                }
                visitor.onListEnd();
                open = false;
                if (--count != 0) {
                    visitor.onListElementEnd();
                }
            }
            
            @Override
            public void startDocument() throws SAXException {
                if (isDocument) {
                    count++;
                    visitor.onListBegin();
                }
            }
            
            // Each element becomes a list: the name, then a complex of attributes, then one list
            // element per child. The attribute complex is sent even when there are no attributes.
            @Override
            public void startElement(
                String uri, 
                String localName,
                String qName,
                Attributes attributes
            ) throws SAXException {
                open = true;
                if (count++ != 0) {
                    visitor.onListElementBegin();
                }
                // Text gathered before this element, such as whitespace between siblings, is
                // discarded.
                chars = null;
                visitor.onListBegin();
                visitor.onListElementBegin();
                visitor.onElement(qName);
                visitor.onListElementEnd();
                visitor.onListElementBegin();
                visitor.onComplexBegin();
                for (int index = 0; index < attributes.getLength(); index++) {
                    String attributeName = attributes.getQName(index);
                    String attributeValue = attributes.getValue(index);
                    visitor.onComplexElementBegin(attributeName);
                    visitor.onElement(attributeValue);
                    visitor.onComplexElementEnd(attributeName);
                }
                visitor.onComplexEnd();
                visitor.onListElementEnd();
            }
        });
        
        try {
            // Any parse failure, including I/O errors from the reader, surfaces as a
            // ValueFormatException.
            reader.parse(new InputSource(new CharSequenceReader(cs)));
        } catch (final Throwable t) {
            throw new ValueFormatException("Could not parse XML", t);
        } finally {
            // Replace the content handler so that the cached reader does not hold on to the visitor.
            reader.setContentHandler(FAILING_CONTENT_HANDLER_INSTANCE);
        }
        
    }

    /** The character sequence that should be parsed as XML. */
    private final CharSequence cs;
    
    /** The cached {@link Value} that represents the XML data of this object. */
    private Value value;

    /**
     * Creates a value that parses the given character sequence on first use.
     * 
     * @param cs
     *            The character sequence that should be parsed as XML.
     */
    public XmlValue(CharSequence cs) {
        if (cs == null) {
            throw new IllegalArgumentException();
        }
        
        this.cs = cs;
    }

    /**
     * Parses the underlying character sequence into a {@link Value} if not already done.
     */
    private void prepareValue() {
        // The parse happens on first use and is then cached. If parsing throws, value stays null
        // and the next call parses again.
        if (value == null) {
            final BasicValueAdapter adapter = new BasicValueAdapter();

            XmlValue.create(cs, adapter);
            this.value = adapter.getValue();
        }
    }

    @Override
    public void accept(ValueVisitor visitor) {
        prepareValue();
        value.accept(visitor);
    }

    @Override
    public Value getValue(CharSequence... path) {
        prepareValue();
        return value.getValue(path);
    }

    /**
     * Gets the underlying character sequence containing the XML representation.
     * 
     * @return The underlying character sequence containing the XML representation.
     */
    public CharSequence getXml() {
        // This is the sequence given to the constructor, not a copy. Changes made to it after
        // parsing are not reflected in the cached value.
        return cs;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // This serializes the parsed value, pretty printed, so the result can differ from
        // getXml(), for example in whitespace or in attributes named @order.
        this.accept(new XmlWriter(builder));

        return builder.toString();
    }
}
