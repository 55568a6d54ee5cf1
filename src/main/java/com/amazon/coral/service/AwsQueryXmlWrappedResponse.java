package com.amazon.coral.service;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.XmlTraits;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/**
 * An Aws-Query response Value decorator that adds a Response, Result, and
 * ResponseMetadata element wrapper around a Value.
 */
class AwsQueryXmlWrappedResponse implements Value
{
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
     * Creates an AwsQueryXmlWrappedResponse.
     * @param operation  The operation model.
     * @param value      The response Result.
     * @param guid       The GUID to write as the requestId.
     */
    public AwsQueryXmlWrappedResponse(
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
            if (visitor.onListElementBegin()) {
                value.accept(visitor);
            }
            visitor.onListElementEnd();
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
