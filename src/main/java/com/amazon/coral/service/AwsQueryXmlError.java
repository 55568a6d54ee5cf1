package com.amazon.coral.service;

import com.amazon.coral.model.AwsQueryErrorTraits;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.XmlTraits;
import com.amazon.coral.util.XmlMessageExtractor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

import java.util.Stack;

/**
 * AWS query envelope for error service responses.
 *
 * This implementation wraps an XML DOM value with the following envelope:
 * {@code
 * <?xml ...>
 * <ErrorResponse xmlns="...">
 *   <Error>
 *     <Type>String</Type>
 *     <Code>QName</Code>
 *     <Message>String</Message>
 *   </Error>
 *   <RequestId>String</RequestId>
 * </ErrorResponse>
 * }
 * The presence of the &lt;Message&gt; element is optional.
 */
public class AwsQueryXmlError implements Value {

    /**
     * Stores the namespace of the operation being dispatched.
     */
    private final String operationNamespace;

    /**
     * Stores the AWS query traits of the error model.
     */
    private final AwsQueryErrorTraits errorTraits;

    /**
     * Stores the error value to be wrapped.
     */
    private final Value value;

    /**
     * Stores the transaction guid used as the "RequestId".
     */
    private final String guid;

    /**
     * Constructs the envelope with an operation and error model.
     *
     * @param operation The operation model or <tt>null</tt> if the operation model is invalid / unspecified.
     * @param error The error model.
     * @param value The value to be wrapped.
     * @param guid The transaction guid value.
     */
    public AwsQueryXmlError(final OperationModel operation, final StructureModel error, final Value value,
                               final String guid) {
        if (error == null) {
            throw new IllegalArgumentException();
        }
        if (value == null) {
            throw new IllegalArgumentException();
        }
        if (guid == null) {
            throw new IllegalArgumentException();
        }

        // operation may be null, unlike the other arguments. The envelope then uses a fixed fault
        // namespace instead of the operation's.
        this.operationNamespace =
            (operation != null) ? operation.getTraits(XmlTraits.class).getXmlNamespace()
            : "http://webservices.amazon.com/AWSFault/2005-15-09";
        // These traits decide the Type, the Code, and whether the error value's other fields are
        // copied into Error.
        this.errorTraits = error.getTraits(AwsQueryErrorTraits.class);
        this.value = value;
        this.guid = guid;
    }

    /**
     * Writes the "Code" wrapper to the value visitor.
     *
     * @param visitor The value visitor.
     */
    private void emitCode(ValueVisitor visitor) {
        // Each XML element is written as a list: its name, then a complex holding its attributes
        // (empty here), then its content as further list elements.
        if (visitor.onListBegin()) {
            if (visitor.onListElementBegin()) {
                visitor.onElement("Code");
            }
            visitor.onListElementEnd();

            if (visitor.onListElementBegin()) {
                if (visitor.onComplexBegin()) {
                }
                visitor.onComplexEnd();
            }
            visitor.onListElementEnd();

            if (visitor.onListElementBegin()) {
                // String.valueOf turns the code into text for the element content.
                visitor.onElement(String.valueOf(errorTraits.getCode()));
            }
            visitor.onListElementEnd();
        }
        visitor.onListEnd();
    }

    /**
     * Writes the entire error XML.
     *
     * @param visitor The value visitor.
     */
    private void emitEntireError(ValueVisitor visitor) {
        emitTypeAndCode(visitor);

        // The wrapper drops the value's root element, so its children become siblings of Type and
        // Code inside Error.
        value.accept(new UnwrappingErrorVisitor(visitor));
    }

    /**
     * Writes the "Error" wrapper to the value visitor.
     *
     * @param visitor The value visitor.
     */
    private void emitError(ValueVisitor visitor) {
        if (visitor.onListBegin()) {
            if (visitor.onListElementBegin()) {
                visitor.onElement("Error");
            }
            visitor.onListElementEnd();

            if (visitor.onListElementBegin()) {
                if (visitor.onComplexBegin()) {
                }
                visitor.onComplexEnd();
            }
            visitor.onListElementEnd();


            if (errorTraits.allowAdditionalFields()) {
                /*
                 * If additional fields are allowed, output the entire error doc
                 * skipping the outer root element
                 */
                emitEntireError(visitor);
            } else {
                /*
                 * If additional fields are not allowed, output type, code, and
                 * a message, if any.
                 */
                emitTypeCodeAndMessage(visitor);
            }
        }
        visitor.onListEnd();
    }

    /**
     * Writes the "Type" wrapper to the value visitor.
     *
     * @param visitor The value visitor.
     */
    private void emitType(ValueVisitor visitor) {
        if (visitor.onListBegin()) {
            if (visitor.onListElementBegin()) {
                visitor.onElement("Type");
            }
            visitor.onListElementEnd();

            if (visitor.onListElementBegin()) {
                if (visitor.onComplexBegin()) {
                }
                visitor.onComplexEnd();
            }
            visitor.onListElementEnd();

            if (visitor.onListElementBegin()) {
                // The text is "Sender" for a sender fault and "Receiver" for any other error.
                visitor.onElement(errorTraits.isSenderFault() ? "Sender" : "Receiver");
            }
            visitor.onListElementEnd();
        }
        visitor.onListEnd();
    }

    /**
     * Writes the "Type" and "Code" wrapper to the value visitor.
     *
     * @param visitor The value visitor.
     */
    private void emitTypeAndCode(ValueVisitor visitor) {
        // There is no onListBegin here: these calls add children to the list already opened by
        // emitError, so this must only run inside it.
        if (visitor.onListElementBegin()) {
            emitType(visitor);
        }
        visitor.onListElementEnd();

        if (visitor.onListElementBegin()) {
            emitCode(visitor);
        }
        visitor.onListElementEnd();
    }

    /**
     * Writes the "Type", "Code", and optional "Message" wrapper to the value visitor.
     *
     * @param visitor The value visitor.
     */
    private void emitTypeCodeAndMessage(ValueVisitor visitor) {
        emitTypeAndCode(visitor);

        // The list element for Message is opened and closed even when no message is found, which
        // leaves an empty child entry.
        if (visitor.onListElementBegin()) {
            /* NOTE: Message extraction is best effort */
            CharSequence message = XmlMessageExtractor.getMessage(value);
            if (message != null) {
                if (visitor.onListBegin()) {
                    if (visitor.onListElementBegin()) {
                        visitor.onElement("Message");
                    }
                    visitor.onListElementEnd();

                    if (visitor.onListElementBegin()) {
                        if (visitor.onComplexBegin()) {
                        }
                        visitor.onComplexEnd();
                    }
                    visitor.onListElementEnd();

                    if (visitor.onListElementBegin()) {
                        visitor.onElement(message);
                    }
                    visitor.onListElementEnd();
                }
                visitor.onListEnd();
            }
        }
        visitor.onListElementEnd();
    }

    @Override
    public void accept(final ValueVisitor visitor) {
        emitErrorResponse(visitor);
    }

    /**
     * Writes the AWS query error response envelope.
     *
     * @param visitor The envelope visitor.
     */
    public void emitErrorResponse(final ValueVisitor visitor) {
        if (visitor.onListBegin()) {
            if (visitor.onListElementBegin()) {
                visitor.onElement("ErrorResponse");
            }
            visitor.onListElementEnd();

            if (visitor.onListElementBegin()) {
                if (visitor.onComplexBegin()) {
                    // The namespace is written as the xmlns attribute, inside the root element's
                    // attribute complex.
                    if (visitor.onComplexElementBegin("xmlns")) {
                        visitor.onElement(operationNamespace);
                    }
                    visitor.onComplexElementEnd("xmlns");
                }
                visitor.onComplexEnd();
            }
            visitor.onListElementEnd();

            if (visitor.onListElementBegin()) {
                emitError(visitor);
            }
            visitor.onListElementEnd();

            if (visitor.onListElementBegin()) {
                // RequestId is written as a sibling of Error and follows it.
                new AwsXmlResponseMetadata.AwsXmlRequestId(guid).accept(visitor);
            }
            visitor.onListElementEnd();
        }
        visitor.onListEnd();
    }

    @Override
    public Value getValue(CharSequence... path) {
        // This value is only written through accept; path lookups are not supported.
        throw new UnsupportedOperationException();
    }

    /**
     * Strips the outer root tag from the DOM so that the <b><i>children</i></b>
     * of the root element may be rewritten to the delegate visitor.
     */
    public static class UnwrappingErrorVisitor implements ValueVisitor {
        /**
         * Set to true once the root element has been skipped; from then on
         * calls are forwarded to the delegate.
         */
        private boolean _enableDelegate;

        /**
         * Stores the delegate visitor.
         */
        private final ValueVisitor _delegate;

        /**
         * The top of the stack indicates that onComplexBegin() wrote a root id.
         * This stack starts empty since no call to onComplexBegin() has yet
         * been made.
         */
        private final Stack<Boolean> _complexStack = new Stack<>();

        /**
         * We are only interested in knowing whether a list was entered at
         * depth 1.
         */
        private int _listStack;

        /**
         * We are only interested in knowing whether a list element was entered
         * at depth 1 before any other state was entered at depth 1.
         */
        private int _listElementStack;

        /**
         * Constructs an unwrapping visitor for writing an error document that
         * has one DOM document root.
         *
         * @param visitor the delegate visitor.
         */
        public UnwrappingErrorVisitor(final ValueVisitor visitor) {
            // Every forwarded call goes to the delegate, so a null one is rejected up front.
            if (visitor == null) {
                throw new IllegalArgumentException();
            }

            _delegate = visitor;
        }

        /**
         * Invalidates the root element marker at the top of the stack.
         */
        private void invalidateMarker() {
            // TRUE on top means the current complex has seen no event yet; any event inside it
            // turns that to FALSE.
            if ((_complexStack.size() > 0) && _complexStack.peek()) {
                _complexStack.pop();
                _complexStack.push(Boolean.FALSE);
            }
        }

        @Override
        public boolean onComplexBegin() {
            if (_enableDelegate) {
                return _delegate.onComplexBegin();
            } else {
                invalidateMarker();
                // The new complex starts as "nothing seen yet", and the enclosing one is marked as
                // no longer empty.
                _complexStack.push(Boolean.TRUE);
                return true;
            }
        }

        @Override
        public boolean onComplexElementBegin(final CharSequence name) {
            if (_enableDelegate) {
                return _delegate.onComplexElementBegin(name);
            } else {
                invalidateMarker();
                return true;
            }
        }

        @Override
        public void onComplexElementEnd(final CharSequence name) {
            if (_enableDelegate) {
                _delegate.onComplexElementEnd(name);
            }
        }

        @Override
        public void onComplexEnd() {
            if (_enableDelegate) {
                // Delegation starts when a top-level complex closes with nothing inside it while
                // one list element is open. In the name, attributes, children layout that is the
                // root element's attribute complex, so the root's children then pass to the
                // delegate. If the root carries attributes, the marker is FALSE here and this
                // close does not enable delegation.
                _delegate.onComplexEnd();
            } else if (_complexStack.pop() && (_complexStack.size() == 0)
                    && (_listElementStack == 1)) {
                _enableDelegate = true;
            }
        }

        @Override
        public void onElement(final Object value) {
            if (_enableDelegate) {
                _delegate.onElement(value);
            } else {
                invalidateMarker();
            }
        }

        @Override
        public boolean onListBegin() {
            // Depth 1 is the root element's own list. Its begin here and its end in onListEnd are
            // never forwarded, so the children land in the caller's open list.
            ++_listStack;

            if (_listStack == 1) {
                return true;
            }

            if (_enableDelegate) {
                return _delegate.onListBegin();
            } else {
                invalidateMarker();
                return true;
            }
        }

        @Override
        public boolean onListElementBegin() {
            final boolean delegate = _enableDelegate;

            // Before delegation every list element is counted. Afterwards the counter stays at 1
            // only until the root's attribute element ends; from then on it is 0 and nested
            // elements go straight to the delegate.
            if (!delegate || (_listElementStack > 0)) {
                ++_listElementStack;
            }

            if (delegate && (_listElementStack == 0)) {
                return _delegate.onListElementBegin();
            } else { 
                invalidateMarker();
                return true;
            }
        }

        @Override
        public void onListElementEnd() {
            // The end of the list element that held the root's attributes falls into the else
            // branch and brings the counter back to 0.
            if (_enableDelegate && (_listElementStack == 0)) {
                _delegate.onListElementEnd();
            } else {
                --_listElementStack;
            }
        }

        @Override
        public void onListEnd() {
            if ((_listStack > 1) && _enableDelegate) {
                _delegate.onListEnd();
            }

            --_listStack;
        }
    }
}
