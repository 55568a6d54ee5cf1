/*
 * Turns visitor events into a URL query string: element names build a tree of Node objects, text
 * becomes a node's value, and attribute values are dropped. The State field decides what onElement
 * means: NAME pushes a new child under the current node, CHILDREN stores text on it, and
 * ATTRIBUTES ignores it. The list and complex callbacks move between states, and onListEnd pops
 * back to the parent. Nothing is written until the root node is popped; then the whole tree is
 * printed as dotted key paths joined by &, with keys and values URL-encoded and the root's own
 * name left out.
 */
package com.amazon.coral.value.xml;

import com.amazon.coral.util.UrlEncoder;
import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.ValueFormatException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A QueryStringWriter is a {@link ValueVisitor} that prints a {@link Value} in
 * query string format to {@link Appendable}.
 */
public class QueryStringWriter extends NullValueVisitor {
    
    /**
     * The state of the visitor.
     */
    public enum State {
        /** The name of the next element. */
        NAME, 
        /** The attributes of the element. */
        ATTRIBUTES, 
        /** The children of the element. */
        CHILDREN;
    }
    
    /**
     * One element of the tree. Children are kept in arrival order in allChildren, while
     * lastListMembers maps each key to its latest child with that key so that repeats can be
     * numbered.
     */
    public class Node {
        public final CharSequence key;
        public final Node parent;
        public final List<Node> allChildren = new ArrayList<Node>();
        public final Map<CharSequence, Node> lastListMembers = new HashMap<CharSequence, Node>();
        public int index = 0;
        public CharSequence value;
        
        // ctor
        public Node(CharSequence keySteal, Node parentSteal) {
            key = keySteal;
            parent = parentSteal;
            
            if (parent != null) {
                // repeated keys under the same parent are numbered from 1
                Node lastNode = parent.lastListMembers.get(key);
                // Example: with three a children, the first keeps index 0 until the second arrives
                // and raises it to 1, so they print as a.1, a.2 and a.3. A key seen only once
                // keeps index 0 and gets no suffix.
                if (lastNode != null) {
                    if (lastNode.index == 0) {
                        lastNode.index = 1;
                    }
                    index = lastNode.index+1;
                }
                parent.lastListMembers.put(key, this);
                parent.allChildren.add(this);
            }
        }
        private void appendItem() {
            if (parent == null) {
                return;
            }
            // isFirstElement belongs to the enclosing writer, so the & separator is shared by
            // every node this instance writes.
            if (isFirstElement) {
                isFirstElement = false;
            } else {
                append("&");
            }
            appendNode();
        }
        private void appendNode() {
            // Ancestors are printed first and the walk stops below the root, so a root r with
            // child a that holds child b=v prints a.b=v.
            if ((parent != null) && (parent.parent != null)) {
                parent.appendNode();
                append(".");
            }
            append(urlEncoder.encode(key));
            if (index > 0) {
                append(".");
                append(Integer.toString(index));
            }
            if (value != null) {
                append("=");
                append(urlEncoder.encode(value));
            }
        }
        public void appendTree() {
            // A node is printed as a leaf only when it has no children and is either unnumbered or
            // carries text. Otherwise only its children are walked, so a parent's own name shows
            // up only as a prefix.
            if ((lastListMembers.size() == 0) && ((index == 0) || (value != null))) {
                appendItem();
            } else {
                for (Node child : allChildren) {
                    child.appendTree();
                }
            }
        }
    }
    
    /** The output to write to. */
    private final Appendable appendable;
    private final UrlEncoder urlEncoder = new UrlEncoder();
    
    /** The visitor state. */
    private State state = State.NAME;
    
    /** The current node. */
    private Node current;
    
    private boolean isFirstElement = true;
    
    /**
     * Ctor.
     * 
     * @param appendableSteal
     *            The {@link Appendable} to write to.
     */
    public QueryStringWriter(final Appendable appendableSteal) {
        if (appendableSteal == null) {
            throw new IllegalArgumentException();
        }
        appendable = appendableSteal;
    }
    
    /**
     * Helper method for appending. Wraps any failure in a
     * {@link ValueFormatException}.
     * 
     * @param s
     *            The string to append.
     */
    private void append(final CharSequence s) {
        try {
            appendable.append(s);
        } catch (final Throwable t) {
            throw new ValueFormatException(t);
        }
    }
    
    private void pop() {
        // Popping the root prints the whole tree and then leaves current null.
        if (current.parent == null) {
            // end element
            current.appendTree();
        }
        current = current.parent;
    }
    
    private void push(final CharSequence s) {
        current = new Node(s, current);
    }
    
    @Override
    public boolean onComplexBegin() {
        state = State.ATTRIBUTES;
        return true;
    }
    
    @Override
    public boolean onComplexElementBegin(final CharSequence s) {
        return true;
    }

    @Override
    public void onElement(final Object object) {
        if (state == State.NAME) {
            push((CharSequence)object);
        } else if (state == State.ATTRIBUTES) {
        } else if (state == State.CHILDREN) {
            current.value = (CharSequence) object;
        }
    }
    
    @Override
    public boolean onListBegin() {
        // Only CHILDREN switches back to NAME, so the element name that follows a nested list
        // start opens a new child.
        if ((state != State.NAME) && (state == State.CHILDREN)) {
            state = State.NAME;
        }
        return true;
    }
    
    @Override
    public boolean onListElementBegin() {
        if (state == State.ATTRIBUTES) {
            state = State.CHILDREN;
        }
        return true;
    }
    
    @Override
    public void onListEnd() {
        if ((state == State.ATTRIBUTES)) {
            pop();
        } else if (state == State.CHILDREN) {
            pop();
        }
        state = State.CHILDREN;
    }
}
