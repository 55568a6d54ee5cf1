package com.amazon.coral.service;

import app.text.StringUtils;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.XmlTraits;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/**
 * AWS query envelope for successful service responses.
 *
 * This implementation wraps a value with the following envelope:
 * {@code
 * {
 *   "<Operation-Name>Response": {
 *     "<Operation-Name>Result": <Value>,
 *     "ResponseMetadata": {
 *       "RequestId": "<guid>"
 *     }
 *   }
 * }
 * }
 */
class AwsQueryJsonWrappedResponse implements Value {
    /**
     * Stores the local name of the operation being dispatched.
     */
    private final String operationName;

    /**
     * Stores a flag of whether there is a result for this operation.
     */
    private final boolean hasResult;

    /**
     * Stores the element name for the wrapped result element of this operation.
     */
    private final String elementName;

    /**
     * Stores the response value of the operation being dispatched.
     */
    private final Value value;

    /**
     * Stores the transaction guid used as the "RequestId".
     */
    private final String guid;

    /**
     * Constructs the envelope with an operation model.
     *
     * @param model The operation model.
     * @param result The structure model that represents the wrapped response type.
     * @param value The response value to be written through this envelope.
     * @param guid The transaction guid value.
     */
    public AwsQueryJsonWrappedResponse(final OperationModel model, final StructureModel result, final Value value,
                                       final String guid) {
        // A null model, value or guid is rejected here. The one argument not checked, result, is
        // read only when the operation has an output.
        if (model == null) {
            throw new IllegalArgumentException();
        }
        if (value == null) {
            throw new IllegalArgumentException();
        }
        if (guid == null) {
            throw new IllegalArgumentException();
        }

        // The operation's XML name is the prefix for both envelope tags, e.g. "ListItems" gives
        // "ListItemsResponse" and "ListItemsResult".
        operationName = model.getTraits(XmlTraits.class).getXmlName();
        // An operation whose output is Model.Id.NONE gets no Result element at all, only
        // ResponseMetadata.
        hasResult = !Model.Id.NONE.equals(model.getOutput());
        // result is dereferenced only when the operation has an output, so it may be null
        // otherwise. The empty name is never emitted because emitElement runs only when hasResult
        // is true.
        elementName = (hasResult) ? result.getTraits(XmlTraits.class).getXmlName() : "";
        this.value = value;
        this.guid = guid;
    }

    /**
     * Writes the wrapped element for the operation's result.
     *
     * @param visitor The value visitor.
     */
    private void emitElement(final ValueVisitor visitor) {
        // The value sits one level below the Result element, under the result structure's XML
        // name. End calls are made whether or not the matching begin returned true, so the visitor
        // always sees balanced pairs; a false return only skips the children.
        if (visitor.onComplexBegin()) {
            if (visitor.onComplexElementBegin(elementName)) {
                value.accept(visitor);
            }
            visitor.onComplexElementEnd(elementName);
        }
        visitor.onComplexEnd();
    }

    /**
     * Writes the AWS query operation response envelope.
     *
     * @param envelope The value visitor.
     */
    private void emitResponse(final ValueVisitor envelope) {
        if (envelope.onComplexBegin()) {
            final String operationResponseTagName =
                StringUtils.appendTwoStrings(new StringBuilder(), operationName, "Response");
            if (envelope.onComplexElementBegin(operationResponseTagName)) {
                if (envelope.onComplexBegin()) {
                    if (hasResult) {
                        final String operationResultTagName =
                            StringUtils.appendTwoStrings(new StringBuilder(), operationName, "Result");
                        if (envelope.onComplexElementBegin(operationResultTagName)) {
                            emitElement(envelope);
                        }
                        envelope.onComplexElementEnd(operationResultTagName);
                    }

                    // ResponseMetadata, with the guid as RequestId, is written for every response,
                    // with or without a result.
                    if (envelope.onComplexElementBegin("ResponseMetadata")) {
                        if (envelope.onComplexBegin()) {
                            if (envelope.onComplexElementBegin("RequestId")) {
                                envelope.onElement(guid);
                            }
                            envelope.onComplexElementEnd("RequestId");
                        }
                        envelope.onComplexEnd();
                    }
                    envelope.onComplexElementEnd("ResponseMetadata");
                }
                envelope.onComplexEnd();
            }
            envelope.onComplexElementEnd(operationResponseTagName);
        }
        envelope.onComplexEnd();
    }

    @Override
    public void accept(final ValueVisitor visitor) {
        emitResponse(visitor);
    }

    @Override
    public Value getValue(CharSequence... path) {
        // This value is only written through accept; path lookups are not supported.
        throw new UnsupportedOperationException();
    }

}
