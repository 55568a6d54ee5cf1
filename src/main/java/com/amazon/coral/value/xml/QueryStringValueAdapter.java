package com.amazon.coral.value.xml;

import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.ValueAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A value adapter that converts from a structured type to a query string
 * value.
 */
public class QueryStringValueAdapter extends NullValueVisitor implements
		ValueAdapter<QueryStringValue> {
	/**
	 * The states of the adapter.
	 */
	public enum State {
		/**
		 * NAME expects an element name, ATTRIBUTES follows a complex begin, and CHILDREN is inside
		 * a list element whose elements are values.
		 */
		NAME, ATTRIBUTES, CHILDREN
	}

	/**
	 * The query string map.
	 */
	private final QueryStringMap queryStringMap = new QueryStringMap();

	/**
	 * The root element name.
	 */
	private final CharSequence rootElement;

	/**
	 * The current flow state of the adapted elements.
	 */
	private State state = State.NAME;

	/**
	 * The current node.
	 */
	private Node current;

	/**
	 * Construct a value adapter.
	 * <br>
	 */
	public QueryStringValueAdapter() {
		// Used as the root element name when none is given.
		this("root");
	}

	/**
	 * Construct a value adapter.
	 * <br>
	 *
	 * @param rootElement the root element.
	 * @throws IllegalArgumentException if <code>rootElement</code> is
	 * <code>null</code>
	 */
	public QueryStringValueAdapter(final CharSequence rootElement) {
		if (rootElement == null) {
			throw new IllegalArgumentException();
		}
		this.rootElement = rootElement;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public QueryStringValue getValue() {
		return new QueryStringValue(rootElement, queryStringMap);
	}

	/**
	 * Pop up a level in the adapted node structure.
	 */
	private void pop() {
		Node current = this.current;
		// Leaving the top node flushes the whole tree into the map; nothing is written before
		// that.
		if (current.parent == null) {
			current.addTreeToMap();
		}
		this.current = this.current.parent;
	}

	/**
	 * Push an element onto the adapted node structure.
	 *
	 * @param id the element identifier.
	 */
	private void push(final CharSequence id) {
		this.current = new Node(id, this.current);
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean onComplexBegin() {
		this.state = State.ATTRIBUTES;
		return true;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean onComplexElementBegin(final CharSequence elementName) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public void onElement(final Object element) {
		switch (this.state) {
		case NAME:
			// The name opens a new child node under the current node.
			push((CharSequence) element); // we just moved past the name field to an attribute field
			this.state = State.ATTRIBUTES;
			break;
		case ATTRIBUTES: // we have an element but it's not an attribute, so ignore
			break;
		case CHILDREN: // when in a particular child, we have a value field
			// A later scalar for the same node overwrites the earlier one.
			this.current.value = (CharSequence) element;
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean onListBegin() {
		if (this.state != State.NAME && this.state == State.CHILDREN) { // when a child element has a list, it becomes an attribute (it needs a name)
			this.state = State.NAME;
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public boolean onListElementBegin() {
		// The first list element after a complex begin switches to CHILDREN, so later elements are
		// read as values.
		if (this.state == State.ATTRIBUTES) { // when a list starts as an attribute, treat it as a child then process the first
												// list element
			this.state = State.CHILDREN;
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public void onListEnd() {
		switch (this.state) {
		case ATTRIBUTES: // a list with no elements is treated like an empty string child, so pop from the attribute state
			pop();
			break;
		case CHILDREN: // lists are popped after they're done.
			pop();
			break;
		default: // no-op.
			break;
		}
		// After any list end the state is CHILDREN, so a following onListBegin switches back to
		// NAME for the next name.
		this.state = State.CHILDREN;
	}

	/**
	 * A node in the flow adaptation tree.
	 */
	public class Node {
		/**
		 * Last index visited.
		 */
		public int index = 0;

		/**
		 * The full history of this node.
		 */
		public final List<Node> allChildren = new ArrayList<Node>();

		/**
		 * The last list elements that were added to the list.
		 */
		public final Map<CharSequence, Node> lastListMembers = new HashMap<CharSequence, Node>();

		/**
		 * The key for moving into this node.
		 */
		public final CharSequence key;

		/**
		 * The parent node.
		 */
		public final Node parent;

		/**
		 * The value for this node.
		 */
		public CharSequence value;

		/**
		 * Construct a node.
		 *
		 * @param key the key that indicates this node.
		 * @param parent the parent node.
		 */
		public Node(final CharSequence key, final Node parent) {
			this.key = key;
			this.parent = parent;

			if (parent == null) {
				return;
			}

			CharSequence elementName = key;
			Node lastListMember = parent.lastListMembers.get(elementName);
			if (lastListMember != null) {
				// The first "b" under a parent keeps index 0, so its key has no index. A second
				// "b" sets the first to 1 and takes 2, and a third takes 3.
				if (lastListMember.index == 0) {
					lastListMember.index = 1;
				}
				index = lastListMember.index + 1;
			} // if

			parent.lastListMembers.put(elementName, this);

			parent.allChildren.add(this);
		}

		/**
		 * Append the key of the full path to this node onto the string builder.
		 *
		 * @param strb the string builder to append onto.
		 */
		private void appendKey(StringBuilder strb) {
			// walk down the path and build the string
			if (this.parent != null && this.parent.parent != null) {
				this.parent.appendKey(strb);
				strb.append(".");
			} // if
			strb.append(this.key);

			if (this.index > 0) {
				strb.append(".");
				strb.append(Integer.toString(this.index));
			}
		}

		/**
		 * Add the item represented by this node to the query string map.
		 */
		private void addItemToMap() {
			if (this.parent == null) {
				return;
			} else {
                final StringBuilder builder = new StringBuilder();
                appendKey(builder);
				// A node without a value is stored as an empty string.
				queryStringMap.put(builder.toString(), this.value == null ? "" : this.value);
			}
		}

		/**
		 * Add this node to the query string map.
		 */
		public void addTreeToMap() {
			// A leaf, meaning a node with no children that is either unindexed or has a value, is
			// written directly. Any other node writes its children in the order they were added.
			if (this.lastListMembers.size() == 0 && (this.index == 0 || this.value != null)) {
				// add if this doesn't have a list under it or is a child list
				addItemToMap();
			} else {
				for (final Node c : this.allChildren) {
					c.addTreeToMap();
				}
			}
		}
	}
}
