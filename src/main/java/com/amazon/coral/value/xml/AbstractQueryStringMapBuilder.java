package com.amazon.coral.value.xml;

import com.amazon.coral.util.NaturalComparator;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The QueryStringMapBuilder constructs a sorted map (implemented using a trie),
 * designed to store query string parameters by first parsing a string to construct
 * the map.
 *
 * Runs of ASCII digits inside a key are treated as a single multi-digit number, ie
 *
 * a1 -> a[1]
 * a11 -> a[11]
 * a2 -> a[2]
 * a12 -> a[12]
 *
 * @param <T> Type of the value to put in the map
 * @param <M> Type of the map produced by this builder
 */
abstract class AbstractQueryStringMapBuilder<T, M extends AbstractQueryStringMap<T>> {
    public AbstractQueryStringMapBuilder() {
    }

    public M doParse(final CharSequence inputStr, final boolean urlDecode) {
        final Builder builder = new Builder();

        QueryStringParser.parseQueryString(inputStr, urlDecode, builder);

        // The trie is handed over as a read-only SortedMap view. Its size is the number of
        // distinct keys, and a null root means no pairs were parsed.
        return createMap(new SortedMapView(builder.rootNode, builder.size));
    }

    /**
     * Used when adding values to the tree.
     * <ul>
     *     <li>
     *         The first time a value is added for a key, currentNodeValue will be null.
     *     </li>
     *     <li>
     *         Subsequent calls for the same key pass the value currently stored for that key, for the
     *         purpose of say list implementations which need to build up a collection of values for the
     *         given key.
     *     </li>
     * </ul>
     *
     * @param value Value to add to the current node
     * @param currentNodeValue value this current node already has, or null if it has none
     * @return Value to store in this node, must not be null.
     */
    public abstract T getValue(final CharSequence value, final T currentNodeValue);

    /**
     * Creates an M implementing {@link Map}.
     *
     * Implementing classes will implement this to provide a
     * subclass of {@link AbstractQueryStringMap} built from the parsed entries.
     *
     * @param sm SortedMap holding the parsed entries.
     * @return M implementation of map appropriate for the specific class.
     */
    public abstract M createMap(final SortedMap<CharSequence, T> sm);

    /**
     * Indicate whether or not the char is an ASCII number.
     * @param c - char to check for numeric-ness
     * @return boolean indicating if this is a valid ASCII number
     */
    public static boolean isLatinNumChar(final char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * <p>
     * Starts the iteration at the given node and returns an {@link IteratorState}
     * which yields its value first (if there is one), then iterates its string children
     * (if there are any), then its number children (if there are any). This effectively
     * sets up the iteration depth first and always returns to the given {@link IteratorState}
     * once finished with the current subtree.
     * </p>
     *
     * @param node Node to derive IteratorState of
     * @param prevState - previously iterated state to return to once this subtree is exhausted.
     * @see InOrderIterator
     * @param <T> Type of the values in the trie
     * @return the first state for the node, or prevState if the node has neither a value nor children
     */
    public static <T> IteratorState<T> getFirstIteratorState(final Node<T> node, final IteratorState<T> prevState) {
        final IteratorState<T> newState;
        // Order within a node is its own value, then character children, then number children, so
        // a key comes before its extensions.
        if (node.getValue() != null) {
            newState = new ValueIteratorState<>(node, prevState);
        } else if (node.getStringChildren() != null) {
            newState = new StringChildrenIteratorState<>(node, prevState);
        } else if (node.getNumberChildren() != null) {
            newState = new NumberChildrenIteratorState<>(node, prevState);
        } else {
            newState = prevState;
        }
        return newState;
    }


    /**
     * Parser callback building the trie from the parsed key/value pairs; construction is
     * started by {@link #doParse(CharSequence, boolean)}.
     */
    public final class Builder implements QueryStringParser.ParserCallback {
        /**
         * Null only indicates that no parameter were originally passed in
         */
        private Node<T> rootNode = null;
        private int size = 0;


        @Override
        public void onPair(final CharSequence rawKey, final CharSequence rawValue) {
            // The first pair becomes a root covering the whole key, and later pairs descend from
            // index 0. size counts distinct keys only: a repeated key merges into the existing
            // value, and addValue returns false.
            if (rootNode == null) {
                rootNode = new Node<>(rawKey, 0, rawKey.length(), new NodeData<T>(rawValue, AbstractQueryStringMapBuilder.this));
                this.size++;
            } else {
                if (rootNode.addValue(rawKey, 0, rawValue, AbstractQueryStringMapBuilder.this)) {
                    this.size++;
                }
            }
        }
    }

    /**
     * Represents a node in the trie used to properly render a key/value pair. Has
     * zero or more str ({string}) children and zero or more number ({Integer}) children
     *
     * @param <T> Type of value at this node
     */
    public static final class Node<T> {
        /**
         * The key string this node takes its portion of the key from
         */
        private CharSequence key;

        /**
         * Indicate the first character index to include this portion of the key
         */
        int keyStart;
        /**
         * Indicate the last character index to exclude the last character of this portion of the key
         */
        int keyEnd;
        /**
         * Holds the value and the children for this node
         */
        private NodeData<T> nodeData;

        /**
         * Constructor
         * @param kString key string this node takes its portion of the key from
         * @param keyStart first index of the key portion this node holds
         * @param keyEnd other end of key portion this node holds a value for
         * @param nodeData Node containing the value and children for this Node.
         */
        public Node(final CharSequence kString, final int keyStart, final int keyEnd, final NodeData<T> nodeData) {
            this.key = kString;
            this.keyStart = keyStart;
            this.keyEnd = keyEnd;
            this.nodeData = nodeData;
            // keyStart == keyEnd is allowed. Number children that end right after their digits,
            // and a root whose keys share no prefix, have an empty portion.
            if (keyStart > keyEnd) {
                throw new IllegalArgumentException("Start must be before end");
            }
        }


        /**
         * Finds the first character which differs at the given key when compared with
         * this node. This will not look at anything past keyEnd.
         *
         * @param key key to compare against the characters at this node, starting at keyStart.
         * @param keyStrEnd length of the given key
         * @param keyEnd index to stop comparing at
         * @return result of the scan. Used internally to determine what sort of (if any)
         * split of the node data needs to happen.
         */
        private FirstDifferenceResult findFirstDifference(final CharSequence key, final int keyStrEnd,
                                                          final int keyEnd) {
            // If the scan ends without a difference, these hold the last compared pair, or '\0' if
            // nothing was compared. They are read only when a real difference was found.
            char keyChar = '\0';
            char newKeyChar = '\0';
            int i = this.keyStart;
            // numStart and numValue track the digit run still open at the scan position, counting
            // only digits inside this node's portion. A non-digit closes the run. Comparing
            // "ab12x" with "ab13" stops at index 3 with numStart 2 and numValue 1.
            int numStart = -1;
            int numValue = -1;
            for (; i < keyEnd; i++) {
                keyChar = this.key.charAt(i);
                newKeyChar = key.charAt(i);
                if (keyChar != newKeyChar) {
                    break;
                }

                if (AbstractQueryStringMapBuilder.isLatinNumChar(newKeyChar)) {
                    final int intValue = (newKeyChar - '0');
                    if (numStart == -1) {
                        numStart = i;
                        numValue = intValue;
                    } else {
                        numValue = (numValue * 10) + intValue;
                    }
                } else if (numStart != -1) {
                    numStart = -1;
                }
            }

            // A run closed before the stop point does not matter; -1 in both fields means no
            // number is open at the returned position.
            if (numStart == -1) {
                numValue = -1;
            }

            return new FirstDifferenceResult(i, keyChar, newKeyChar, numStart, numValue);
        }

        /**
         * Adds a key whose characters before keyStart already matched the ancestors, splitting
         * this node where the keys diverge. keyStart must equal this node's keyStart, because each
         * node reads its part of the key at the index where the caller stopped. Returns true only
         * when the key was not stored yet, which drives the builder's size count. A digit run is
         * never split between a parent and a child. A split inside a number moves back to where
         * the number starts, so the whole number becomes an Integer child key.
         */
        public boolean addValue(
            final CharSequence key,
            final int keyStart,
            final CharSequence rawValue,
            final AbstractQueryStringMapBuilder<T, ?> builder) {
            if (keyStart != this.keyStart) {
                throw new IllegalArgumentException();
            } else {
                final int keyStrEnd = key.length();
                // Compare only where both keys have characters. keyStrEnd against this.keyEnd then
                // tells which key is a prefix of the other.
                final int keyEnd = Math.min(keyStrEnd, this.keyEnd);
                final FirstDifferenceResult diff = findFirstDifference(key, keyStrEnd, keyEnd);
                final int pos = diff.firstDifference;
                if (pos == keyEnd) {
                    //Scenario 1:
                    //Exact match, node is just a leaf for this string entry
                    if (keyStrEnd == this.keyEnd) {
                        final boolean isNew = this.nodeData.setValue(rawValue, builder);
                        // The key text up to keyEnd is unchanged. Pointing at the new key, whose
                        // length equals keyEnd, lets getNodeKey return it without taking a
                        // subsequence.
                        this.key = key;
                        return isNew;
                    //New key is a proper prefix of this node's key, we need to end the current node
                    } else if (keyStrEnd < this.keyEnd) {
                        //Scenario 2.1 "myNext" + "my" -> "my"[Next], build an extra node
                        final char keyChar = this.key.charAt(pos);
                        final boolean isNumStart = diff.number != -1;
                        // This node's key continues a digit run that is already open. For node
                        // "p12" (keyEnd 3) and new key "p1", the split moves back to index 1. The
                        // old data goes under number child 12 with an empty portion, the new value
                        // goes under number child 1, and this node keeps "p" with no value.
                        if (isNumStart && AbstractQueryStringMapBuilder.isLatinNumChar(keyChar)) {
                            //Scenario 2.2 "p12" + "p1" -> "p"[1, 12]
                            final NodeData<T> newParent = new NodeData<>();
                            newParent.createAndAddChildNode(this.key, this.keyEnd, pos, keyChar, diff.number, this.nodeData);
                            newParent.createAndAddNumberChildNode(key, diff.number, pos, keyStrEnd, new NodeData<>(rawValue, builder));
                            this.nodeData = newParent;
                            this.keyEnd = diff.numberStart;
                            return true;
                        } else {
                            //Scenario 2.3 "mySn" + "my" -> "my"[S]
                            final NodeData<T> newParent = new NodeData<>(rawValue, builder);
                            newParent.createAndAddChildNode(this.key, this.keyEnd, pos, keyChar, -1, this.nodeData);
                            this.nodeData = newParent;
                            this.key = key;
                            this.keyEnd = keyStrEnd;
                            return true;
                        }
                    } else {
                        final char rawValueChar = key.charAt(pos);
                        final boolean isNumStart = diff.number != -1;
                        if (AbstractQueryStringMapBuilder.isLatinNumChar(rawValueChar)) {
                            //Scenario 2.4 add to existing number
                            if (isNumStart) {
                                // The new key continues a digit run that ends this node. For node
                                // "p1" and new key "p12", this node shrinks to "p", its old data
                                // becomes number child 1 with an empty portion, and the new value
                                // becomes number child 12.
                                final NodeData<T> newParent = new NodeData<>();
                                newParent.createAndAddNumberChildNode(this.key, diff.number, pos, this.keyEnd, this.nodeData);
                                newParent.createAndAddChildNode(key, keyStrEnd, pos, rawValueChar, diff.number, new NodeData<T>(rawValue, builder));
                                this.nodeData = newParent;
                                this.keyEnd = diff.numberStart;
                                return true;
                            } else { //Scenario 2.5 "my" + "my1234" -> "my"[1234], no number in progress, start a new one
                                // The digit run starts exactly at this node's end, so the whole
                                // run is the child key. "my1234" parses 1234, and the child's
                                // portion starts at index 6.
                                return this.nodeData.lookupNextNumberNodeAndAddValue(key, keyStrEnd, pos, rawValueChar, rawValue, builder);
                            }
                        } else {
                            //Scenario 2.6 "my" + "myS" -> "my"[S]
                            return this.nodeData.lookupNextStrNodeAndAddValue(key, keyStrEnd, pos, rawValueChar, rawValue, builder);
                        }
                    }
                } else {
                    final char keyChar = diff.keyChar;
                    final char rawValueChar = diff.newKeyChar;
                    //Scenario 4: only let parent store number if it is proper prefix of either string
                    //up to and including current number
                    final boolean isNumStart = (diff.number != -1)
                            && (AbstractQueryStringMapBuilder.isLatinNumChar(keyChar) || AbstractQueryStringMapBuilder.isLatinNumChar(rawValueChar));
                    final int number;
                    final int parentKeyEnd;
                    // When a digit run is open and either diverging character is a digit,
                    // splitting at pos would leave part of the number in this node, so the split
                    // moves back to the run's start. "a12" + "a13" gives "a"[12, 13]. "a1x" +
                    // "a12" gives "a"[1 -> "x", 12]. "a1x" + "a1y" splits after the digit into 'x'
                    // and 'y'.
                    if (isNumStart) {
                        parentKeyEnd = diff.numberStart;
                        number = diff.number;
                    } else {
                        number = -1;
                        parentKeyEnd = pos;
                    }
                    // The old data and the new entry both move one level down. This node keeps its
                    // place in its parent but holds no value until a key ends exactly here.
                    final NodeData<T> newParent = new NodeData<>();
                    newParent.createAndAddChildNode(this.key, this.keyEnd, pos, keyChar, number, this.nodeData);
                    newParent.createAndAddChildNode(key, keyStrEnd, pos, rawValueChar, number, new NodeData<>(rawValue, builder));
                    this.nodeData = newParent;
                    this.keyEnd = parentKeyEnd;
                    return true;
                }
            }
        }

        /**
         * Gets the key up to the end of this node's portion.
         *
         * @return underlying string key
         */
        public CharSequence getNodeKey() {
            // The node returns the text from index 0, not just its portion, because every key in a
            // subtree shares the prefix up to keyEnd. A node on "a12" with keyEnd 1 yields "a".
            final int endIndex = keyEnd;
            CharSequence returnVal;
            if (endIndex == key.length()) {
                returnVal = key;
            } else {
                returnVal = key.subSequence(0, endIndex);
            }
            return returnVal;
        }

        /**
         * This node has numeric children if this returns a non-null value.
         * @return numbered children
         */
        public NavigableMap<Integer, Node<T>> getNumberChildren() {
            return nodeData.numberChildren;
        }

        /**
         * This node has string children if this returns a non-null value.
         * @return string (character) children
         */
        public NavigableMap<Character, Node<T>> getStringChildren() {
            return nodeData.strChildren;
        }

        /**
         * Get the value stored at this key.
         * @return the value stored at this node, may be null
         */
        public T getValue() {
            return nodeData.getValue();
        }

        /**
         * Result of comparing a key with the characters of a node
         */
        public static class FirstDifferenceResult {
            public final int firstDifference;
            private final char keyChar;
            private final char newKeyChar;
            private final int numberStart;
            private final int number;
            public FirstDifferenceResult(final int firstDifference, final char keyChar, final char newKeyChar,
                                         final int firstNumberIndex, final int firstNumberValue) {
                this.firstDifference = firstDifference;
                this.keyChar = keyChar;
                this.newKeyChar = newKeyChar;
                this.numberStart = firstNumberIndex;
                this.number = firstNumberValue;
            }
        }
    }

    /**
     * Contains the value and all of the child nodes potentially associated with this key. When a new node needs
     * to get created in the tree, instead of recreating children etc, we simply move this data down a
     * level, possibly assigning value to whatever is new for this given key.
     * @param <T> Type of the value
     */
    public static class NodeData<T> {
        /**
         * null means no children of that kind. Getters and iteration test for null, not for
         * emptiness.
         */
        private NavigableMap<Character, Node<T>> strChildren = null;
        private NavigableMap<Integer, Node<T>> numberChildren = null;
        /**
         * null means no value. The iterator skips such nodes, and setValue reports the first real
         * value as new.
         */
        private T value;

        /**
         * Create an empty node with no value and no children
         */
        public NodeData() {
        }

        /**
         * Create a NodeData with a particular value and no children
         * @param rawValue Raw String query param value
         */
        public NodeData(final CharSequence rawValue, final AbstractQueryStringMapBuilder<T, ?> builder) {
            this.value = builder.getValue(rawValue, null);
            if (rawValue == null) {
                throw new NullPointerException("Got null result from getValue");
            }
        }

        /**
         * Finishes parsing the number starting at keyStart, then hops down to the numeric child node
         * for that number and continues adding the key there, or creates that child if it is missing.
         *
         * @param key String to lookup
         * @param keyEnd Ending index of key
         * @param keyStart index of the first digit of the number
         * @param numChar first digit of the number
         * @param value Value associated with keyString
         * @param builder data layer helper
         */
        private boolean lookupNextNumberNodeAndAddValue(
                final CharSequence key,
                final int keyEnd,
                final int keyStart,
                final char numChar,
                final CharSequence value,
                final AbstractQueryStringMapBuilder<T, ?> builder) {
            //Parse the remaining digits of the number
            int index = keyStart + 1;
            int number = (numChar - '0');
            // index stops at the first non-digit or at keyEnd. "my1234x" scanned from index 2
            // gives number 1234 and index 6.
            for (; index < keyEnd; index++) {
                final char digit = key.charAt(index);
                if (AbstractQueryStringMapBuilder.isLatinNumChar(digit)) {
                    number = (number * 10) + digit - '0';
                } else {
                    break;
                }
            }

            final Map<Integer, Node<T>> numStrChildren = this.numberChildren;
            boolean isNewKey = false;
            Node<T> node = null;
            if (numStrChildren != null) {
                node = numStrChildren.get(number);
                if (node != null) {
                    // A number child's portion begins right after its digits, which is where the
                    // descent continues.
                    isNewKey = node.addValue(key, index, value, builder);
                }
            }

            if (node == null) {
                createAndAddNumberChildNode(key, number, index, keyEnd, new NodeData<T>(value, builder));
                isNewKey = true;
            }
            return isNewKey;
        }

        /**
         * Descends to the character child for newKeyChar and adds the key there, or creates that
         * child holding the rest of the key.
         */
        private boolean lookupNextStrNodeAndAddValue(
                final CharSequence key,
                final int keyEnd,
                final int keyStart,
                final char newKeyChar,
                final CharSequence value,
                final AbstractQueryStringMapBuilder<T, ?> builder) {
            boolean isNewKey = false;
            Node<T> next = null;

            final Map<Character, Node<T>> strChildren = this.strChildren;
            if (strChildren != null) {
                next = strChildren.get(newKeyChar);
                if (next != null) {
                    // Character children start one past the character they are keyed by, so the
                    // descent skips it.
                    isNewKey = next.addValue(key, keyStart + 1, value, builder);
                }
            }

            if (next == null) {
                createAndAddStrChildNode(key, keyEnd, keyStart, newKeyChar, new NodeData<T>(value, builder));
                isNewKey = true;
            }
            return isNewKey;
        }

        /**
         *
         * @param key Key String the new node takes its portion of the key from
         * @param keyEnd ending index (exclusive) of the key
         * @param keyStart index of newKeyChar in key
         * @param newKeyChar Character the new node starts with
         * @param existingNodeNumber number parsed so far, build on this number unless it is -1
         * @param existingNodeData Contains the string children, number children, and possibly the value of the current node
         * @return new Node
         */
        public Node<T> createAndAddChildNode(
                final CharSequence key, final int keyEnd, final int keyStart, final char newKeyChar,
                final int existingNodeNumber, final NodeData<T> existingNodeData) {
            final Node<T> newNodeReturnValue;
            // A digit extends the open number, or starts one, and consumes the rest of its run, so
            // the child is keyed by the whole number and starts after it. Existing 1 plus '2' from
            // "p12" gives 12. A non-digit after an open number still keys the child by that
            // number, and the character stays in the child's portion. Otherwise the child is keyed
            // by the character.
            if (AbstractQueryStringMapBuilder.isLatinNumChar(newKeyChar)) {
                final int keyIndex = keyStart + 1;
                int number = newKeyChar - '0';
                if (existingNodeNumber != -1) {
                    number = (existingNodeNumber * 10) + number;
                }
                int index = keyIndex;
                boolean addNewNumber = true;
                for (; index < keyEnd; index++) {
                    final char digit = key.charAt(index);
                    if (AbstractQueryStringMapBuilder.isLatinNumChar(digit)) {
                        number = (number * 10) + (digit - '0');
                    } else {
                        addNewNumber = false;
                        break;
                    }
                }

                if (addNewNumber) {
                    newNodeReturnValue = createAndAddNumberChildNode(key, number, index, keyEnd, existingNodeData);
                } else {
                    newNodeReturnValue = createAndAddNumberChildNode(key, number, index, keyEnd, existingNodeData);
                }
            } else if (existingNodeNumber != -1) {
                newNodeReturnValue = createAndAddNumberChildNode(key, existingNodeNumber, keyStart, keyEnd, existingNodeData);
            } else {
                newNodeReturnValue = createAndAddStrChildNode(key, keyEnd, keyStart, newKeyChar, existingNodeData);
            }
            return newNodeReturnValue;
        }

        /**
         * Add a child node keyed by a number.
         * @param key Key String the new node takes its portion of the key from
         * @param numValue new Numeric value to key the child node by
         * @param keyStart start of the key portion following the number
         * @param keyEnd end of keyString
         * @param child Previously represented subnode for this node, add here.
         * @return New node
         */
        public Node<T> createAndAddNumberChildNode(
                final CharSequence key, final int numValue, final int keyStart, final int keyEnd,
                final NodeData<T> child) {
            final Node<T> newNode = new Node<>(key, keyStart, keyEnd, child);
            if (this.numberChildren == null) {
                this.numberChildren = new TreeMap<>();
            }
            // Number children iterate in numeric order, so 2 comes before 12.
            this.numberChildren.put(numValue, newNode);
            return newNode;
        }

        /**
         * Add a node to the subtree keyed by a single character extracted from keyString's key.
         * @param key Key String the new node takes its portion of the key from
         * @param keyEnd end of keyString
         * @param keyStart index of newKeyChar; the new node starts after it
         * @param newKeyChar character that we need to key strChildren by.
         * @param child Previously represented subnode for this node, add here.
         * @return new Node
         */
        public Node<T> createAndAddStrChildNode(
                final CharSequence key, final int keyEnd, final int keyStart, final char newKeyChar,
                final NodeData<T> child) {
            final Node<T> newNode = new Node<>(key, keyStart + 1, keyEnd, child);
            if (this.strChildren == null) {
                this.strChildren = new TreeMap<>();
            }
            // Character children iterate in char order.
            this.strChildren.put(newKeyChar, newNode);
            return newNode;
        }

        /**
         * Get the value stored at this node, if any.
         * @return the stored value, or {@code null} if no value is stored.
         */
        public T getValue() {
            return value;
        }

        /**
         * Sets the value stored at this node.
         * @param rawValue the new value to store.
         * @return whether or not the value is new.
         */
        public boolean setValue(final CharSequence rawValue, final AbstractQueryStringMapBuilder<T, ?> builder) {
            final T currentValue = value;
            // Interior nodes created by a split have no value, so a key ending exactly at one
            // counts as new.
            final boolean valueIsNew = currentValue == null;
            value = builder.getValue(rawValue, currentValue);
            // A null result would hide the key from iteration while the builder still counts it in
            // size.
            if (value == null) {
                throw new NullPointerException("Got null result from getValue");
            }

            return valueIsNew;
        }
    }

    /**
     * Provides an in order iterator over the nodes of the trie which hold a value,
     * each key yields exactly one entry.
     */
    public static class InOrderIterator<T> implements Iterator<Map.Entry<CharSequence, T>> {
        private IteratorState<T> currentState;

        public InOrderIterator(final Node<T> parentNode) {
            if (parentNode != null) {
                this.currentState = getFirstIteratorState(parentNode, null);
                // Prime to the first state holding a value so hasNext needs only a null check.
                while (this.currentState != null && this.currentState.value() == null) {
                    this.currentState = this.currentState.next();
                }
            } else {
                this.currentState = null;
            }
        }


        @Override
        public boolean hasNext() {
            return currentState != null;
        }

        @Override
        public Map.Entry<CharSequence, T> next() {
            if (currentState == null) {
                throw new NoSuchElementException();
            } else {
                final T value = currentState.value();
                final CharSequence key = currentState.key();
                //Advance to the next state holding a value
                currentState = currentState.next();
                while (currentState != null && currentState.value() == null) {
                    currentState = currentState.next();
                }
                return new AbstractMap.SimpleImmutableEntry<>(key, value);
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }


    /**
     * Represents the state of iteration of the nodes in the tree in order.
     *
     * This is a forward iterating depth first search of the {@link Node};
     * each {@link IteratorState} instance keeps the state to return to once it is exhausted.
     * @param <T> Type of the values
     */
    public static abstract class IteratorState<T> {
        protected final Node<T> node;
        /**
         * parent is where iteration resumes once this state's node is finished. The chain is as
         * deep as the trie, and no recursion is used.
         */
        protected final IteratorState<T> parent;

        public IteratorState(final Node<T> node, final IteratorState<T> parent) {
            this.node = node;
            this.parent = parent;
        }

        /**
         * @return value associated with this key
         */
        public abstract T value();

        /**
         * @return the next state, or null once the iteration is finished
         */
        public abstract IteratorState<T> next();

        /**
         * @return full key to the entry, including any parent keys
         */
        public CharSequence key() {
            return node.getNodeKey();
        }
    }


    /**
     * Represents the node that contains the value for this iterator state.
     * The nodeKey should always be the entire key for this node.
     */
    public static class ValueIteratorState<T> extends IteratorState<T> {
        public ValueIteratorState(final Node<T> node, final IteratorState<T> prevState) {
            super(node, prevState);
        }

        @Override
        public T value() {
            return node.getValue();
        }

        @Override
        public IteratorState<T> next() {
            final IteratorState<T> newState;
            // Continue with the same node's children. parent is passed on unchanged because this
            // value state is finished.
            if (node.getStringChildren() != null) {
                newState = new StringChildrenIteratorState<>(node, parent);
            } else if (node.getNumberChildren() != null) {
                newState = new NumberChildrenIteratorState<>(node, parent);
            } else {
                newState = parent;
            }
            return newState;
        }
    }

    /**
     * Iterates depth first over the number children of a {@link Node},
     * then returns to the parent state.
     */
    public static class NumberChildrenIteratorState<T> extends IteratorState<T> {
        private final Iterator<Node<T>> itr;

        public NumberChildrenIteratorState(final Node<T> node, final IteratorState<T> prevState) {
            super(node, prevState);
            itr = node.getNumberChildren().values().iterator();
        }

        @Override
        public T value() {
            return null;
        }

        @Override
        public IteratorState<T> next() {
            final IteratorState<T> newState;
            if (itr.hasNext()) {
                newState = getFirstIteratorState(itr.next(), this);
            } else {
                newState = this.parent;
            }
            return newState;
        }
    }

    /**
     * Iterates depth first over the string children of a {@link Node}, then continues
     * with its number children if there are any, else returns to the parent state.
     */
    public static class StringChildrenIteratorState<T> extends IteratorState<T> {
        private final Iterator<Node<T>> itr;

        public StringChildrenIteratorState(final Node<T> node, final IteratorState<T> prevState) {
            super(node, prevState);

            itr = node.getStringChildren().values().iterator();
        }

        @Override
        public T value() {
            return null;
        }

        @Override
        public IteratorState<T> next() {
            final IteratorState<T> newState;
            if (itr.hasNext()) {
                // The child gets this state as its parent, so iteration comes back here for the
                // next sibling.
                newState = getFirstIteratorState(itr.next(), this);
            } else {
                final Node<T> node = this.node;
                if (node.getNumberChildren() != null) {
                    // After the last character child, the same node's number children follow, then
                    // parent.
                    newState = new NumberChildrenIteratorState<>(node, parent);
                } else {
                    newState = parent;
                }
            }
            return newState;
        }
    }

    /**
     * Read-only view over the finished trie. Only entrySet and size are backed, and key-range
     * methods throw. A TreeMap built from this view takes comparator() and the entries in iterator
     * order, so size must match the iterator's count.
     */
    public class SortedMapView extends AbstractMap<CharSequence, T> implements SortedMap<CharSequence, T> {

        private final EntrySetView entrySet = new EntrySetView();
        private final Node<T> rootNode;
        private final int size;

        public SortedMapView(final Node<T> rootNode, final int size) {
            this.rootNode = rootNode;
            this.size = size;
        }

        @Override
        public CharSequence firstKey() {
            throw new UnsupportedOperationException();
        }

        @Override
        public SortedMap<CharSequence, T> headMap(final CharSequence toKey) {
            throw new UnsupportedOperationException();
        }

        @Override
        public CharSequence lastKey() {
            throw new UnsupportedOperationException();
        }

        @Override
        public SortedMap<CharSequence, T> subMap(final CharSequence fromKey, final CharSequence toKey) {
            throw new UnsupportedOperationException();
        }

        @Override
        public SortedMap<CharSequence, T> tailMap(final CharSequence fromKey) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Comparator<? super CharSequence> comparator() {
            // Same comparator as AbstractQueryStringMap's empty constructor, so parsed and empty
            // maps order keys alike.
            return NaturalComparator.CASE_SENSITIVE_ORDER_WITH_LATIN_DIGITS;
        }

        @Override
        public Set<Map.Entry<CharSequence, T>> entrySet() {
            return entrySet;
        }

        public class EntrySetView extends AbstractSet<Map.Entry<CharSequence, T>> {
            private EntrySetView() {}

            @Override
            public Iterator<Map.Entry<CharSequence, T>> iterator() {
                // Each call starts a fresh traversal from the root. A null root gives an empty
                // iterator.
                return new InOrderIterator<>(rootNode);
            }

            @Override
            public int size() {
                // Counted while building, not by walking the trie.
                return size;
            }
        }
    }
}
