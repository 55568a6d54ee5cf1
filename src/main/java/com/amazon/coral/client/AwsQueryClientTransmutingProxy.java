/*
 * Turns a raw aws_query response body into a typed result. The bytes are decoded as UTF-8 into an
 * XmlValue, and a ResponseInspector walks it looking for an ErrorResponse, Error, Code path. A
 * code found there switches the target model to the matching error model from the
 * AwsQueryErrorTraitsIndex. The chosen model, the wrapped response and the error flag go back
 * together in a ClientTransmutingProxy.Result, and each call builds a fresh inspector, so no
 * counters are shared between calls.
 */
package com.amazon.coral.client;

import com.amazon.coral.model.AwsQueryErrorTraitsIndex;
import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.xml.XmlValue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This TransmutingProxy takes an xml response, detects whether it is an
 * error response and wraps it as an AwsQueryXmlResponse for the detected
 * output or error model.
 */
class AwsQueryClientTransmutingProxy implements ClientTransmutingProxy {
    private static final Logger log = LogManager.getLogger(AwsQueryClientTransmutingProxy.class);

    /**
     * Resolves error codes to error models; it is the proxy's only instance field.
     */
    private final AwsQueryErrorTraitsIndex errorIndex;

    public AwsQueryClientTransmutingProxy(ModelIndex index) {
        // Wraps the model index in an AwsQueryErrorTraitsIndex, so both constructors end up doing
        // lookups the same way.
        this(new AwsQueryErrorTraitsIndex(index));
    }

    public AwsQueryClientTransmutingProxy(AwsQueryErrorTraitsIndex errorIndex) {
        if (errorIndex == null) {
            throw new IllegalArgumentException();
        }
        this.errorIndex = errorIndex;
    }
    
    private CharSequence getXmlErrorCode(Value message) {
        try {
            ResponseInspector inspector = new ResponseInspector();
            message.accept(inspector);
            return inspector.getCode();
        } catch (ValueFormatException e) {
            // Malformed XML shows up as a ValueFormatException during the walk; it is rethrown as
            // a SerializationException that keeps the original as its cause.
            throw new SerializationException(e.getMessage(), e);
        }
    }

    /**
     * Returns a Result holding the detected model, the response value and
     * whether the response is an error response.
     * Throws an exception if there is any issue.
     */
    @Override
    public ClientTransmutingProxy.Result transmute(
            ServiceModel serviceModel, OperationModel operationModel,
            Model model, Value v, Object... args) {
        String xmlData;
        try {
            // The value must be a ByteValue; a failed cast or a failed decode is caught below and
            // rethrown as an unchecked RuntimeException.
            byte[] bytes = ((ByteValue)v).getBytes();
            xmlData = new String(bytes, "UTF8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
        boolean isError = false;
        XmlValue xmlValue = new XmlValue(xmlData);
        // A non-null code means the body is an ErrorResponse; for a normal response the model
        // passed in by the caller is kept unchanged.
        CharSequence errorCode = getXmlErrorCode(xmlValue);
        if (errorCode != null) {
            isError = true;
            model = errorIndex.getErrorModel(operationModel, errorCode);
            // No model found
            if (model == null) {
                // An error code with no matching model fails the call; it never falls back to the
                // output model.
                throw new RuntimeException("No model found for ErrorCode " +
                        errorCode);
            }
        }

        if (log.isDebugEnabled()) {
            if (model != null) {
                log.debug("Detected output model as " + model.getId());
            } else {
                log.debug("Detected output model as Model.Id.NONE");
            }
        }

        // swap out envelope model with wirestartenvelope
        if (model instanceof EnvelopeModel) {
            // Any EnvelopeModel, whether it is an output or an error model, is replaced by the
            // wire envelope model before wrapping.
            model  = EnvelopeHelper.getWireEnvelopeModel();
        }
        
        //result, e.g., output, value.
        Value result = new AwsQueryXmlResponse(xmlValue, operationModel, model);
        
        // special case new bean value if model is null.
        if (model == null) {
            // With no model, the AwsQueryXmlResponse built above is dropped and an empty BeanValue
            // is returned. isError is then always false, because the error branch throws rather
            // than leave the model null.
            result = new BeanValue(null);
        }                
        
        return new ClientTransmutingProxy.Result(model, result, isError);
    }


    /**
     * Runs a small state machine: 0 is the start, 1 follows ErrorResponse, 2 follows Error, 3
     * follows Code, 4 means the code was captured, and -1 means this is not an error response.
     * count is the position within the current list and depth is the list nesting.
     */
    public static class ResponseInspector extends NullValueVisitor {
        private int state = 0;
        private int count = 0;
        private int depth = 0;
        private CharSequence code = null;

        public CharSequence getCode() {
            return code;
        }


        @Override
        public void onElement(Object element)  {
            CharSequence name = (CharSequence) element;

            // Names are checked only at position 1 of a list, and each step needs the expected
            // name there. So ErrorResponse, Error and Code must each open one of the lists
            // visited, in that order.
            switch(count) {
            case 1:
                switch(state) {
                    case 0:
                        if ("ErrorResponse".contentEquals(name)) {
                            state = 1;
                        }
                        break;
                    case 1:
                        if ("Error".contentEquals(name)) {
                            state = 2;
                        }
                        break;
                    case 2:
                        if ("Code".contentEquals(name)) {
                            state = 3;
                        }
                        break;
                }
                break;
            case 3:
                // Once Code has matched, the element at position 3 is taken as the code. Moving to
                // state 4 stops any later element from overwriting it.
                if (state == 3) {
                    code = name;
                    state = 4;
                }
                break;
            }
        }

        @Override
        public boolean onListBegin() {
            depth += 1;
            count = 0;
            // Returning false once depth reaches 4 skips lists nested deeper than three levels,
            // which bounds how far the walk goes.
            return depth < 4;
        }

        @Override
        public boolean onListElementBegin() {
            count += 1;
            return true;
        }

        @Override
        public void onListEnd() {
            // leaving a list before reaching Error means this is not an error response
            if (state < 2) {
                state = -1;
            }
            depth -= 1;
            // Setting count to 2 means the next element begun in the parent list counts as
            // position 3, the capture position.
            count = 2;
        }
    }
}
