/*
 * Wraps an operation's output value and request id so that a ValueVisitor sees an XML-like reply:
 * {<name>Response: {<name>Result: value, ResponseMetadata: {RequestId: guid}}}, where <name> is
 * the operation's XML name. For an XML name of DescribeThings, the elements are
 * DescribeThingsResponse and DescribeThingsResult.
 */
package com.amazon.coral.service;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.XmlTraits;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/* Wraps an OutputStructure value to return a reply similar to XML */
class AwsQueryJsonResponse implements Value {
    private final String operationName;
    private final boolean hasResult;
    private final Value value;
    private final String guid;
    
    public AwsQueryJsonResponse(final OperationModel operation, final Value value, final String guid) {
        if (operation == null) {
            throw new IllegalArgumentException();
        }
        if (value == null) {
            throw new IllegalArgumentException();
        }
        if (guid == null) {
            throw new IllegalArgumentException();
        }
        this.operationName = operation.getTraits(XmlTraits.class).getXmlName();
        // False when the operation's output is Model.Id.NONE, in which case the Result element is
        // left out and only ResponseMetadata is written.
        this.hasResult = !Model.Id.NONE.equals(operation.getOutput());
        this.value = value;
        this.guid = guid;
    }
    
    private void emitResponse(final ValueVisitor visitor) {
        if (visitor.onComplexBegin()) {
            final String responseElement = new StringBuilder().append(operationName).append("Response").toString();
            if (visitor.onComplexElementBegin(responseElement)) {
                if (visitor.onComplexBegin()) {
                    if (hasResult) {
                        final String resultElement = new StringBuilder().append(operationName).append("Result").toString();
                        if (visitor.onComplexElementBegin(resultElement)) {
                            value.accept(visitor);
                        }
                        visitor.onComplexElementEnd(resultElement);
                    }

                    if (visitor.onComplexElementBegin("ResponseMetadata")) {
                        if (visitor.onComplexBegin()) {
                            if (visitor.onComplexElementBegin("RequestId")) {
                                visitor.onElement(guid);
                            }
                            visitor.onComplexElementEnd("RequestId");
                        }
                        visitor.onComplexEnd();
                    }
                    visitor.onComplexElementEnd("ResponseMetadata");
                }
                visitor.onComplexEnd();
            }
            visitor.onComplexElementEnd(responseElement);
        }
        visitor.onComplexEnd();
    }

    @Override
    public void accept(final ValueVisitor visitor) {
        emitResponse(visitor);
    }

    /**
     * Only a walk of the whole reply through accept is supported; path lookup always throws.
     */
    @Override
    public Value getValue(final CharSequence... path) {
        throw new UnsupportedOperationException();
    }
}
