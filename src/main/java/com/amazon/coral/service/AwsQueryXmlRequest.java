/*
 * Re-emits an XML value through a visitor, replacing the value of its first element with a given
 * name and passing every other visitor event through unchanged. AwsQueryXmlRequest holds the value
 * and the name. Each accept call builds a fresh ElementVisitor, so the replacement happens once
 * per traversal, not once per object. Path lookup through getValue is not supported.
 */
package com.amazon.coral.service;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.xml.XmlValue;

class AwsQueryXmlRequest implements Value {

    private final XmlValue value;
    private final String name;

    public AwsQueryXmlRequest(XmlValue value, String name) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        if (name == null) {
            throw new IllegalArgumentException();
        }
        this.value = value;
        this.name = name;
    }

    @Override
    public void accept(ValueVisitor visitor) {
        // A new ElementVisitor is made on each call, which resets its used flag, so every accept
        // renames its own first element.
        value.accept(new ElementVisitor(visitor, name));
    }

    @Override
    public Value getValue(CharSequence... path) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forwards each event to the wrapped visitor as is, except the first onElement; complex and
     * list events never change the used flag.
     */
    public static class ElementVisitor implements ValueVisitor {
        /**
         * Stores whether the element has been used
         */
        private boolean used = false;

        /**
         * Stores the visitor being decorated.
         */
        private final ValueVisitor visitor;
        
        /**
         * Stores the name that replaces the first element value
         */
        private final String name;

        public ElementVisitor(final ValueVisitor visitor, final String name) {
            this.visitor = visitor;
            this.name = name;
        }

        @Override
        public boolean onComplexBegin() {
            return visitor.onComplexBegin();
        }

        @Override
        public boolean onComplexElementBegin(CharSequence name) {
            return visitor.onComplexElementBegin(name);
        }

        @Override
        public void onComplexElementEnd(CharSequence name) {
            visitor.onComplexElementEnd(name);
        }

        @Override
        public void onComplexEnd() {
            visitor.onComplexEnd();
        }

        @Override
        public void onElement(Object value) {
            // Only the first onElement of a traversal is replaced, whatever its value. For
            // example, events "Foo" then "bar" with name "Baz" reach the delegate as "Baz" then
            // "bar".
            if (!used) {
                value = name;
                used = true;
            }

            visitor.onElement(value);
        }

        @Override
        public boolean onListBegin() {
            return visitor.onListBegin();
        }

        @Override
        public boolean onListElementBegin() {
            return visitor.onListElementBegin();
        }

        @Override
        public void onListElementEnd() {
            visitor.onListElementEnd();
        }

        @Override
        public void onListEnd() {
            visitor.onListEnd();
        }
    }
}
