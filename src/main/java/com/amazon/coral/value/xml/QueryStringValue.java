package com.amazon.coral.value.xml;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.basic.BasicValueAdapter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * This class represents a typed value from an x-www-form-urlencoded form
 * value (i.e. a query string).
 */
public class QueryStringValue implements Value {
    /**
     * The maximum number of list elements that are allowed to be skipped over
     * when indexing the query string.
     */
    private static final int MAX_DISTANCE_BETWEEN_ELEMENTS = 10;

    /**
     * The root element after all the parsing has been done.
     */
    private Value value;

    /**
     * The root element of the query string.
     */
    private final CharSequence rootElement;

    /**
     * The map of key to values from the query string.
     */
    private final QueryStringMap map;

    /**
     * Construct a value implementation from the specified <code>map</code>.
     * <br>
     *
     * @param rootElement the root element
     * @param map a map of the query string parameters
     * @throws IllegalArgumentException if <code>rootElement</code> is
     * <code>null</code> or <code>map</code> is <code>null</code>
     */
    public QueryStringValue(final CharSequence rootElement, final QueryStringMap map) {
        if (rootElement == null) {
            throw new IllegalArgumentException();
        }
        if (map == null) {
            throw new IllegalArgumentException();
        }
        this.rootElement = rootElement;
        this.map = map;
    }

    /**
     * Construct a value implementation from the specified x-www-form-url
     * encoded <code>queryString</code>.
     *
     * @param rootElement the root element
     * @param queryString a query string to parse
     * @throws IllegalArgumentException if <code>rootElement</code> is
     * <code>null</code>.
     */
    public QueryStringValue(final CharSequence rootElement, final CharSequence queryString) {
        // Strict mode: a '=' inside a value is rejected. Parse errors come back as
        // ValueFormatException.
        this(rootElement, newQueryStringMap(queryString, false));
    }

    /**
     * Construct a value implementation from the specified x-www-form-url
     * encoded <code>queryString</code>.
     *
     * @param queryString a query string to parse
     * @param rootElement the root element
     * @param allowUnknown the parsing mode passed to the query string map.
     * @throws IllegalArgumentException if <code>rootElement</code> is
     * <code>null</code>.
     */
    public QueryStringValue(final CharSequence rootElement, final CharSequence queryString,
            final boolean allowUnknown) {
        this(rootElement, newQueryStringMap(queryString, allowUnknown));
    }

    /**
     * Close off all the elements in the element path that are not represented
     * by the next key. This uses <code>lastScalar</code> to know if there was
     * at least one scalar on the last iteration (which is necessary in order
     * to begin a list).
     *
     * @param valueVisitor value visitor
     * @param pathQueue current path
     * @param lastScalar used to detect empty lists
     * @param i starting element index
     * @param goal ending element index
     */
    private static void closePath(final ValueVisitor valueVisitor, final LinkedList<CharSequence> pathQueue, final CharSequence[] lastScalar, final int i, int goal) {
        // Pops from the tail down to depth i. A named element closes the list and list element
        // that openPath opened for it. A numeric element opened nothing, so it is only recorded as
        // the last scalar. For example, going from a.2.b to a.3 pops b, then 2, leaving lastScalar
        // "2".
        while (i < goal) { // swallow
            CharSequence t = pathQueue.remove(--goal);
            // The first character alone decides the element type; validateKey makes a digit-led
            // element all digits.
            if (!Character.isDigit(t.charAt(0))) {
                valueVisitor.onListEnd(); // end list
                valueVisitor.onListElementEnd(); // end list element
                lastScalar[0] = null;
            } else {
                lastScalar[0] = t;
            } // if
        } // while
    }

    /**
     * Emit a value that represents the structure of the query string. The
     * general structure that is returned from this method is this,
     *
     * <pre><code>
     * onListBegin
     *    // begin list element
     *    onListElementBegin
     *       // begin element
     *       onElement([rootElement])
     *    onListElementEnd
     *
     *    // list element of the list
     *    onListElementBegin
     *       onComplexBegin
     *          // the members of the query string
     *       onComplexEnd
     *    onListElementEnd
     * onListEnd
     * </code></pre>
     *
     * @param value the value visitor
     * @param rootElement the root element of the query string.
     * @param map the map that represents the query string parameters.
     */
    private static void create(final ValueVisitor value, final CharSequence rootElement, final QueryStringMap map) {
        if (value.onListBegin()) {
            if (value.onListElementBegin()) {
                // The root name comes first, then an empty complex. emitContents runs before
                // onListEnd, so the members are nested in this same list.
                value.onElement(rootElement);
            }
            value.onListElementEnd();
            // one list element for the query string
            if (value.onListElementBegin()) {
                value.onComplexBegin();
                value.onComplexEnd();
            }
            value.onListElementEnd();
            emitContents(value, map);
        }
        value.onListEnd();
    }

    /**
     * Emit the contents of the query string.
     *
     * @param valueVisitor the valueVisitor visitor
     * @param map the map that represents the query string parameters.
     */
    private static void emitContents(final ValueVisitor valueVisitor, final QueryStringMap map) {
        // keeps track of the path at which keys are introduced
        final LinkedList<CharSequence> pathQueue = new LinkedList<CharSequence>();

        // keeps track of the last scalar element encountered in emitContents. This is necessary
        // because a query string may have keys and no values. However, a key is necessary in order
        // to identify the element and begin a list.
        final CharSequence[] lastScalar = {
                null
        };

        // expandKey only reuses path elements shared with the previous key, so the emitted
        // structure follows this iteration order.
        final Iterator<Map.Entry<CharSequence, CharSequence>> icursor = map.entrySet().iterator();
        Map.Entry<CharSequence, CharSequence> current = null, next = null;

        // One-entry lookahead: current is processed while next is already read, so adjacent keys
        // can be compared.
        while (true) {

            if (next == null && icursor.hasNext()) {
                next = icursor.next();
            }


            // If current is null then we have exhausted the iterator
            // but we need to clear out the path
            if (current == null && next == null) {
                // Both are null only after the iterator is drained and the last entry is
                // processed; everything still open is closed down to depth 0.
                closePath(valueVisitor, pathQueue, lastScalar, 0, pathQueue.size());
                break;
            }

            // process the current key
            if (current != null) {
                expandKey(valueVisitor, pathQueue, lastScalar, current.getKey());

                // emit the scalar values
                CharSequence value = current.getValue();

                // An empty value emits no scalar, so "a.b=" opens the path for b but adds no
                // element to it.
                if (value.length() > 0) {
                    valueVisitor.onListElementBegin();
                    valueVisitor.onElement(value.toString());
                    valueVisitor.onListElementEnd();
                }

                // A key that does not end in an index may not be followed by
                // the same key used as a list.
                if (next != null) {
                    CharSequence c = current.getKey();
                    CharSequence n = next.getKey();

                    int l = c.length();
                    // Example: c = "a.b" and n = "a.b.1" give l = 3 and fn = '1'. Since 'b' is not
                    // a digit, this throws. With c = "a.b.1" and n = "a.b.1.x", lc is '1' and the
                    // pair passes. The length test keeps n.charAt(l + 1) in range.
                    if (l + 2 <= n.length() && matchPrefix(c, n)) {
                        char lc = c.charAt(l - 1);
                        char fn = n.charAt(l + 1);

                        if (!Character.isDigit(lc) && Character.isDigit(fn)) {
                            throw new ValueFormatException(n + " and " + c + " are not valid");
                        }
                    }
                }
            }

            // Walk the cursor forward
            current = next;
            // next is cleared so the top of the loop fetches a fresh entry.
            next = null;
        } // while
    }

    /**
     * Expand the key into the appropriate visitor calls.
     *
     * @param valueVisitor the value visitor
     * @param pathQueue current element path
     * @param lastScalar last scalar that was encountered (used to detect an
     * empty list versus a list of one)
     * @param key the key to process.
     */
    private static void expandKey(final ValueVisitor valueVisitor, final LinkedList<CharSequence> pathQueue, final CharSequence[] lastScalar, final CharSequence key) {
        // Cleared so an index in this key counts from 1, unless closePath below leaves a sibling's
        // index.
        lastScalar[0] = null; // always reset the last scalar

        int last = 0;
        int length = key.length();

        int index = 0;
        // iterate through the elements
        for (int i = 0; i <= length; ++i) {
            // if the current element represents an element break
            if (i == length || (key.charAt(i) == '.')) {
                // Rejects an empty segment, e.g. "", ".a", "a..b" or "a." (the end position equals
                // last).
                if (i == last) { // ensure there was something between the '.'s
                    throw new ValueFormatException("key: " + key + " is malformed");
                } else if (index == 0 && Character.isDigit(key.charAt(last))) {
                    throw new ValueFormatException("Key: " + key + " cannot start with a numeral.");
                } else if (index == 1 && Character.isDigit(key.charAt(last))) {
                    throw new ValueFormatException("Top level element may not be treated as a list");
                } else if (index > 1 && i < length - 1
                        && Character.isDigit(key.charAt(i - 1))
                        && Character.isDigit(key.charAt(i + 1))) {
                    throw new ValueFormatException("Two index elements may not occur back to back");
                } // if
                // the path is not a dupe
                if (!(pathQueue.size() > index && matches(pathQueue.get(index), key, last, i))) {
                    validateKey(key, last, i);
                    // retreat to the current depth. This also notifies the value visitor of the new path
                    CharSequence cs = key.subSequence(last, i);

                    // Everything at or below this depth from the previous key is closed before the
                    // new element opens.
                    closePath(valueVisitor, pathQueue, lastScalar, index, pathQueue.size());

                    // emit the opening path
                    openPath(valueVisitor, pathQueue, lastScalar, cs, index);
                }
                last = i + 1; // update this element's last position
                ++index; // next index
            } // if
        } // for
    }

    /**
     * Return <code>true</code> if the first <code>prefix.length</code>
     * characters of <code>s</code> match the characters in
     * <code>prefix</code>.
     *
     * @return <code>true</code> if the first <code>prefix.length</code>
     * characters of <code>s</code> match the characters in
     * <code>prefix</code>.
     */
    private static boolean matchPrefix(final CharSequence prefix, final CharSequence s) {
        // s must be at least as long as prefix; the only caller checks l + 2 <= n.length() first.
        for (int i = 0; i < prefix.length(); i++) {
            if (prefix.charAt(i) != s.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return <code>true</code> if the <code>pathQueueElement</code> exactly
     * matches the characters of <code>key</code> from <code>last</code> to
     * <code>length</code>.
     *
     * @param pathQueueElement the path element being tested
     * @param key the key that is the source of the path element
     * @param last the start position of the element within key
     * @param length the end position (exclusive) of the element within key
     * @return <code>true</code> if the <code>pathQueueElement</code> exactly
     * matches the characters of <code>key</code> from <code>last</code> to
     * <code>length</code>
     */
    private static boolean matches(final CharSequence pathQueueElement, final CharSequence key, final int last, final int length) {
        if (pathQueueElement.length() == length - last) {
            for (int i = length - last - 1; i >= 0; --i) {
                if (pathQueueElement.charAt(i) != key.charAt(i + last)) {
                    return false;
                } // if
            } // for
        } else {
            return false;
        } // if

        return true;
    }

    /**
     * Create the query string map and process it.
     *
     * @param queryString the query string to load.
     * @param allowUnknown the parsing mode passed to the query string map
     * @return the query string map.
     */
    private static QueryStringMap newQueryStringMap(CharSequence queryString, boolean allowUnknown) {
        try {
            return new QueryStringMap(queryString, allowUnknown);
        } catch (QueryStringFormatException e) {
            // Parse errors are rethrown as ValueFormatException, the exception type used by the
            // Value API.
            throw new ValueFormatException(e);
        }
    }

    /**
     * Open up the element path.
     *
     * @param value value visitor
     * @param pathQueue current path
     * @param lastScalar used to detect empty lists
     * @param keySeq the current key being expanded
     * @param depth the current depth of the keySeq
     */
    private static void openPath(final ValueVisitor value, final LinkedList<CharSequence> pathQueue, final CharSequence[] lastScalar, final CharSequence keySeq,
            final int depth) {
        // Added before any check, so for an index the list's name sits at size() - 2.
        pathQueue.add(keySeq);

        if (keySeq.charAt(0) == '-') {// negative index, disallow
            throw new ValueFormatException("Key " + keySeq + " may not have a leading '-'");
        } else if (Character.isDigit(keySeq.charAt(0))) {
            int beginPosition = parseInt(keySeq); // what position in the list
            CharSequence last = lastScalar[0];
            // Example: lastScalar "2" and keySeq "3" give diff 1, so one sibling is opened. With
            // no prior scalar, "1" gives diff 0 and uses the element opened for the name, while
            // "5" gives diff 4: elements 2 to 4 carry only the id and an empty complex.
            int endPosition = (last == null ? 1 : parseInt(last)); // what was the last position in the list (or assume 1 if no scalar has been encountered)

            if (beginPosition < 1) { // disallowed index
                throw new ValueFormatException(beginPosition + " is not a valid index");
            } else if (endPosition < 0) { // disallowed index
                throw new ValueFormatException(endPosition + " is not a valid index");
            } else {
                // 1. if (bp - ep) == 0, dup
                // 2. if (bp - ep) == 1, next
                // 3. if (bp - ep) > 1, next + (blanks)
                int diff = beginPosition - endPosition;

                //throw an exception if trying to do an overly sparse list
                if (diff > MAX_DISTANCE_BETWEEN_ELEMENTS) {
                    throw new ValueFormatException(String.format("Excessively sparse input would skip %,d list elements", diff));
                }

                // Each pass closes the current element's list and opens a sibling under the same
                // id.
                while (diff-- > 0) {
                    // The element before the index just added is the list's name, e.g. path [a, b,
                    // 3] gives "b".
                    CharSequence id = pathQueue.get(pathQueue.size() - 2);

                    // generate anonymous list elements
                    // dummy, null elements for blank list elements
                    value.onListEnd(); // end the child list
                    value.onListElementEnd(); // end the child list element

                    value.onListElementBegin(); // begin a new list element
                    value.onListBegin(); // begin the child element
                    value.onListElementBegin();
                    value.onElement(id); // id element
                    value.onListElementEnd();
                    value.onListElementBegin(); // dummy, empty element
                    value.onComplexBegin();
                    value.onComplexEnd();
                    value.onListElementEnd();
                } // while
            } // if
        } else {
            // build up the path with dummy information
            value.onListElementBegin();
            value.onListBegin();
            value.onListElementBegin();
            value.onElement(keySeq);
            value.onListElementEnd();
            value.onListElementBegin(); // dummy, empty element
            value.onComplexBegin();
            value.onComplexEnd();
            value.onListElementEnd();
        } // if
    }

    /**
     * Parse the specified <code>CharSequence</code> of digits into a
     * non-negative <code>int</code>.
     *
     * @param text the text to parse.
     * @return the non-negative <code>int</code> parsed from
     * <code>text</code>.
     * @throws ValueFormatException if the index is too large.
     */
    private static int parseInt(final CharSequence text) {
        int ret = 0;

        for (int i = 0; i < text.length(); ++i) {
            int c = text.charAt(i);

            if (c < '0' || c > '9') {
                return -1;
            } // if
            // Checked before each multiply. A value that has already reached 21474837 before
            // another digit is rejected, e.g. "214748370".
            if (ret * 10 - 1 >= Integer.MAX_VALUE / 10) {
                throw new ValueFormatException("Index " + text + " is illegal");
            } // if
            ret *= 10;
            ret += c - '0';
        } // for

        return ret;
    }

    /**
     * Make sure the value is built and ready to be visited.
     */
    private void prepareValue() {
        // Built once, on the first accept or getValue, and then cached; later changes to the map
        // are not reflected.
        if (value == null) {
            BasicValueAdapter adapter = new BasicValueAdapter();
            create(adapter, rootElement, map);
            value = adapter.getValue();
        } // if
    }

    /**
     * Validate the key, ensuring that the elements of the key are valid.
     *
     * @param key the key to validate.
     * @param last the start location (inclusive).
     * @param i the current location (exclusive).
     */
    private static void validateKey(final CharSequence key, final int last, final int i) {
        // numeric keys may only have digits
        boolean digit = Character.isDigit(key.charAt(last));
        // The loop only runs when the first character is a digit, so "12a" is rejected and "a1" is
        // allowed.
        for (int i_ = last + 1; digit && i_ < i; ++i_) {
            if (digit != Character.isDigit(key.charAt(i_))) {
                throw new ValueFormatException("Key " + key + " must be all numbers if it starts with an integer");
            } // if
        } // for
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void accept(final ValueVisitor v) {
        prepareValue();
        value.accept(v);
    }

    /**
     * Get the query string map.
     *
     * @return the query string map.
     */
    public QueryStringMap getQueryStringMap() {
        return map;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public Value getValue(final CharSequence... path) {
        prepareValue();
        return value.getValue(path);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public String toString() {
        // String.valueOf gives "null" rather than throwing if the map has no query string.
        return String.valueOf(map.getQueryString());
    }
}
