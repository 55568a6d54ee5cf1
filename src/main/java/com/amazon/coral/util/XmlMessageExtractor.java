package com.amazon.coral.util;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/**
 * Utility to facilitate extracting a message from an XML {@link Value}.
 * <p>
 * Walks the provided {@link Value} looking for a
 * <code>message</code> field. Fields are expected to be represented as a stream
 * of {@link CharSequence}s, with the first entry being the name of the field and
 * the following entry containing the value.
 *
 */
public final class XmlMessageExtractor {

    /**
     * Visitor which walks an XML tree looking for a <code>message</code> element.
     */
    public static class MessageVisitor implements ValueVisitor {

        private CharSequence last;
        /**
         * state is 0 after a list is entered and 1 after onComplexEnd. It becomes 2 once the
         * element following a name equal to "message" (any case) is stored. In state 2 all further
         * input is ignored.
         */
        private int state;

        /**
         * Private so that a visitor is only made inside getMessage.
         */
        private MessageVisitor() {
        }

        /**
         * Returns the message if it can be found. Returns null otherwise.
         *
         * @return CharSequence containing message IFF it can be found in the tree.
         */
        public CharSequence getMessage() {
            return (state == 2) ? last : null;
        }

        /**
         * Ignore complex values.
         */
        @Override
        public boolean onComplexBegin() {
            return false;
        }

        @Override
        public boolean onComplexElementBegin(final CharSequence name) {
            return false;
        }

        @Override
        public void onComplexElementEnd(final CharSequence name) {
        }

        @Override
        public void onComplexEnd() {
            if (state > 1) {
                return;
            }

            state = 1;
        }

        @Override
        public void onElement(final Object value) {
            if (state > 1) {
                return;
            }
            if (state > 0) {
                // Names are compared only in state 1. String.valueOf turns a null last into
                // "null", so the first element compares without failing.
                if (String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(last), "message") == 0) {
                    state = 2;
                }
            }

            // When state has just become 2, this stores the value that follows "message". Elements
            // must be CharSequence, or the cast fails.
            last = (CharSequence) value;
        }

        /**
         * Enters lists until the message has been found.
         */
        @Override
        public boolean onListBegin() {
            if (state > 1) {
                return false;
            }

            state = 0;
            return true;
        }

        @Override
        public boolean onListElementBegin() {
            // Stops entering list elements once the message is found.
            return state <= 1;
        }

        @Override
        public void onListElementEnd() {
        }

        @Override
        public void onListEnd() {
        }
    }

    private XmlMessageExtractor() {
    }

    /**
     * Walks an xmlStream, returning the text contents of the <code>message</code> field
     * IFF one exists in the message.
     *
     * @param xmlStream the xml stream to traverse.
     * @return the text contents if they are found.
     */
    public static CharSequence getMessage(final Value xmlStream) {
        // Each call uses a new visitor, so no state carries over from an earlier call.
        final MessageVisitor v = new MessageVisitor();
        xmlStream.accept(v);
        return v.getMessage();
    }
}
