package com.amazon.coral.value.xml;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

import java.io.StringWriter;

import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * A DOM Value implementation, wraps a single DOM {@link Node}.
 * <ul>
 * <li>A document is a list holding its document element.</li>
 * <li>An element is a list holding its name, a complex value of its attributes and then its child nodes.</li>
 * <li>Text and attribute nodes are elements.</li>
 * </ul>
 * Comments are skipped.
 */
public class DomValue implements Value {

    /**
     * The wrapped node
     */
    private final Node node;

    /**
     * Create a Value for the given document
     *
     * @param document the document to wrap and expose as a Value
     */
    public DomValue(final Document document) {
        if (document == null) throw new IllegalArgumentException();
        this.node = document;
    }

    /**
     * Create a Value for the given element
     *
     * @param element the element to wrap and expose as a Value
     */
    public DomValue(final Element element) {
        if (element == null) throw new IllegalArgumentException();
        this.node = element;
    }

    /**
     * Also wraps Text and Attr nodes, which the public constructors do not accept. Callers check
     * for null before calling.
     */
    private DomValue(final Node node) {
        this.node = node;
    }

    /**
     * Walks the given node and reports its structure to the {@link ValueVisitor}.
     *
     * @param node the node to walk
     * @param visitor the visitor to report to
     * @param isRootNode whether the node is the one wrapped by this value
     */
    private void accept(
            final Node node,
            final ValueVisitor visitor,
            final boolean isRootNode) {
        if (node instanceof Document) {
            // Only the document element is reported. Other document-level children are not
            // visited.
            final Element documentElement = ((Document)node).getDocumentElement();
            if (visitor.onListBegin()) {
                if (documentElement != null) {
                    if (!shouldSkipNode(documentElement)) {
                        if (visitor.onListElementBegin()) {
                            accept(documentElement, visitor, false);
                        }
                        visitor.onListElementEnd();
                    }
                }
            }
            // onListEnd runs even when onListBegin returned false. Every begin/end pair below is
            // balanced the same way, so the visitor can track nesting.
            visitor.onListEnd();
        } else if (node instanceof Text) {
            final String textContent = ((Text)node).getWholeText();
            visitor.onElement(textContent);
        } else if (node instanceof Attr) {
            final String textContent = ((Attr)node).getValue();
            visitor.onElement(textContent);
        } else if (node instanceof Element) {
            final Element element = (Element)node;
            // Element layout: item 0 is the tag name, item 1 a complex of attributes, and children
            // start at item 2. getValue and getChild use the same numbering.
            if (visitor.onListBegin()) {
                if (visitor.onListElementBegin()) {
                    //The element name comes first
                    visitor.onElement(element.getNodeName());
                }
                visitor.onListElementEnd();
                if (visitor.onListElementBegin()) {
                    if (visitor.onComplexBegin()) {
                        final NamedNodeMap namedNodeMap = element.getAttributes();
                        for (int i = 0; i < namedNodeMap.getLength(); i++) {
                            final Attr attr = (Attr)namedNodeMap.item(i);
                            final String attributeName = attr.getName();
                            final String attributeValue = attr.getValue();
                            // On the wrapped element an empty default namespace declaration is
                            // dropped. It also makes captureInheritedDefaultNamespace return
                            // early, so no inherited default is synthesized.
                            if (!isRootNode || !"xmlns".equals(attributeName) || !"".equals(attributeValue)) {
                                if (visitor.onComplexElementBegin(attributeName)) {
                                    visitor.onElement(attributeValue);
                                }
                                visitor.onComplexElementEnd(attr.getName());
                            }
                        }
                        
                        // Only the wrapped element gets namespaces declared on its ancestors, so
                        // it keeps its namespace context when visited on its own. A wrapped
                        // Document reaches its element with isRootNode false.
                        if (isRootNode) {
                            captureInheritedDefaultNamespace(element, visitor);
                            captureInheritedNamedNamespaces(element, visitor);
                        }
                    }
                    visitor.onComplexEnd();
                }
                visitor.onListElementEnd();

                final NodeList nodeList = element.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    if (!shouldSkipNode(nodeList.item(i))) {
                        if (visitor.onListElementBegin()) {
                            accept(nodeList.item(i), visitor, false);
                        }
                        visitor.onListElementEnd();
                    }
                }
            }
            visitor.onListEnd();
        } else {
            // Processing instructions, entity references and other node types are rejected.
            throw new ValueFormatException("Node type " + node.getNodeType() + " is not supported");
        }
    }
    
    /**
     * Capture inherited default namespace and synthesize xmlns attribute on root
     * @param element
     * @param visitor
     */
    private void captureInheritedDefaultNamespace(Element element, final ValueVisitor visitor) {
        String defaultNamespace = null;
        Node currentNode = element;
        // Walks upward from the element itself, and the nearest xmlns attribute wins. An
        // unprefixed node's namespace URI counts when no attribute declares one. An empty value
        // also ends the walk, and then nothing is synthesized.
        while (defaultNamespace == null && currentNode instanceof Element) {
            Element currentElement = (Element)currentNode;
            if (currentElement.hasAttribute("xmlns")) {
                if (element == currentElement) {
                    // A default namespace on the current element/root element shadows the default namespace from inheritance.  Skip synthesis.
                    return;
                }
                defaultNamespace = currentElement.getAttribute("xmlns");
            }
            // xmlns does not have a prefix, so process namespace URI
            if (defaultNamespace == null && currentNode.getPrefix() == null) {
                defaultNamespace = currentNode.getNamespaceURI();
            }
            currentNode = currentNode.getParentNode();
        }
        if (defaultNamespace != null && !"".equals(defaultNamespace)) {
            if (visitor.onComplexElementBegin("xmlns")) {
                visitor.onElement(defaultNamespace);
            }
            visitor.onComplexElementEnd("xmlns");
        }
    }
    
    /**
     * Capture inherited named namespaces and synthesize xmlns:* attributes on root
     * 
     * @param element
     * @param visitor
     */
    private void captureInheritedNamedNamespaces(Element element, final ValueVisitor visitor) {
        // Starts at the parent because the element's own xmlns:* attributes were already reported
        // with its attributes.
        Node currentNode = element.getParentNode();

        // Ascend parents, collecting xmlns:* attributes
        while (currentNode instanceof Element) {
            final Element currentElement = (Element)currentNode;
            final NamedNodeMap namedNodeMap = currentElement.getAttributes();
            for (int i = 0; i < namedNodeMap.getLength(); i++) {
                final Attr attr = (Attr)namedNodeMap.item(i);
                final String attributeName = attr.getName();

                if (attributeName.startsWith("xmlns:")) {
                    // A declaration of the same prefix on the element, or on an ancestor below
                    // currentElement, shadows this one. Each prefix is therefore reported once,
                    // with its innermost binding.
                    if (!containsNamespaceBinding(attributeName, element, currentElement)) {
                        final String attributeValue = attr.getValue();
                        if (visitor.onComplexElementBegin(attributeName)) {
                            visitor.onElement(attributeValue);
                        }
                        visitor.onComplexElementEnd(attr.getName());
                    }
                }
            }
            currentNode = currentNode.getParentNode();
        }
    }

    /**
     * Returns true if there is an intervening definition of the xmlns:* attribute
     * between the original element (e1) and the parent element (e2) where the
     * definition is found.
     * 
     * @param attributeName Xmlns:* attribute name
     * @param e1 Original element
     * @param e2 Parent element we came from when walking up
     * @return True if there an intervening definition of the xmlns:* attribute
     */
    private boolean containsNamespaceBinding(String attributeName, Element e1, Element e2) {
        Element child = e1;
          
        // e2 is an Element ancestor of e1, so the walk meets it before leaving elements. e2 itself
        // is not checked.
        while (child != e2) {    
            if (child.hasAttribute(attributeName)) {
                return true;
            }
            child = (Element)child.getParentNode();
        }
       
        return false;
    }

    @Override
    public void accept(final ValueVisitor visitor)
            throws ValueFormatException {
        if (visitor == null) {
            throw new IllegalArgumentException();
        } else {
            accept(this.node, visitor, true);
        }
    }

    @Override
    public Value getValue(final CharSequence... path) throws ValueFormatException {
        // An empty path, a bad segment or a missing node gives null instead of an exception.
        if (path == null || path.length == 0) {
            return null;
        }
        Node current = this.node;
        for (int i = 0; current != null && i < path.length; i++) {
            if (path[i] == null || path[i].length() < 1) {
                // empty path components are not allowed
                return null;
            }
            final char pathType = path[i].charAt(0);
            if (current instanceof Document) {
                // A segment starting with '0' descends to the document element.
                if (pathType == '0') {
                    current = ((Document) current).getDocumentElement();
                    if (current == null) {
                        return null;
                    }
                } else {
                    // documents have a single child element
                    return null;
                }
            } else if (current instanceof Element) {
                final Element el = (Element) current;
                if ("0".equals(path[i].toString())) {
                    // a wildcard 0 path segment returns the tag name if it is the last segment and null otherwise
                    if (i < path.length-1) {
                        return null;
                    } else {
                        return new TextValue(el.getNodeName());
                    }
                } else if ("1".equals(path[i].toString())) {
                    // a wildcard 1 path segment returns the attributes if it is the last segment and the referenced attribute otherwise
                    if (i == path.length-1) {
                        return new NamedNodeMapValue(el.getAttributes());
                    } else if (i == path.length-2) {
                        current = getAttribute(el, path[i+1]);
                        if (current != null) {
                            break;
                        }
                    }
                    return null;
                }
                // Any other segment is a child index, where 2 is the first child.
                current = getChild(el, path[i]);
            } else {
                // Text and attribute nodes have no further structure, so any remaining segment
                // gives null.
                current = null;
            }
        }
        if (current != null) {
            return new DomValue(current);
        }
        return null;
    }

    /**
     * Returns the attribute of the node with the given name.
     * 
     * @param el the element from which the attribute is obtained
     * @param pattern the attribute name
     * @return the attribute node, or null if there is none
     */
    private Node getAttribute(final Node el, final CharSequence pattern) {
        return el.getAttributes().getNamedItem(pattern.toString());
    }

    /**
     * Returns the child of the element at the given path index; child indexes start at 2
     * since 0 and 1 stand for the name and the attributes.
     *
     * @param el the element from which the child is obtained
     * @param pattern the path index
     * @return the child node, or null if the index is not a number or out of range
     */
    private Node getChild(final Element el, final CharSequence pattern) {
        final int index;
        try {
            index = Integer.parseInt(pattern.toString()) - 2;
        } catch (NumberFormatException e) {
            // path indices must be integers
            return null;
        }
        final NodeList children = el.getChildNodes();
        // index is the parsed segment minus 2, so "2" selects the first non-comment child. Values
        // below 2 or past the last child give null.
        int remaining = index;
        for (int i = 0; index >= 0 && i < children.getLength(); i++) {
            if (!shouldSkipNode(children.item(i)) && remaining-- == 0) {
                return children.item(i);
            }
        }
        return null;
    }

    /**
     * true if this is a comment
     *
     * @param node the node to test
     * @return true iff this is a comment
     */
    private static boolean shouldSkipNode(final Node node) {
        return node instanceof Comment;
    }

    /**
     * Get the underlying DOM node (for serialization or otherwise)
     * @return The XML DOM representation which contains all the information for this Value
     */
    public Node getNode() {
        return this.node;
    }

    @Override
    public String toString() {
        final StringWriter sw = new StringWriter();
        try {
            // Any failure, including runtime exceptions and errors, is rethrown as an Error, so
            // toString never returns partial output.
            TransformerCache.getCachedTransformer().transform(new DOMSource(node), new StreamResult(sw));
        } catch (Throwable e) {
            throw new Error("Could not format XML document", e);
        }
        return sw.toString();
    }
}
