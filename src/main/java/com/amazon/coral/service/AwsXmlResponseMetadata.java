/*
 * Renders a fixed ResponseMetadata element whose only child is a RequestId element holding the
 * given guid, by driving a ValueVisitor through a sequence of list events. Each element is emitted
 * as a three-entry list: the element name, an empty complex block, then the content. The outer
 * element's content is an AwsXmlRequestId, which repeats the pattern with the guid as its text.
 * Neither value supports getValue.
 */
package com.amazon.coral.service;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/*
 * This class is used to generate the ResponseMetadata section of a response.
 */
class AwsXmlResponseMetadata implements Value {

    private final String guid;

    public AwsXmlResponseMetadata(final String guid) {
        if (guid == null) {
            throw new IllegalArgumentException();
        }
        this.guid = guid;
    }

    @Override
    public void accept(final ValueVisitor visitor) {
        if (visitor == null) {
            throw new IllegalArgumentException();
        }

        // Each onListElementBegin result decides whether that entry's content is emitted, but
        // onListElementEnd is called either way, so begin and end calls stay paired.
        if (visitor.onListBegin()) {
            if (visitor.onListElementBegin()) {
                visitor.onElement("ResponseMetadata");
            }
            visitor.onListElementEnd();
            if (visitor.onListElementBegin()) {
                // The empty complex block is the middle entry in both this element and RequestId.
                visitor.onComplexBegin();
                visitor.onComplexEnd();
            }
            visitor.onListElementEnd();
            if (visitor.onListElementBegin()) {
                new AwsXmlRequestId(guid).accept(visitor);
            }
            visitor.onListElementEnd();
        }
        visitor.onListEnd();
    }

    @Override
    public Value getValue(final CharSequence... path) {
        throw new UnsupportedOperationException();
    }

    /**
     * Emits name "RequestId", an empty complex block, then the guid string as the content.
     */
    public static class AwsXmlRequestId implements Value {

        private final String guid;

        public AwsXmlRequestId(final String guid) {
            if (guid == null) {
                throw new IllegalArgumentException();
            }
            this.guid = guid;
        }

        @Override
        public void accept(final ValueVisitor visitor) {
            if (visitor.onListBegin()) {
                if (visitor.onListElementBegin()) {
                    visitor.onElement("RequestId");
                }
                visitor.onListElementEnd();
                if (visitor.onListElementBegin()) {
                    visitor.onComplexBegin();
                    visitor.onComplexEnd();
                }
                visitor.onListElementEnd();
                if (visitor.onListElementBegin()) {
                    visitor.onElement(guid);
                }
                visitor.onListElementEnd();
            }
            visitor.onListEnd();
        }

        @Override
        public Value getValue(final CharSequence... path) {
            throw new UnsupportedOperationException();
        }
    }
}
