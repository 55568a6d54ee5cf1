/*
 * Builds a DOM tree from value-visitor events, using a stack of State objects as a parser: each
 * event goes to the top state, which replaces itself, pushes or pops, and calls one of the private
 * builder methods that move the node cursor. An element is described as a list holding its name,
 * then a complex of attributes and @order directives, then children that are text values or nested
 * element lists; a top list whose first item is itself a list yields a Document instead of an
 * Element. When an element's complex ends, bind() rewrites prefixed names into namespace-aware
 * nodes, and when an element's list ends, completeNode() climbs to the parent and reorders its
 * children by @order.
 */
package com.amazon.coral.value.xml;

import com.amazon.coral.value.ValueAdapter;
import com.amazon.coral.value.ValueFormatException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Consumes a described value and produces a {@link DomValue}.
 * Note: you must provide all namespace prefixes as attributes
 * when you describe your value.
 */
public class DomValueAdapter implements ValueAdapter<DomValue> {
    /**
     * Key used to access the order for any given node.
     */
    private static final String ORDER = "@order";

    /**
     * Comparator that understands ORDER key.
     */
    private static final Comparator<Node> ORDER_COMPARATOR = new NodeOrderComparator();

    /**
     * Owner document for every node created; it becomes the result only when the top list is empty
     * or holds a nested list, otherwise it serves as the node factory.
     */
    private final Document document;

    /**
     * The constructor seeds this stack with rootState, and it is empty again only after the
     * outermost list has ended.
     */
    private final Builder builder = new Builder();

    /**
     * Cursor for the node being built: the current element, the attribute whose value is awaited,
     * or the document; it starts null, so the first element created has no parent.
     */
    private Node node;

    /**
     * Namespace given to unprefixed element names in bindElements; the empty string means no
     * namespace, and the element is then left as created.
     */
    private String defaultNamespace = "";

    public DomValueAdapter() {
        // Takes a document builder from DocumentBuilderCache.
        this(DocumentBuilderCache.getCachedDocumentBuilder());
    }

    public DomValueAdapter(DocumentBuilder documentBuilder) {
        if (documentBuilder == null) {
            throw new IllegalArgumentException();
        }

        // Neither the document nor the state stack is ever reset, so each adapter builds a single
        // value.
        this.document = documentBuilder.newDocument();
        this.builder.push(rootState);
    }

    @Override
    public DomValue getValue() throws ValueFormatException {
        // A non-empty stack means the outermost list never closed; rootState is still on it if no
        // event arrived at all.
        if (!builder.isEmpty()) {
            throw new ValueFormatException("Value was not consistently described");
        }
        // node is the Document when the top list was empty or held a nested list; otherwise it is
        // the root element, because completeNode leaves the cursor in place when there is no
        // parent.
        if (node instanceof Document) {
            return new DomValue((Document) node);
        } else {
            return new DomValue((Element) node);
        }
    }

    /**
     * Appends the value as a text node to the current element; anything that is not a
     * CharSequence, null included, is rejected.
     */
    private void addText(Object value) {
        if (!(value instanceof CharSequence)) {
            throw new ValueFormatException("Attribute values must be a CharSequence");
        }
        String s = ((CharSequence) value).toString();
        Text text = document.createTextNode(s);
        node.appendChild(text);
    }

    /**
     * When leaving an Element, this method will attempt to bind all
     * attributes and element names to the namespaces they are currently
     * in scope for. If no namespace is in scope then an error is reported.
     */
    private void bind() {
        // Attributes are bound first, so bindElements copies attributes that are already
        // namespace-aware onto any replacement element.
        bindAttributes();
        bindElements();
    }

    private void bindAttributes() {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            // Attributes with a prefix (xml:, xmlns: and ones already rebound here) are skipped,
            // and unprefixed names without a colon stay in no namespace.
            Attr node = (Attr) attributes.item(i);
            if (node.getPrefix() == null) {
                String name = node.getNodeName();
                int colon = name.indexOf(':');
                if (colon >= 0) {
                    String prefix = name.substring(0, colon);
                    // Resolves through the DOM namespace lookup from the current element;
                    // this.node is needed because the local variable node shadows the field.
                    String ns = this.node.lookupNamespaceURI(prefix);
                    //if there is no namespace problem
                    if (ns == null) {
                        throw new ValueFormatException("The prefix '" + prefix + "' was not bound");
                    }
                    //replace the node
                    attributes.removeNamedItem(name);
                    // The new attribute keeps the full qualified name, so its prefix is non-null
                    // and the check above skips it on later passes.
                    Attr newNode = document.createAttributeNS(ns, name);
                    newNode.setValue(node.getValue());
                    // Removing and adding entries can shift positions in the map, so the loop
                    // restarts from zero after each replacement; it ends because every replaced
                    // attribute now has a prefix.
                    attributes.setNamedItem(newNode);
                    //allow us to recheck our work
                    i = -1;//since i++ happens right after this we will start at 0 again.
                }
            }
        }
    }

    private void bindElements() {
        // For example, p:item with an xmlns:p declaration in scope takes that URI, while item
        // takes defaultNamespace.
        String name = node.getNodeName();
        int colon = name.indexOf(':');
        String ns;
        if (colon < 0) {
            ns = defaultNamespace;
        } else {
            //if it has a prefix
            String prefix = name.substring(0, colon);
            ns = this.node.lookupNamespaceURI(prefix);
            //if there is no namespace problem
            if (ns == null) {
                throw new ValueFormatException("Unbound prefix " + prefix + " was detected");
            }
        }
        // With no namespace the element created by newNode is kept; otherwise a namespace-aware
        // copy replaces it.
        if (!"".equals(ns)) {
            Element newElement = document.createElementNS(ns, name);
            //copy over all of the attributes
            NamedNodeMap attributes = node.getAttributes();
            // Only attributes are copied, not child nodes, which is enough because bind runs when
            // the complex closes, before any children are added; prefixed attributes are added by
            // namespace, the rest by name.
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attr = attributes.item(i);
                if (attr.getPrefix() == null) {
                    newElement.getAttributes().setNamedItem(attr.cloneNode(false));
                } else {
                    newElement.getAttributes().setNamedItemNS(attr.cloneNode(false));
                }
            }

            //copy the sort order
            newElement.setUserData("@order", node.getUserData("@order"), null);

            //replace the node
            Node parent = node.getParentNode();
            // A root element built without a document has no parent, so only the cursor moves.
            if (parent != null) {
                parent.replaceChild(newElement, node);
            }

            node = newElement;
        }
    }

    /**
     * The closing key must equal the attribute name, and the cursor returns to the element that
     * owns the attribute.
     */
    private void completeAttribute(CharSequence key) {
        Attr attr = (Attr)node;
        if (key == null) {
            throw new ValueFormatException("Attribute names may not be null");
        }
        if (!attr.getName().equals(key.toString())) {
            throw new ValueFormatException("Attribute names have to match");
        }
        node = attr.getOwnerElement();
    }

    /**
     * Only the closing key is checked here; the stored order takes effect in sort, called from
     * completeNode once siblings exist.
     */
    private void completeDirective(CharSequence key) {
        if (!ORDER.contentEquals(key)) {
            throw new ValueFormatException(key+" is not a supported directive");
        }
        //we don't have enough data to do it right here so we do it on
        //a complete node.
    }

    private void completeNode() {
        // At the root the cursor stays on the element, which is what getValue then returns.
        Node n = node.getParentNode();
        if (n != null) {
            node = n;
        }
        // defaultNamespace is reset to the nearest unprefixed xmlns value on the parent or its
        // ancestors, or to no namespace when none of them carries one.
        defaultNamespace = "";
        for (Node scope = node; scope != null; scope = scope.getParentNode()) {
            NamedNodeMap attrs = scope.getAttributes();
            // The Document has no attribute map, hence the null check.
            if (attrs != null) {
                Attr namespace = (Attr)attrs.getNamedItem("xmlns");
                if (namespace != null) {
                    defaultNamespace = namespace.getValue();
                    break;
                }
            }
        }

        // Sorting runs each time a child element finishes, and on a parentless root at its own
        // end, so the last pass sees every ordered sibling added before it.
        if (node.hasChildNodes()) {
            sort(node);
        }
        //reorder the internal structure to match the user data order annotations
    }

    private static int getOrder(Node node) {
        Integer order = (Integer)node.getUserData(ORDER);
        // Nodes without @order user data, such as text nodes, count as -1, which sort treats as
        // unordered; an explicit order of -1 is treated the same way.
        return (order == null)? -1 : order;
    }

    /**
     * Creates the attribute and makes it the cursor so the following value event fills it. Names
     * starting with xml: or xmlns:, and the name xmlns, get their fixed W3C namespace URIs at
     * once; any other name, prefixed or not, is created without a namespace and resolved later by
     * bindAttributes.
     */
    private void newAttribute(CharSequence key) {
        if (key == null) {
            throw new ValueFormatException("Attribute names may not be null");
        }
        if (key.length() < 1) {
            throw new ValueFormatException("Attribute names may not be empty");
        }
        // A trailing colon would leave an empty local part; the length checks below (more than 4
        // or 6 characters) likewise require something after xml: or xmlns:.
        if (key.charAt(key.length()-1) == ':') {
            throw new ValueFormatException("Attribute names can't end with ':'");
        }
        String ns;
        String prefix = null;
        boolean special = false;
        if (key.length() > 4 && "xml:".contentEquals(key.subSequence(0, 4))) {
            ns = "http://www.w3.org/XML/1998/namespace";
            prefix = "xml";
            special = true;
        } else if (key.length() > 6 && "xmlns:".contentEquals(key.subSequence(0, 6))) {
            ns = "http://www.w3.org/2000/xmlns/";
            prefix = "xmlns";
            special = true;
        } else if ("xmlns".contentEquals(key)) {
            ns = "http://www.w3.org/2000/xmlns/";
            special = true;
        } else {
            ns = null;
        }
        try {
            Attr newAttr;
            if (special) {
                newAttr = document.createAttributeNS(ns, key.toString());
                if (prefix != null) {
                    newAttr.setPrefix(prefix);
                }
                // Both branches add to the current element's map, so a repeated name replaces the
                // earlier attribute.
                node.getAttributes().setNamedItemNS(newAttr);
            } else {
                newAttr = document.createAttribute(key.toString());
                node.getAttributes().setNamedItem(newAttr);
            }

            node = newAttr;
        } catch (DOMException e) {
            throw new ValueFormatException(e);
        }
    }

    private void newAttributeValue(Object value) {
        Attr attr = (Attr) node;
        if (!(value instanceof CharSequence)) {
            throw new ValueFormatException("Attribute values must be a CharSequence");
        }
        String s = ((CharSequence) value).toString();
        attr.setValue(s);
        // An unprefixed xmlns value becomes the default namespace at once, so bindElements applies
        // it to this same element; completeNode recomputes it on the way back up.
        if ("xmlns".equals(attr.getName())) {
            defaultNamespace = s;
        }
    }

    private void newDirective(CharSequence key) {
        if (!ORDER.contentEquals(key)) {
            throw new ValueFormatException(key+" is not a supported directive");
        }
    }

    /**
     * Stores the integer as user data on the current element; bindElements copies it by hand onto
     * a replacement element.
     */
    private void newDirectiveValue(Object value) {
        if (!(value instanceof Integer)) {
            throw new ValueFormatException(ORDER+" requires an integer");
        }
        node.setUserData(ORDER, value, null);
    }

    private void newDocument() {
        // The next element created becomes the document's child.
        node = document;
    }

    /**
     * Creates an element with the given name, appends it to the current node when there is one and
     * moves the cursor to it; namespaces are applied later by bind.
     */
    private void newNode(Object value) {
        if (!(value instanceof CharSequence)) {
            throw new ValueFormatException(value+" is not a CharSequence");
        }

        CharSequence name = (CharSequence) value;
        try {
            Element newNode = document.createElement(name.toString());
            if (null != node) {
                node.appendChild(newNode);
            }
            node = newNode;
        } catch (DOMException e) {
            throw new ValueFormatException(e);
        }
    }

    /**
     * Each visitor event goes to the top state; returning true asks the caller to deliver the
     * nested content, as NamedNodeMapValue.accept relies on.
     */
    @Override
    public boolean onComplexBegin() {
        builder.top().onComplexBegin(builder);
        return true;
    }

    @Override
    public boolean onComplexElementBegin(CharSequence key) {
        builder.top().onComplexElementBegin(builder, key);
        return true;
    }

    @Override
    public void onComplexElementEnd(CharSequence key) {
        builder.top().onComplexElementEnd(builder, key);
    }

    @Override
    public void onComplexEnd() {
        builder.top().onComplexEnd(builder);
    }

    @Override
    public void onElement(Object value) {
        builder.top().onElement(builder, value);
    }

    @Override
    public boolean onListBegin() {
        builder.top().onListBegin(builder);
        return true;
    }

    @Override
    public boolean onListElementBegin() {
        builder.top().onListElementBegin(builder);
        return true;
    }

    @Override
    public void onListElementEnd() {
        builder.top().onListElementEnd(builder);
    }

    @Override
    public void onListEnd() {
        builder.top().onListEnd(builder);
    }

    public void sort(Node node) {
        NodeList children = node.getChildNodes();
        int childCount = children.getLength();

        ArrayList<Node> orderedNodes = new ArrayList<Node>();
        ArrayList<Node> unorderedNodes = new ArrayList<Node>();
        for (int index = 0; index < childCount; index++) {
            // The child list is live, so removing item 0 each time walks all childCount children.
            Node child = node.removeChild(children.item(0));
            if (getOrder(child) == -1) {
                unorderedNodes.add(child);
            } else {
                orderedNodes.add(child);
            }
        }

        Collections.sort(orderedNodes, ORDER_COMPARATOR);
        for (Node child : orderedNodes) {
            node.appendChild(child);
        }
        for (Node child : unorderedNodes) {
            node.appendChild(child);
        }
    }


    /**
     * set replaces the top for a plain transition, push opens a nested list and pop closes one.
     * top, set and pop on an empty stack throw IndexOutOfBoundsException from ArrayList, which is
     * what any event after the final list end runs into.
     */
    public class Builder {
        private final ArrayList<State> builder = new ArrayList<DomValueAdapter.State>() {};

        private Builder() {
        }

        /**
         * Lets the static state objects reach the adapter that owns this stack.
         */
        public DomValueAdapter getValueAdapter() {
            return DomValueAdapter.this;
        }

        public boolean isEmpty() {
            return builder.size() == 0;
        }

        public State pop() {
            int i = builder.size()-1;
            return builder.remove(i);
        }

        public void push(State state) {
            builder.add(state);
        }

        public void set(State state) {
            int i = builder.size()-1;
            builder.set(i, state);
        }

        public State top() {
            int i = builder.size()-1;
            return builder.get(i);
        }
    }

    /**
     * Every event is rejected by default, so each state overrides only the events allowed at that
     * point; the private constructor limits subclasses to those in this class.
     */
    public abstract static class State {
        private State() {
        }

        public void onComplexBegin(Builder builder) {
            throw new ValueFormatException("Unexpected");
        }

        public void onComplexElementBegin(Builder builder, CharSequence key) {
            throw new ValueFormatException("Unexpected");
        }

        public void onComplexElementEnd(Builder builder, CharSequence key) {
            throw new ValueFormatException("Unexpected");
        }

        public void onComplexEnd(Builder builder) {
            throw new ValueFormatException("Unexpected");
        }

        public void onElement(Builder builder, Object value) {
            throw new ValueFormatException("Unexpected");
        }

        public void onListBegin(Builder builder) {
            throw new ValueFormatException("Unexpected");
        }

        public void onListElementBegin(Builder builder) {
            throw new ValueFormatException("Unexpected");
        }

        public void onListElementEnd(Builder builder) {
            throw new ValueFormatException("Unexpected");
        }

        public void onListEnd(Builder builder) {
            throw new ValueFormatException("Unexpected");
        }
    }

    private static final State rootState = new State() {
        @Override
        public void onListBegin(Builder builder) {
            // Only the outermost list may start here.
            builder.set(documentListState);
        }
    };

    /**
     * An empty top list yields an empty Document; otherwise an item follows.
     */
    private static final State documentListState = new State() {
        @Override
        public void onListElementBegin(Builder builder) {
            builder.set(listElementState);
        }

        @Override
        public void onListEnd(Builder builder) {
            builder.pop();
            builder.getValueAdapter().newDocument();
        }
    };

    /**
     * The first item is either the root element's name or a nested list; in the second case the
     * Document becomes the parent, and nestedListState waits under the pushed states for the outer
     * list to close.
     */
    private static final State listElementState = new State() {
        @Override
        public void onElement(Builder builder, Object value) {
            builder.set(nodeContentState);
            builder.getValueAdapter().newNode(value);
        }

        @Override
        public void onListBegin(Builder builder) {
            builder.set(nestedListState);
            builder.push(innerListStartState);
            builder.getValueAdapter().newDocument();
        }
    };

    private static final State nestedListState = new State() {
        @Override
        public void onListElementEnd(Builder builder) {
            // After the nested element list, the outer list must end with no further items.
            builder.set(nestedListEndState);
        }
    };

    private static final State nestedListEndState = new State() {
        @Override
        public void onListEnd(Builder builder) {
            builder.pop();
        }
    };

    /**
     * Start of an element list inside another; its first item must be the element name.
     */
    private static final State innerListStartState = new State() {
        @Override
        public void onListElementBegin(Builder builder) {
            builder.set(innerElementState);
        }
    };

    private static final State innerElementState = new State() {
        @Override
        public void onElement(Builder builder, Object value) {
            builder.set(nodeContentState);
            builder.getValueAdapter().newNode(value);
        }
    };

    /**
     * After the name, the next item must be the attribute complex, even an empty one; the list
     * cannot end here.
     */
    private static final State nodeContentState = new State() {
        @Override
        public void onListElementEnd(Builder builder) {
            builder.set(nodeSeparatorState);
        }
    };

    private static final State nodeSeparatorState = new State() {
        @Override
        public void onListElementBegin(Builder builder) {
            builder.set(complexStartState);
        }
    };

    private static final State complexStartState = new State() {
        @Override
        public void onComplexBegin(Builder builder) {
            builder.set(complexMemberState);
        }
    };

    private static final State complexMemberState = new State() {
        @Override
        public void onComplexElementBegin(Builder builder, CharSequence key) {
            // Keys of at least two characters starting with @ are directives; anything else, null
            // included, goes to newAttribute, which rejects null and empty names.
            if(key == null || key.length() <= 1 || key.charAt(0) != '@') {//this is an attribute
                builder.set(attributeValueState);
                builder.getValueAdapter().newAttribute(key);
            } else {//this is a directive
                builder.set(directiveState);
                builder.getValueAdapter().newDirective(key);
            }
        }

        @Override
        public void onComplexEnd(Builder builder) {
            // Binding happens here, while the element still has no children.
            builder.set(complexEndBindState);
            builder.getValueAdapter().bind();
        }
    };

    private static final State attributeValueState = new State() {
        @Override
        public void onElement(Builder builder, Object value) {
            builder.set(attributeEndState);
            builder.getValueAdapter().newAttributeValue(value);
        }
    };

    private static final State attributeEndState = new State() {
        @Override
        public void onComplexElementEnd(Builder builder, CharSequence key) {
            builder.set(complexMemberState);
            builder.getValueAdapter().completeAttribute(key);
        }
    };

    private static final State complexEndBindState = new State() {
        @Override
        public void onListElementEnd(Builder builder) {
            builder.set(listItemState);
        }
    };

    /**
     * After the complex, each further item is a text value or a nested child element list, and the
     * end of the list pops this entry and completes the element.
     */
    private static final State listItemState = new State() {
        @Override
        public void onListElementBegin(Builder builder) {
            builder.set(textContentState);
        }

        @Override
        public void onListEnd(Builder builder) {
            builder.pop();
            builder.getValueAdapter().completeNode();
        }
    };

    private static final State textContentState = new State() {
        @Override
        public void onElement(Builder builder, Object value) {
            builder.set(textEndState);
            builder.getValueAdapter().addText(value);
        }

        @Override
        public void onListBegin(Builder builder) {
            // The child's states go above textEndState, which resumes once the child's list ends.
            builder.set(textEndState);
            builder.push(innerListStartState);
        }
    };

    private static final State textEndState = new State() {
        @Override
        public void onListElementEnd(Builder builder) {
            builder.set(listItemState);
        }
    };

    private static final State directiveState = new State() {
        @Override
        public void onElement(Builder builder, Object value) {
            builder.set(directiveEndState);
            builder.getValueAdapter().newDirectiveValue(value);
        }
    };

    private static final State directiveEndState = new State() {
        @Override
        public void onComplexElementEnd(Builder builder, CharSequence key) {
            builder.set(complexMemberState);
            builder.getValueAdapter().completeDirective(key);
        }
    };

    public static class NodeOrderComparator implements Comparator<Node> {
        private NodeOrderComparator() {}

        @Override
        public int compare(Node o1, Node o2) {
            // Orders ascending by @order value, with absent values counting as -1.
            return getOrder(o1)-getOrder(o2);
        }
    }
}
