package com.amazon.coral.service;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.XmlTraits;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/**
 * An Aws-Query response Value decorator that adds a root Response element, the
 * specified namespace, the operation Result element and a ResponseMetadata
 * element with a RequestID element.
 */
class AwsQueryXmlResponse implements Value
{
    /**
     * A special visitor that delegates all calls to a ValueVisitor, but
     * ignores the first two list elements.
     */
    public static class DelegatedVisitor implements ValueVisitor
    {
        /**
         * The displacement between calls to onListBegin/End and calls to
         * onListElementBegin/End on the delegate visitor.
         */
        @SuppressWarnings("unused")
        private int list = 0, element = 0, ended = 0;

        /**
         * The delegate visitor.
         */
        private final ValueVisitor delegate;

        /**
         * Creates a DelegatedVisitor.
         * @param delegate  The delegate visitor to use.
         * @see DelegatedVisitor#delegate
         */
        public DelegatedVisitor(final ValueVisitor delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public boolean onComplexBegin()
        {
            return delegate.onComplexBegin();
        }

        @Override
        public boolean onComplexElementBegin(final CharSequence name)
        {
            return delegate.onComplexElementBegin(name);
        }

        @Override
        public void onComplexElementEnd(final CharSequence name)
        {
            delegate.onComplexElementEnd(name);
        }

        @Override
        public void onComplexEnd()
        {
            delegate.onComplexEnd();
        }

        @Override
        public void onElement(final Object data)
        {
            delegate.onElement(data);
        }

        @Override
        public boolean onListBegin()
        {
            return list++ == 0 || delegate.onListBegin();
        }

        @Override
        public boolean onListElementBegin()
        {
            return element < 2 ? element++ < 0 : delegate.onListElementBegin();
        }

        @Override
        public void onListElementEnd()
        {
            if (ended < 2) {
                ended++;
            } else {
                delegate.onListElementEnd();
            }
        }

        @Override
        public void onListEnd()
        {
            if (--list != 0) {
                delegate.onListEnd();
            }
        }
    }

    /**
     * The GUID that identifies the output RequestMetadata element.
     */
    private final String guid;

    /**
     * Determines if the request has a result.
     */
    private final boolean hasResult;

    /**
     * The name of the operation.
     */
    private final String operationName;

    /**
     * The default namespace for the operation.
     */
    private final String operationNamespace;

    /**
     * The underlying value used as the operation Result element in the
     * response.
     */
    private final Value value;

    /**
     * Creates an AwsQueryXmlResponse.
     * @param operation  The operation model.
     * @param value      The response Result.
     * @param guid       The GUID to write as the requestId.
     */
    public AwsQueryXmlResponse(
        final OperationModel operation,
        final Value value,
        final String guid)
    {
        if (operation == null) {
            throw new IllegalArgumentException();
        }
        if (value == null) {
            throw new IllegalArgumentException();
        }
        if (guid == null) {
            throw new IllegalArgumentException();
        }
        final XmlTraits xmlTraits =
            operation.getTraits(XmlTraits.class);
        operationNamespace = xmlTraits.getXmlNamespace();
        operationName = xmlTraits.getXmlName();
        hasResult = !Model.Id.NONE.equals(operation.getOutput());
        this.value = value;
        this.guid = guid;
    }

    /**
     * Calls the visitor to write the Result element.
     * @param visitor  The visitor.
     */
    private void emitReply(final ValueVisitor visitor)
    {
        if (visitor.onListBegin()) {
            if (visitor.onListElementBegin()) {
                visitor.onElement(operationName + "Result");
            }
            visitor.onListElementEnd();
            if (visitor.onListElementBegin()) {
                visitor.onComplexBegin();
                visitor.onComplexEnd();
            }
            visitor.onListElementEnd();
            value.accept(new DelegatedVisitor(visitor));
        }
        visitor.onListEnd();
    }

    /**
     * Calls the visitor to write the response model.
     * @param visitor  The visitor.
     */
    private void emitResponse(final ValueVisitor visitor)
    {
        if (visitor.onListBegin()) {
            if (visitor.onListElementBegin()) {
                visitor.onElement(operationName + "Response");
            }
            visitor.onListElementEnd();

            if (visitor.onListElementBegin()) {
                if (visitor.onComplexBegin()) {
                    if (visitor.onComplexElementBegin("xmlns")) {
                        visitor.onElement(operationNamespace);
                    }
                    visitor.onComplexElementEnd("xmlns");
                }
                visitor.onComplexEnd();
            }
            visitor.onListElementEnd();

            if (hasResult) {
                if (visitor.onListElementBegin()) {
                    emitReply(visitor);
                }
                visitor.onListElementEnd();
            }

            if (visitor.onListElementBegin()) {
                new AwsXmlResponseMetadata(guid).accept(visitor);
            }
            visitor.onListElementEnd();
        }
        visitor.onListEnd();
    }

    @Override
    public void accept(final ValueVisitor visitor)
    {
        emitResponse(visitor);
    }

    @Override
    public Value getValue(final CharSequence... path)
    {
        throw new UnsupportedOperationException();
    }
}
