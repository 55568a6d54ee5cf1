package com.amazon.coral.service;

import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

import java.util.HashMap;
import java.util.Map;

/**
 * An Aws-Query model Value decorator that removes the top
 * simple-type element entry from a list of entries.
 */
class AwsQueryXmlWrappedRequest implements Value
{
    /**
     * A visitor that removes the top-level simple-typed element.
     */
    public static class ElementVisitor extends NullValueVisitor
    {
        /**
         * All XML attributes at the top-level element.
         */
        private final Map<String, String> attributes =
            new HashMap<String, String>();

        /**
         * The element to unwrap.
         */
        private final String element;

        /**
         * The target XML attribute for the next call to onElement().
         */
        private String attr;

        /**
         * While in state 3, the nested list depth.
         */
        private int count;

        /**
         * The number of times the element name has been seen.
         */
        private int occurance;

        /**
         * The max count seen.
         */
        private int max;

        /**
         * The delegate visitor.
         */
        private final ValueVisitor visitor;

        /**
         * Creates an ElementVisitor.
         * @param visitor  The delegate visitor.
         * @param element  The top-level simple-type element.
         */
        public ElementVisitor(final ValueVisitor visitor, final String element)
        {
            this.visitor = visitor;
            this.element = element;
        }

        /**
         * Gets the list count above the first element level.
         * @return The maximum count above the first element level.
         */
        public int getCount()
        {
            return max;
        }

        @Override
        public boolean onComplexBegin()
        {
            if (state == 3) {
                visitor.onComplexBegin();
            }
            return true;
        }

        @Override
        public boolean onComplexElementBegin(final CharSequence name)
        {
            if (state == 3) {
                visitor.onComplexElementBegin(name);
            }
            if (state == 3 && count != 1) {
                return true;
            }
            // Retrieve the tracked "xmlns" attribute name.
            CharSequence s = name;
            final int length = s.length();
            if (length > 4) {
                for (int i = 0; s != null && i < 5; i++) {
                    if (s.charAt(i) != "xmlns".charAt(i)) {
                        s = null;
                    }
                }
                if (s != null && s.length() > 5 && s.charAt(5) != ':') {
                    s = null;
                }
            } else {
                s = null;
            }
            attr = s != null ? s.toString() : null;
            return true;
        }

        @Override
        public void onComplexElementEnd(final CharSequence name)
        {
            if (state == 3) {
                visitor.onComplexElementEnd(name);
            }
        }

        @Override
        public void onComplexEnd()
        {
            if (state == 1) {
                state++;
                return;
            }
            if (state == 3 && count == 1) {
                // Write out the "xmlns" attribute on the selected element,
                // if any.
                for (final Map.Entry<String, String> e
                        : attributes.entrySet()) {
                    if (visitor.onComplexElementBegin(e.getKey())) {
                        visitor.onElement(e.getValue());
                    }
                    visitor.onComplexElementEnd(e.getKey());
                }
            }
            if (state == 3) {
                visitor.onComplexEnd();
            }
        }

        @Override
        public void onElement(final Object o)
        {
            if (attr == null) {
                if (state == 3) {
                    visitor.onElement(o);
                } else if (((CharSequence) o).toString().endsWith(element) && occurance++ == 1) {
                    // State 1, outside of the correct list element, looking
                    // for a reference to the element to evaporate.
                    state = 1;
                }
                return;
            }
            if (count == 0) {
                // Store the attribute for a possible later write.
                // This will be written out if:
                // * the element is reached
                // * the matching element is a complex
                attributes.put(attr, ((CharSequence) o).toString());
            } else if (count == 1) {
                // The attribute is written out directly, so drop any
                // stored copy.
                attributes.remove(attr);
                visitor.onElement(o);
            }
            attr = null;
        }

        @Override
        public boolean onListBegin()
        {
            if (state == 3) {
                visitor.onListBegin();
                count++;
            }
            return true;
        }

        @Override
        public boolean onListElementBegin()
        {
            if (state == 2) {
                state = 3;
                // Transition from one element to two.
                visitor.onListBegin();

                // Write out the top-level element and blank attributes value.
                visitor.onListElementBegin();
                visitor.onElement(element);
                visitor.onListElementEnd();
                visitor.onListElementBegin();
                visitor.onComplexBegin();
                visitor.onComplexEnd();
                visitor.onListElementEnd();

                // Write out the first sub-list element.
                visitor.onListElementBegin();
            } else if (state == 3) {
                visitor.onListElementBegin();
            }
            return true;
        }

        @Override
        public void onListElementEnd()
        {
            if (state == 3) {
                visitor.onListElementEnd();
            }
        }

        /**
         * Visitor state; current visitor state.
         */
        private int state = 0;

        @Override
        public void onListEnd()
        {
            // Write the list end, and the top-level element end.
            if (state == 3) {
                visitor.onListEnd();
                max = count;
                // Return to state 0.
                if (--count == 0) {
                    visitor.onListElementEnd();
                    visitor.onListEnd();
                    state = 0;
                }
                // Ignore any additional entries at any depth.
            }
        }
    }

    /**
     * The name of the element to unwrap.
     */
    private final String name;

    /**
     * The underlying request value.
     */
    private final Value value;

    /**
     * Creates an AwsQueryXmlWrappedRequest.
     * @param value  The request value.
     * @param name   The name of the element to unwrap.
     */
    public AwsQueryXmlWrappedRequest(final Value value, final CharSequence name)
    {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        if (name == null) {
            throw new IllegalArgumentException();
        }
        this.value = value;
        this.name = name.toString();
    }

    @Override
    public void accept(final ValueVisitor visitor)
    {
        final ElementVisitor v = new ElementVisitor(visitor, name);
        value.accept(v);
        if (v.getCount() == 0) {
            visitor.onListBegin();

            // Write out the top-level element and blank attributes value.
            visitor.onListElementBegin();
            visitor.onElement(name);
            visitor.onListElementEnd();
            visitor.onListElementBegin();
            visitor.onComplexBegin();
            visitor.onComplexEnd();
            visitor.onListElementEnd();

            visitor.onListEnd();
        }
    }

    @Override
    public Value getValue(final CharSequence... path)
    {
        throw new UnsupportedOperationException();
    }
}
