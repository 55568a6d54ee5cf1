package com.amazon.coral.service;

import com.amazon.coral.activity.ActivityInputDeserializer;
import com.google.common.base.Preconditions;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

/**
 * This class is a template for creating Handlers that may need to access Activity objects
 * from the Job request. This class provides accessors for the Activity objects that
 * can be overridden or used as needed.
 *
 */
public abstract class ActivityAwareHandler extends AbstractHandler {

    /**
     * {@link Constant} used for getting the activity body as an object.
     */
    private static final Constant<BeanValue> ACTIVITY_INPUT =
        new Constant<>(BeanValue.class, "Activity input");

    /**
     * {@link Constant} used for getting the activity output object.
     */
    private static final Constant<BeanValue> ACTIVITY_OUTPUT =
        new Constant<>(BeanValue.class, "Activity output");

    /**
     * {@link Constant} used for getting the activity body as an envelope.
     */
    private static final Constant<BeanValue> ENVELOPE_INPUT =
        new Constant<>(BeanValue.class, "Envelope input");

    /**
     * One deserializer per handler instance, shared by every job this handler processes.
     */
    private final ActivityInputDeserializer inputProvider =
        new ActivityInputDeserializer();

    /**
     * Gets the activity contained in the serialized {@code info} value.
     *
     * @param job the job to use.
     * @return the envelope input of this job.
     * @throws IllegalArgumentException
     *             if an invalid arguments occurred.
     * @throws SerializationException
     *             if a problem occurred while deserializing the data.
     */
    public BeanValue getActivityEnvelopeInput(final Job job) {
        if (job == null) {
            throw new IllegalArgumentException();
        }

        final Request request = job.getRequest();
        // The result is memoized on the request, so the transmute runs at most once per request.
        BeanValue result = (BeanValue) request.getAttribute(ENVELOPE_INPUT);
        if (result == null) {
            final ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
            final OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
            // Both models and the envelope strategy are required; a missing one throws rather than
            // returning null.
            if (serviceModel == null || operationModel == null) {
                throw new IllegalArgumentException();
            }

            final ServiceEnvelopeStrategy envelopeStrategy = (ServiceEnvelopeStrategy) job.getRequest().getAttribute(
                    ServiceEnvelopeStrategy.INSTANCE);
            if (envelopeStrategy == null) {
                throw new IllegalArgumentException();
            }

            final ModelIndex modelIndex = job.getModelIndex();
            final Model model = modelIndex.getModel(operationModel.getInput());
            // Prefers an activity input already deserialized by getActivityInput over the raw
            // request value.
            final Value value = job.getRequest().getAttribute(ACTIVITY_INPUT) == null ? job.getRequest().getValue()
                    : job.getRequest().getAttribute(ACTIVITY_INPUT);
            // Job-aware strategies also receive the job; all others use the metrics-only overload.
            if (envelopeStrategy instanceof JobAwareTransmutingProxy) {
                result = (BeanValue) ((JobAwareTransmutingProxy) envelopeStrategy).transmute(
                        job,
                        job.getMetrics(),
                        serviceModel,
                        operationModel,
                        model,
                        value);
            } else {
                result = (BeanValue) envelopeStrategy.transmute(
                        job.getMetrics(),
                        serviceModel,
                        operationModel,
                        model,
                        value);
            }
            request.setAttribute(ENVELOPE_INPUT, result);
        }
        return result;
    }

    /**
     * Gets the activity contained in the serialized
     * {@code job.getRequest().getValue()} value.
     *
     * @param job the job to use.
     * @return the deserialized activity.
     * @throws IllegalArgumentException
     *             if an invalid arguments occurred.
     */
    public BeanValue getActivityInput(final Job job) {
        // Throws IllegalArgumentException on a null job, like the other accessors in this class.
        Preconditions.checkArgument(job != null);
        final Request request = job.getRequest();
        BeanValue activityInput = request.getAttribute(ACTIVITY_INPUT);

        // Deserialized once per request, then reused from the request attribute.
        if (activityInput == null) {
            activityInput = inputProvider.deserialize(job, request.getValue());
            request.setAttribute(ACTIVITY_INPUT, activityInput);
        }

        return activityInput;
    }

    /**
     * Gets the activity stored in the reply of the job.
     *
     * @param job the job to use.
     * @return the activity contained in the job.
     * @throws IllegalArgumentException
     *             if an invalid arguments occurred.
     */
    public BeanValue getActivityOutput(final Job job) {
        if (job == null) {
            throw new IllegalArgumentException();
        }
        // Null until setActivityOutput has been called for this job.
        return job.getReply().getAttribute(ACTIVITY_OUTPUT);
    }

    /**
     * Sets the output of the activity in the reply.
     *
     * @param job the job to use.
     * @param value the output value contained in the activity object.
     * @throws IllegalArgumentException
     *             if an invalid arguments occurred.
     */
    public void setActivityOutput(final Job job, final BeanValue value) {
        // Both arguments are required; the value is checked before the job.
        if (value == null) {
            throw new IllegalArgumentException();
        }
        if (job == null) {
            throw new IllegalArgumentException();
        }
        job.getReply().setAttribute(ACTIVITY_OUTPUT, value);
    }

}
