/*
 * Decides whether two Values match and, when they do not, renders context around the first
 * mismatch. compareAndDiff flattens each value into an event list with EventListVistor: member
 * names, START/END markers, scrub markers before scalars, and path lists for hash-set members.
 * ComparatorResult then walks both lists in step. It compares numbers by numeric value, buffers
 * and arrays by content, and hash-set members by looking each set up again through its path in the
 * original values. The result reports the flag, the class of the first differing pair, a sanitized
 * window of up to 40 events either side, and whether the two rendered windows still print the
 * same. compare only maps the flag to 1 or 0.
 */
package com.amazon.ditto;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.basic.BasicValueAdapter;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.json.numbers.BigNumber;
import com.amazon.spicy.buffers.ByteBuffers;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CoralValueComparator implements Comparator<Value> {
    private static final String ACTUAL = "Actual";
    private static final String EXPECTED = "Expected";
    /**
     * Added by the visitor before each scalar value. The renderer tests for it with ==, matching
     * the very constant the visitor added.
     */
    private static final String SCRUB_MARKER = "scrub";

    public static ComparatorResult compareAndDiff(Value expected, Value actual) {
        return compareAndDiff(expected, actual, true);
    }

    /**
     * Each value first goes through a BasicValueAdapter and the adapted value is walked, so both
     * sides are flattened from the same representation. The original values are still passed on
     * for the path-based set lookups.
     */
    public static ComparatorResult compareAndDiff(Value expected, Value actual, boolean omitNull) {
        BasicValueAdapter e0 = new BasicValueAdapter();
        expected.accept(e0);
        EventListVistor e1 = new EventListVistor(omitNull);
        e0.getValue().accept(e1);

        BasicValueAdapter a0 = new BasicValueAdapter();
        actual.accept(a0);
        EventListVistor a1 = new EventListVistor(omitNull);
        a0.getValue().accept(a1);

        // 40 is the number of events shown on each side of the first mismatch.
        return new ComparatorResult(expected, actual, e1.events, a1.events, 40);
    }

    @Override
    public int compare(Value expected, Value actual) {
        // Returns 1 when the values differ and 0 when they match, never a negative number, so the
        // result carries no ordering.
        return compareAndDiff(expected, actual).isDifferent() ? 1 : 0;
    }

    public static class ComparatorResult {
        private static final int DIFF_WINDOW = 40;
        private final boolean different;
        private final String string;
        private boolean areIdenticalEvents;
        /**
         * Stays null when no index-level mismatch is found, including when exactly one list is
         * empty.
         */
        private Class<?> firstDifferenceClass;

        /**
         * With no original values, any List event makes the main constructor throw
         * IllegalStateException, because set lookups need both originals to be BeanValues.
         */
        public ComparatorResult(List<Object> expected, List<Object> actual) {
            this(null, null, expected, actual, 40);
        }

        public ComparatorResult(Value expected0, Value actual0, List<Object> expected, List<Object> actual, int diffWindow) {
            boolean different = false;
            StringBuilder string;
            if ((expected.isEmpty() && !actual.isEmpty()) || (!expected.isEmpty() && actual.isEmpty())) {
                // one list empty and the other not means the values differ
                different = true;
            }

            // Only indexes below the shorter size are compared. When one list is empty the loop
            // never runs, so diffIndex stays -1 and the result is different but has an empty
            // string.
            int minSize = Math.min(expected.size(), actual.size());
            int diffIndex = -1;
            for (int i = 0; i < minSize; i++) {
                Object e = expected.get(i);
                Object a = actual.get(i);
                // compareTo ignores scale, so 1.0 and 1.00 compare equal although
                // BigDecimal.equals would reject them.
                if (e instanceof BigDecimal && a instanceof BigDecimal) {
                    different = ((BigDecimal) e).compareTo((BigDecimal) a) != 0;
                    if (different) {
                        firstDifferenceClass = BigDecimal.class;
                    }
                } else if (e instanceof ByteBuffer && a instanceof ByteBuffer) {
                    // Buffers are compared by their byte content.
                    different = !Arrays.equals(ByteBuffers.asInternalBytesIfPossible((ByteBuffer) e),
                            ByteBuffers.asInternalBytesIfPossible((ByteBuffer) a));
                    if (different) {
                        firstDifferenceClass = ByteBuffer.class;
                    }
                } else if (e instanceof BigNumber && a instanceof BigNumber) {
                    different = ((BigNumber) e).bigDecimalValue().compareTo(((BigNumber) a).bigDecimalValue()) != 0;
                    if (different) {
                        firstDifferenceClass = BigNumber.class;
                    }
                } else if (e instanceof List && a instanceof List) {
                    // A List event is the path to a hash set recorded by the visitor. It is
                    // resolved against both original values so the two sets are compared as whole
                    // objects, not by iteration order.
                    if (expected0 instanceof BeanValue && actual0 instanceof BeanValue) {
                        @SuppressWarnings("unchecked")
                        List<String> list1 = (List<String>) e;
                        @SuppressWarnings("unchecked")
                        List<String> list2 = (List<String>) a;
                        String[] array1 = list1.toArray(new String[list1.size()]);
                        String[] array2 = list2.toArray(new String[list2.size()]);
                        BeanValue bv1 = (BeanValue) expected0.getValue(array1);
                        BeanValue bv2 = (BeanValue) actual0.getValue(array2);
                        different = !bv1.getObject().equals(bv2.getObject());
                        if (different) {
                            firstDifferenceClass = BeanValue.class;
                        }

                        // For two differing collections, the message lists what each side has that
                        // the other lacks: expected [a, b] and actual [b, c] give [a] and [c]. The
                        // constructor returns here, so no window is rendered and
                        // areIdenticalEvents stays false.
                        if (different && bv1.getObject() instanceof Collection && bv2.getObject()
                                instanceof Collection) {
                            final Collection<?> c = (Collection<?>) bv1.getObject();
                            final Set<?> clean = new HashSet<>(c);
                            clean.removeAll((Collection<?>) bv2.getObject());

                            final Collection<?> c2 = (Collection<?>) bv2.getObject();
                            final Set<?> clean2 = new HashSet<>(c2);
                            clean2.removeAll((Collection<?>) bv1.getObject());

                            this.different = true;
                            this.string = "At " + list1 + " " + EXPECTED + " Collection containing: " + clean.toString() + " Received Collection" +
                                    " containing: " + clean2.toString();
                            return;
                        }
                    } else {
                        throw new IllegalStateException("unexpected List in eventList");
                    }
                } else if (isArray(e) && isArray(a)) {
                    // Array contents are compared element by element, including primitive arrays.
                    different = !arraysEqual(e, a);
                    if (different) {
                        firstDifferenceClass = e.getClass();
                    }
                } else {
                    // Null-aware equality. The difference class is taken from whichever side is
                    // non-null.
                    different = (e == null ? a != null : !e.equals(a));
                    if (different) {
                        firstDifferenceClass = e == null ? a.getClass() : e.getClass();
                    }
                }

                if (different) {
                    diffIndex = i;
                    break;
                }
            }

            this.different = different;
                        
            if (diffIndex >= 0) {
                // Example: a mismatch at index 50 with sizes 60 and 70 gives a window from 10 to
                // 70, because 50+40 is capped at the longer size.
                int contextStart = Math.max((diffIndex - diffWindow), 0);
                int contextEnd = Math.min((diffIndex + diffWindow), Math.max(expected.size(), actual.size()));
                StringBuilder sb0 = new StringBuilder();
                StringBuilder sb1 = new StringBuilder();
                sb0.append(
                    String.format("%s[%d]:[", EXPECTED, contextStart)
                );
                sb1.append(
                    String.format("%s[%d]:[", ACTUAL, contextStart)
                );
                int j = contextStart;
                // sb0 sb1 does not have to be equal in size
                for (int i = contextStart; i < contextEnd && j < contextEnd; i++, j++) {
                    if (i < expected.size()) {
                        // A marker followed by a value inside the window prints only the sanitized
                        // value and skips both. The else-if covers a window that starts just after
                        // a marker, where the value is still sanitized.
                        if (expected.get(i) == SCRUB_MARKER && i + 1 < contextEnd) {
                            sb0.append(pseudoSanitize(expected.get(i + 1)));
                            i++;
                        } else if (i > 0 && expected.get(i - 1) == SCRUB_MARKER) {
                            sb0.append(pseudoSanitize(expected.get(i)));
                        } else {
                            sb0.append(expected.get(i));
                        }
                        sb0.append(",");
                    }
                    if (j < actual.size()) {
                        if (actual.get(j) == SCRUB_MARKER && j + 1 < contextEnd) {
                            sb1.append(pseudoSanitize(actual.get(j + 1)));
                            j++;
                        } else if (j > 0 && actual.get(j - 1) == SCRUB_MARKER) {
                            sb1.append(pseudoSanitize(actual.get(j)));
                        } else {
                            sb1.append(actual.get(j));
                        }
                        sb1.append(",");
                    }
                }
                // Each builder holds at least one element, since contextStart is at or below
                // diffIndex, which is below both sizes. So this removes a trailing comma.
                sb0.deleteCharAt(sb0.length() - 1);
                sb1.deleteCharAt(sb1.length() - 1);
                sb0.append("]");
                sb1.append("]");
                // Newlines and tabs become spaces, and the two renderings are joined by a
                // semicolon.
                string = new StringBuilder(sb0.toString().replaceAll("[\n\t]", " ")
                    + ";" + sb1.toString().replaceAll("[\n\t]", " "));
                // The labels differ in length, so each is stripped before comparing the rest. This
                // is true when the values differ but print the same, e.g. two distinct
                // five-character strings both shown as string:5.
                areIdenticalEvents = sb0.substring(EXPECTED.length()).equals(sb1.substring(ACTUAL.length()));
            } else {
                // if not different, toString shall be meaningless 
                string = new StringBuilder("");
            }
            this.string = string.toString();
        }

        /**
         * Dispatches on the runtime array type so that primitive arrays compare by content. Arrays
         * of different types fall back to equals, which for arrays is reference identity.
         */
        private static boolean arraysEqual(Object e, Object a) {
            if (e instanceof Object[] && a instanceof Object[]) {
                return Arrays.equals((Object[]) e, (Object[]) a);
            } else if (e instanceof byte[] && a instanceof byte[]) {
                return Arrays.equals((byte[]) e, (byte[]) a);
            } else if (e instanceof short[] && a instanceof short[]) {
                return Arrays.equals((short[]) e, (short[]) a);
            } else if (e instanceof int[] && a instanceof int[]) {
                return Arrays.equals((int[]) e, (int[]) a);
            } else if (e instanceof long[] && a instanceof long[]) {
                return Arrays.equals((long[]) e, (long[]) a);
            } else if (e instanceof char[] && a instanceof char[]) {
                return Arrays.equals((char[]) e, (char[]) a);
            } else if (e instanceof float[] && a instanceof float[]) {
                return Arrays.equals((float[]) e, (float[]) a);
            } else if (e instanceof double[] && a instanceof double[]) {
                return Arrays.equals((double[]) e, (double[]) a);
            } else if (e instanceof boolean[] && a instanceof boolean[]) {
                return Arrays.equals((boolean[]) e, (boolean[]) a);
            }
            return e.equals(a);
        }

        private static boolean isArray(Object e) {
            return e != null && e.getClass().isArray();
        }

        // replaces strings and integral numbers with a placeholder so their values are not printed
        private Object pseudoSanitize(Object obj) {
            // "hello" becomes string:5 and any Integer or Long becomes int-long, so two unequal
            // ints render identically.
            if (obj instanceof String) {
                return "string:" + ((String) obj).length();
            } else if (obj instanceof Integer || obj instanceof Long) {
                return "int-long";
            }
            return obj;
        }

        public boolean areIdenticalEvents() {
            return areIdenticalEvents;
        }

        public Class<?> getDifferenceClass() {
            return firstDifferenceClass;
        }

        public boolean isDifferent() {
            return different;
        }

        public String toString() {
            return string;
        }
    }

    /**
     * Builds the flat event list from visitor callbacks. Begin callbacks return false while a hash
     * set is being skipped.
     */
    public static class EventListVistor implements ValueVisitor {

        List<Object> events = new ArrayList<Object>();
        /**
         * Name of the current member, held back until its value's kind is known. A scalar is kept
         * in complexElement and emitted at element end as name, marker, value. A nested complex or
         * list value emits the name just before its START marker.
         */
        CharSequence complexElementName = null;
        Object complexElement = null;
        /**
         * Set when a list begins, so the next element can be checked as the list's element Class.
         */
        boolean expectType = false;
        /**
         * Member names and list indexes leading to the current position. A list pushes -1 and each
         * element begin increments it, so the first element is at index 0.
         */
        Deque<String> path = new ArrayDeque<String>();
        /**
         * Depth counter while a hash set is skipped: positive inside one, raised by each nested
         * begin and lowered by each matching end.
         */
        int stealth = 0;

        final boolean omitNull;

        /**
         * The public constructor omits null members; compareAndDiff chooses through the private
         * one.
         */
        public EventListVistor() {
            this(true);
        }

        private EventListVistor(boolean omitNull) {
            this.omitNull = omitNull;
        }

        public static enum Event {
            START_COMPLEX,
            END_COMPLEX,
            START_LIST,
            END_LIST
        }

        @Override public boolean onComplexBegin() {
            if (stealth > 0) {
                stealth++;
                return false;
            }

            if (complexElementName != null) {
                events.add(complexElementName);
                complexElementName = null;
            }

            events.add(Event.START_COMPLEX);
            return true;
        }

        @Override public boolean onComplexElementBegin(CharSequence name) {
            if (stealth > 0) {
                return false;
            }
            complexElementName = name;
            path.addLast(name.toString());
            return true;
        }

        @Override public void onComplexElementEnd(CharSequence name) {
            // if element isn't null OR nulls are not omitted
            if (complexElement != null || !omitNull) {
                // Example: member count with value 5 adds count, the scrub marker, then 5. With
                // omitNull true, a member whose value was null or nested adds nothing here,
                // because complexElement is still null.
                events.add(complexElementName);
                events.add(SCRUB_MARKER);
                events.add(complexElement);
            }

            expectType = false;
            complexElement = null;
            complexElementName = null;
            path.removeLast();
        }

        @Override public void onComplexEnd() {
            if (stealth > 0) {
                stealth--;
                return;
            }

            events.add(Event.END_COMPLEX);
        }

        @Override public void onElement(Object element) {
            if (complexElementName != null) {
                complexElement = element;
            } else {
                // A HashSet element class drops the list's index from the path and records the
                // set's own path as a List event. END_LIST is added right after START_LIST, and
                // stealth then skips the members, since the set is compared later through that
                // path.
                if (expectType && element instanceof Class && HashSet.class.isAssignableFrom((Class<?>) element)) {
                    path.removeLast();
                    events.add(new ArrayList<String>(path));
                    stealth++;
                    events.add(Event.END_LIST);
                    return;
                } else {
                    events.add(SCRUB_MARKER);
                    events.add(element);
                }
            }
        }

        @Override public boolean onListBegin() {
            if (stealth > 0) {
                stealth++;
                return false;
            }

            if (complexElementName != null) {
                events.add(complexElementName);
                complexElementName = null;
            }

            events.add(Event.START_LIST);
            path.addLast(-1 + "");
            expectType = true;

            return true;
        }

        @Override public boolean onListElementBegin() {
            if (stealth > 0) {
                return false;
            }
            // Replaces the top path entry with the next index, e.g. -1 becomes 0 for the first
            // element.
            path.addLast(Integer.toString(Integer.parseInt(path.removeLast()) + 1));
            return true;
        }

        @Override public void onListElementEnd() {
        }

        @Override public void onListEnd() {
            // Ending the skipped hash set lowers stealth from 1 to 0. Its END_LIST and path pop
            // were already done when the set was detected.
            if (stealth > 0) {
                stealth--;
                return;
            }

            path.removeLast();
            events.add(Event.END_LIST);
        }
    };
}
