package com.amazon.coral.client;

import com.amazon.coral.model.Model;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ProtocolHandler;
import com.amazon.coral.value.bean.BeanValue;

/**
 * Base class for protocol handlers used for client (or sender) jobs.
 */
public abstract class ClientProtocolHandler extends ProtocolHandler {

    /**
     * Creates a new handler with the default name.
     */
    public ClientProtocolHandler() {
    }

    /**
     * Creates a new handler with the specified name.
     *
     * @param name Specifies the name of a handler.
     */
    public ClientProtocolHandler(String name) {
        super(name);
    }

    /**
     * Returns a representation of the actual service input found in {@code operationShapeInput},
     * unwrapping an operation input type as required by the protocol.
     *
     * @param operationShapeInput The "full" operation input from a client call.
     * @param operationModel The operation model associated with this payload.
     * @return The "actual operation input" in the body.
     */
    public BeanValue getActualInput(BeanValue operationShapeInput, Model operationModel) {
        // Each accessor here only delegates to JobValueExtractor; a subclass can override one to
        // change how its protocol reads the job.
        return JobValueExtractor.unwrapEnvelope(operationShapeInput, operationModel);
    }

    /**
     * Returns the envelope operation output from {@code job}.
     *
     * @param job Encapsulates the current execution state.
     * @return The envelope model output for the current operation.
     */
    public BeanValue getOperationEnvelopeOutput(Job job) {
        // Envelope output, as opposed to getOperationOutput, which returns the regular operation
        // output.
        return JobValueExtractor.getEnvelopeOperationModelOutput(job);
    }

    /**
     * Returns a representation of the operation shape input type from {@code job}.
     *
     * @param job Encapsulates the current execution state.
     * @return The operation model input for the current operation.
     */
    public BeanValue getOperationInput(Job job) {
        return JobValueExtractor.getOperationModelInput(job);
    }

    /**
     * Returns the regular operation output model from {@code job}.
     *
     * @param job Encapsulates the current execution state.
     * @return The operation model output for the current operation.
     */
    public BeanValue getOperationOutput(Job job) {
        return JobValueExtractor.getRegularOperationModelOutput(job);
    }


    /**
     * Returns JobValueExtractor's operation model output, distinct from both
     * getOperationEnvelopeOutput and getOperationOutput.
     */
    public BeanValue getOutput(Job job) {
        return JobValueExtractor.getOperationModelOutput(job);
    }

    /**
     * Reports whether JobValueExtractor finds that the request for this job should be wrapped.
     */
    public boolean shouldWrap(Job job) {
        return JobValueExtractor.shouldRequestBeWrapped(job);
    }

}
