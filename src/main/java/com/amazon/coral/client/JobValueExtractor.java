package com.amazon.coral.client;

import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.LosslessConfigHandler;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.TransmutingProxyDelegateOperationModel;
import com.amazon.coral.service.TransmutingProxyOptions;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

/**
 * Extract values from the job
 */
public final class JobValueExtractor {

    private JobValueExtractor() {
    }

    /**
     * Like getRegularOperationModelOutput, but transmutes through the client envelope strategy on
     * the reply and throws IllegalArgumentException if that strategy is absent. A BeanValue reply
     * or a recorded failure returns before any model lookup.
     */
    public static BeanValue getEnvelopeOperationModelOutput(Job info) {
        if (info == null) {
            throw new IllegalArgumentException();
        }

        // If Result contains a value that is a BeanValue, return the BeanValue directly.
        final BeanValue resultBeanValue;
        Value value = info.getReply().getValue();
        if (value instanceof BeanValue) {
            resultBeanValue = (BeanValue) value;
            return resultBeanValue;
        }

        // If Result contains a Failure, return a new BeanValue that wraps Failure's modeled exception.
        if (info.getFailure() != null) {
            // The failure is wrapped as is; no envelope or model conversion is applied to it.
            BeanValue failureEnvelope = new BeanValue(info.getFailure());
            return failureEnvelope;
        }

        // Otherwise transmute the returned value into the modeled output object.
        ModelIndex modelIndex = info.getModelIndex();
        ServiceModel serviceModel = info.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        OperationModel operationModel = info.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        Model regularOperationModel = modelIndex.getModel(operationModel.getOutput());

        // This transmuting proxy is required.
        TransmutingProxy clientEnvelopeStrategy = info.getReply().getAttribute(ClientEnvelopeStrategy.INSTANCE);
        if (clientEnvelopeStrategy == null) {
            throw new IllegalArgumentException();
        }

        // The cast expects the strategy to return a BeanValue; any other Value type fails with
        // ClassCastException.
        resultBeanValue = (BeanValue) clientEnvelopeStrategy.transmute(info.getMetrics(), serviceModel, operationModel, regularOperationModel, value);

        return resultBeanValue;
    }

    /**
     * Returns null when the request has no value. Throws Error, not an exception, when a value is
     * sent to an operation whose input model is absent.
     */
    public static BeanValue getOperationModelInput(Job info) {
        Request request = info.getRequest();
        OperationModel operationModel = info.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        Model requestOperationModel = info.getModelIndex().getModel(operationModel.getInput());
        // Fails with ClassCastException if the request value is some other Value type.
        BeanValue beanValue = (BeanValue) request.getValue();

        // Verify input for no-arg request.
        if (requestOperationModel == null && beanValue != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("%s %s.%s",
                    "Input value not expected for no-arg operation ",
                    info.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL).getId().getName(),
                    (operationModel.getId().getName())));
            throw new Error(sb.toString());
        }

        // Selectively unwrap the envelope model.
        if (requestOperationModel != null && beanValue != null) {
            beanValue = unwrapEnvelope(beanValue, requestOperationModel);
        }

        // Set the SkipNull, to ignore null values during marshalling.
        if (beanValue != null) {
            // Applied to the value returned, which after unwrapping is a new BeanValue rather than
            // the request's own.
            beanValue.setSkipNull(true);
        }

        return beanValue;
    }

    /**
     * Retrieves the operation model output of the java client model.
     *
     * If a failure occurs, returns the failure as a BeanValue.
     *
     * If the operation model output is already an Envelope model, or the request is not to be wrapped, the regular
     * output is returned; otherwise the envelope output is returned.
     * @see EnvelopeModel
     *
     * @param info the job
     * @return a BeanValue wrapping the operation output.
     */
    public static BeanValue getOperationModelOutput(Job info) {
        if (info == null) {
            throw new IllegalArgumentException();
        }

        BeanValue result;

        // Failures always take the regular path, whatever the envelope model or wrap setting.
        if (info.getFailure() != null) {
            result = getRegularOperationModelOutput(info);
            return result;
        }

        // Decision: an EnvelopeModel output gives the regular output; otherwise WRAP set to TRUE
        // gives the envelope output, and absent or false gives the regular output.
        ModelIndex modelIndex = info.getModelIndex();
        OperationModel operationModel = info.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        Model outputModel = modelIndex.getModel(operationModel.getOutput());

        if (outputModel instanceof EnvelopeModel) {
            // If the operation model output is already in Envelope model, we don't need to wrap in an extra envelope.
            result = getRegularOperationModelOutput(info);
        } else {
            // Determines whether the operation request needs to be wrapped.
            if (!JobValueExtractor.shouldRequestBeWrapped(info)) {
                result = getRegularOperationModelOutput(info);
            } else {
                result = getEnvelopeOperationModelOutput(info);
            }
        }

        return result;
    }

    public static BeanValue getRegularOperationModelOutput(Job info) {
        if (info == null) {
            throw new IllegalArgumentException();
        }

        // If Result contains a value that is a BeanValue, return the BeanValue directly.
        final BeanValue resultBeanValue;
        Value value = info.getReply().getValue();
        if (value instanceof BeanValue) {
            resultBeanValue = (BeanValue) value;
            return resultBeanValue;
        }

        // If Result contains a Failure, return a new BeanValue that wraps Failure as the operation model output.
        if (info.getFailure() != null) {
            BeanValue failureEnvelope = new BeanValue(info.getFailure());
            return failureEnvelope;
        }

        // Otherwise transmute the returned value into the modeled output object.
        ModelIndex modelIndex = info.getModelIndex();
        ServiceModel serviceModel = info.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        OperationModel operationModel = info.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        Model regularOperationModel = modelIndex.getModel(operationModel.getOutput());

        // This transmuting proxy is required.
        TransmutingProxy transmutingProxy = info.getReply().getAttribute(TransmutingProxy.INSTANCE);

        // A missing attribute counts as disabled; the null check also guards the unboxing.
        Boolean losslessConfig = info.getAttribute(LosslessConfigHandler.LOSSLESS_CONFIG);
        if (losslessConfig != null && losslessConfig) {
            // If the lossless config is enabled, wrap the operation model in a
            // TransmutingProxyDelegateOperationModel with lossless options.
            final TransmutingProxyOptions options = new TransmutingProxyOptions(true);
            operationModel = new TransmutingProxyDelegateOperationModel(operationModel, options);
        }

        resultBeanValue = (BeanValue) transmutingProxy.transmute(info.getMetrics(), serviceModel, operationModel,
                regularOperationModel, value);
        return resultBeanValue;
    }

    public static boolean shouldRequestBeWrapped(Job info) {
        if (info == null) {
            throw new IllegalArgumentException();
        }
        // if true, we wrap
        return Boolean.TRUE.equals(info.getRequest().getAttribute(CallConstant.WRAP));
    }

    /**
     * Unwrap the input to an operation
     *
     * @param beanValue the input value
     * @param operationInputModel the input operation model
     * @return the unwrapped value or the same value if unwrapping was not necessary
     */
    public static BeanValue unwrapEnvelope(BeanValue beanValue, Model operationInputModel) {
        if (beanValue == null) {
            throw new IllegalArgumentException();
        }
        if (operationInputModel == null) {
            throw new IllegalArgumentException();
        }

        // Selectively unwrap the envelope model.
        if (operationInputModel instanceof EnvelopeModel) {
            // Do not unwrap in such case.
            return beanValue;
        }

        // Unwraps only when the model is not an EnvelopeModel and the object is an Envelope; then
        // the inner object is put into a new BeanValue.
        Object data = beanValue.getObject();
        if (!(data instanceof Envelope)) {
            // Do not unwrap in such case.
            return beanValue;
        }

        // unwrap now
        data = ((Envelope) data).get();
        beanValue = new BeanValue(data);

        return beanValue;
    }

}
