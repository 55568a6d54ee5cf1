/*
 * Runs Ditto as a shadow beside Coral's normal request and reply handling, compares the two
 * results and reports the outcome as metrics, never as a change to what the caller gets. On the
 * request side, shadowBefore converts the wire bytes with the strategy and transmutes both the
 * user value and the converted value, comparing each pair. On the reply side,
 * installResponseShadowProxy wraps the reply's existing transmuting proxy so that each
 * serialization also runs the Ditto proxy and compares the results. Failures are caught, logged
 * and reported against the strategy's success and critical-failure metrics, and they set the
 * inherited previousFail flag. Static volatile flags are shared by every instance and stay set
 * once a rare condition has been seen, so every later job reports that metric's 0.0 baseline.
 */
package com.amazon.ditto.shadow.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.AwsJson10DittoConfigTraits;
import com.amazon.coral.model.AwsJson11DittoConfigTraits;
import com.amazon.coral.model.DittoConfigTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.json.JsonValue;
import com.amazon.ditto.shadow.AbstractDittoHandlerHelper;
import com.amazon.ditto.shadow.DittoStrategy;
import com.amazon.ditto.shadow.ShadowController;
import com.amazon.spicy.buffers.Base64;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper that shadows Coral request and reply handling with Ditto.
 *
 */
public class DittoHandlerHelper extends AbstractDittoHandlerHelper {
    /**
     * Picks a config-traits class for each known strategy class. The lookup in withStrategy uses
     * the strategy's exact runtime class, so any other strategy class yields a null traits class.
     */
    private static final Map<Class<? extends DittoStrategy>,Class<? extends DittoConfigTraits>> STRATEGY_TO_DITTO_TRAITS_MAP =
            Collections.unmodifiableMap(new HashMap<Class<? extends DittoStrategy>, Class<? extends DittoConfigTraits>>() {{
                put(DittoAwsJsonStrategy.class, AwsJson10DittoConfigTraits.class);
                put(DittoAwsJson11Strategy.class, AwsJson11DittoConfigTraits.class);
            }});

    private static final Logger LOG = LogManager.getLogger(DittoHandlerHelper.class);

    /**
     * Shared by all instances and never reset; once true, every later successful shadowBefore
     * reports BadBase64 at 0.0 so the series keeps a baseline.
     */
    static volatile boolean previouslyBadBase64 = false;

    /**
     * Set by checkExceptionType when Coral's request transmute throws something other than a
     * SerializationException; after that, shadowBefore keeps reporting the Discover metric at 0.0.
     */
    static volatile boolean previousNonSerializationException = false;

    /**
     * Once a reply shows Coral producing different bytes for the same input, later replies that
     * pass the Coral-and-Ditto byte check report ThreadSafetyNotSane at 0.0.
     */
    static volatile boolean previouslyFailedThreadSafetyTest = false;

    /**
     * Set when reply shadowing fails with the null-map-keys message; from then on, every shadowed
     * reply reports NullKeys at 0.0 after the shadow step.
     */
    static volatile boolean previouslyNullKeys = false;

    private final ServiceHelper serviceHelper;

    /**
     * Prefer {@link #convertFromBytes(Job, ByteValue)} when a job is available.
     */
    public Value convertFromBytes(final ByteValue dittoPayload) {
        // Passes a null job through to the strategy's conversion.
        return convertFromBytes(null, dittoPayload);
    }

    /**
     * Reports the caller's byte count as-is instead of measuring a value.
     */
    @Deprecated
    public void trackMetricsBefore(Job job, int bytesDeserialized){
        reportCount(job, strategy.bytesDeserializedMetric(), bytesDeserialized);
    }

    private DittoHandlerHelper(final Builder builder) {
        // The threshold and duration defaults come from the builder unless overridden there.
        super(builder.index, builder.strategy, builder.requestFallbackProxy, builder.replyFallbackProxy,
                builder.shadowModeThreshold, builder.reverseShadowModeThreshold, builder.durationBetweenShadow,
                false,
                builder.dittoConfigTraitsClass);

        // Resolved once per helper from the builder's model index and reused for every conversion.
        this.serviceHelper = ServiceHelper.getCachedHelper(builder.index);
    }

    /**
     * Converts wire bytes into a Value through the strategy. IllegalStateException and
     * UnsupportedOperationException are rethrown wrapped in SerializationException, so callers
     * catch one exception type for conversion failures.
     */
    public Value convertFromBytes(final Job job, final ByteValue dittoPayload) {
        try {
            return strategy.getDittoValue(job, serviceHelper, serializer, dittoPayload);
        } catch (final IllegalStateException | UnsupportedOperationException e) {
            throw new SerializationException(e);
        }
    }

    public void trackMetricsBefore(Job job, Value value) {
        try {

            // Track bytes deserialized
            if ( ByteValue.class.equals(value.getClass())) {
                byte[] bytes = ((ByteValue) value).getBytes();
                // A ByteValue holding null bytes counts as 0 bytes rather than failing.
                int amount = (bytes != null) ? bytes.length : 0;
                reportCount(job, strategy.bytesDeserializedMetric(), amount);
            }

        } catch(Throwable t) {
            // Metric tracking must never fail the request, so any Throwable is only logged,
            // reported as a critical failure and recorded in previousFail.
            LOG.warn("Failed to track metrics for job on before", t);
            reportLevel(job, strategy.criticalFailureMetric(), 1.0);

            previousFail.set(true);
        }
    }

    /**
     * Reports 0.0 when Coral's failure was a SerializationException and 1.0 otherwise, and
     * remembers the other case in the shared flag.
     */
    private void checkExceptionType(Job job, final Throwable t) {
        if (t instanceof SerializationException) {
            reportLevel(job, "Ditto.CoralRpc.NonSerializationException", 0.0);
        } else {
            previousNonSerializationException = true;
            reportLevel(job, "Ditto.CoralRpc.NonSerializationException", 1.0);
        }
    }

    /**
     * Does nothing when the reply has no transmuting proxy. Otherwise it swaps in a wrapper that
     * delegates to the original proxy and then shadows the same call with Ditto.
     */
    public void installResponseShadowProxy(final Job job) {
        final Reply reply = job.getReply();
        TransmutingProxy existingResponseTransmutingProxy =  reply.getAttribute(TransmutingProxy.INSTANCE);
        if ( existingResponseTransmutingProxy != null ) {
            // Create a new reply transmuting proxy which does shadowing.
            TransmutingProxy responseShadowProxy = new TransmutingProxy() {

                // The original proxy runs first, outside the try block, so its exceptions reach
                // the caller unchanged, while any failure in the shadow steps is caught below and
                // only reported.
                @Override
                public <X extends Value, Y extends Value> X transmute(
                        final Metrics metrics,
                        final ServiceModel declaredServiceModel,
                        final OperationModel declaredOperationModel,
                        final Model outputModel,
                        Y value) throws SerializationException {

                    // Pass off the transmute to the underlying proxy.
                    Value transmuteResult = existingResponseTransmutingProxy.transmute(metrics, declaredServiceModel,
                            declaredOperationModel, outputModel, value);

                    try {
                        // Run the Ditto transmute on the same input.
                        Value dittoTransmuteResult = AbstractDittoHandlerHelper
                                .shadowTransmute(job.getMetrics(), replyProxy, declaredServiceModel, declaredOperationModel, outputModel, value);

                        // True only for this reply; the static flag remembers failures from
                        // earlier replies.
                        boolean threadSafetyTestFailed = false;
                        if (transmuteResult != null && ByteValue.class.equals(transmuteResult.getClass()) &&
                                dittoTransmuteResult != null && ByteValue.class.equals(dittoTransmuteResult.getClass())) {
                            // Success, compare results of the Coral and Ditto transmutes (since the wire
                            // serialization may differ between them for semantically equivalent JSON).
                            Value coralValue = strategy.getCoralValue(job, (ByteValue) transmuteResult);
                            // Both byte results are decoded back into Coral values first, because
                            // two different byte sequences can encode the same JSON.
                            Value dittoValue = strategy.getCoralValue(job, (ByteValue) dittoTransmuteResult);
                            if (!compare(job, coralValue, dittoValue, strategy.shadowSerializeSuccessMetric(),
                                    strategy.criticalFailureMetric())) {

                                // Perform a thread safety check, rerunning the coral transmute
                                // on the same set of inputs, compare the result with the original
                                // result.
                                Value retransmuteResult = existingResponseTransmutingProxy.transmute(metrics, declaredServiceModel,
                                        declaredOperationModel, outputModel, value);
                                // The Coral transmute runs again only after a mismatch. If its
                                // bytes differ from the first run, Coral gives different output
                                // for the same input, so the mismatch is not pinned on Ditto.
                                if (!Arrays.equals(((ByteValue)transmuteResult).getBytes(), ((ByteValue)retransmuteResult).getBytes())) {
                                    // Remember the failure so later runs keep reporting this metric.
                                    previouslyFailedThreadSafetyTest = true;
                                    threadSafetyTestFailed = true;
                                }
                            }

                            // Reports 1.0 for a reply that just failed the check, and 0.0 for any
                            // other reply once a failure has been seen.
                            if (threadSafetyTestFailed || previouslyFailedThreadSafetyTest) {
                                reportLevel(job, "Ditto.R10.Shadow.ThreadSafetyNotSane",
                                        threadSafetyTestFailed ? 1.0 : 0.0);
                            }
                        } else {
                            // Expected reply as ByteValue, didn't get one.
                            reportLevel(job, strategy.shadowSerializeSuccessMetric(), 0.0);
                            // Either transmute not giving a ByteValue counts as a shadow failure.
                            reportLevel(job, strategy.criticalFailureMetric(), 1.0);
                        }

                    }
                    catch (Throwable t) {
                        // An exact match on this message is counted under NullKeys only: no
                        // warning log, no critical failure and no previousFail.
                        if (!"null map keys cannot be serialized".equals(t.getMessage())) {
                            LOG.warn("Ditto shadowing failed on reply serialization", t);
                            reportLevel(job, strategy.shadowSerializeSuccessMetric(), 0.0);
                            reportLevel(job, strategy.criticalFailureMetric(), 1.0);

                            // Records the failure in the inherited flag shared with the
                            // request-side methods.
                            previousFail.set(true);
                        } else {
                            reportLevel(job, "Ditto.R10.Shadow.NullKeys", 1.0);
                            previouslyNullKeys = true;
                        }
                    }

                    if (previouslyNullKeys) {
                        // Runs after the try block, so once the flag is set every shadowed reply
                        // reports 0.0 here.
                        reportLevel(job, "Ditto.R10.Shadow.NullKeys", 0.0);
                    }

                    // Whatever happened in shadowing, the caller always gets the original proxy's
                    // result.
                    return (X) transmuteResult;
                }
            };

            // Replace the transmuting proxy on the reply with our newly constructed shadow proxy.
            job.getReply().setAttribute(TransmutingProxy.INSTANCE, responseShadowProxy);
        }
    }

    /**
     * Runs three checks in order: wire bytes converted by the strategy against the user value,
     * then Coral's transmute of the user value against Ditto's transmute of the converted value.
     * successMetric is reassigned before each stage, so a failure is reported against the stage
     * that was running.
     */
    public void shadowBefore(final Job job, final Value dittoValue, final Value userClassValue) {
        // Declared outside the try block so the catch can report them; successMetric is still null
        // if failure comes before the first stage.
        String successMetric = null;
        Value coralValue = null;
        ServiceModel serviceInterfaceModel = null;
        OperationModel operationModel = null;
        Model inputModel = null;
        try {
            if (!isDittoShadowEnabled()) {
                // Skipped entirely when shadowing is disabled, so nothing is reported for this
                // job.
                return;
            }

            if (!ByteValue.class.equals(dittoValue.getClass())){
                // Thrown here and caught by the outer catch, which counts it as a critical
                // failure.
                throw new IllegalStateException("Expected a ByteValue to shadow");
            }

            ByteValue dittoBytePayload = (ByteValue) dittoValue;

            // With an empty payload and the DittoEverynightStrategy, build the ByteValue from the user's JSON value.
            if ((dittoBytePayload.getBytes() == null || dittoBytePayload.getBytes().length == 0) &&
                    (userClassValue instanceof JsonValue) && (strategy instanceof DittoEverynightStrategy)) {
                // Only for DittoEverynightStrategy with an empty or null payload: the user JSON is
                // assumed to be a String and re-encoded as UTF-8 bytes.
                dittoBytePayload = new ByteValue(((String)((JsonValue)userClassValue).getJson()).getBytes(StandardCharsets.UTF_8));
            }

            // Compare user object with shape that results from deserializing Ditto payload.
            successMetric = strategy.shadowValueSuccessMetric();
            coralValue = strategy.getDittoValue(job, serviceHelper, serializer, dittoBytePayload);
            // The boolean result is not used; compare's own reporting is the outcome of this
            // stage.
            compare(job, userClassValue, coralValue, successMetric, strategy.criticalFailureMetric());

            successMetric = strategy.shadowDeserializeSuccessMetric();
            serviceInterfaceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
            OperationModel declaredOperationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);

            // Skip Ditto transmuting when the service or operation model isn't available.
            if (serviceInterfaceModel != null && declaredOperationModel != null) {
                // Compare shape that results from deserializing user object with deserialized Ditto payload.
                operationModel = AbstractDittoHandlerHelper.getOperationModel(job, declaredOperationModel);
                // Prefer the job's model index, falling back to this helper's own.
                ModelIndex modelIndex = job.getModelIndex() != null ? job.getModelIndex() : index;
                inputModel = modelIndex.getModel(operationModel.getInput());
                // Coral's request proxy is assumed to be present and to return a BeanValue.
                TransmutingProxy requestTransmutingProxy = job.getRequest().getAttribute(TransmutingProxy.INSTANCE);
                BeanValue beanValue = null;
                try {
                    beanValue = (BeanValue) requestTransmutingProxy.transmute(nullMetrics(),
                            serviceInterfaceModel, operationModel, inputModel, userClassValue);
                } catch (Throwable t) {
                    // When Coral rejects the user value, Ditto is tried on the converted value. If
                    // Ditto accepts it, the stage fails and MissingException is reported; if Ditto
                    // also rejects it, both sides agree and nothing more is reported.
                    checkExceptionType(job, t);

                    try {
                        requestProxy.transmute(nullMetrics(),
                            serviceInterfaceModel, operationModel, inputModel, coralValue);
                            //If reaches here, Ditto accepted the payload that coral rejected.
                            reportLevel(job, successMetric, 0.0);
                            reportLevel(job, "Ditto.R10.CoralRpc.MissingException", 1.0);
                            LOG.warn("Ditto accepted a payload that coral rejected with Exception:", t);
                            return;
                    } catch (Throwable t1) {
                        // Both transmutes rejected the input, which counts as agreement, so the
                        // method returns quietly.
                        return;
                    }
                }

                BeanValue dittoBeanValue = (BeanValue) AbstractDittoHandlerHelper.shadowTransmute(job.getMetrics(), this.requestProxy,
                                serviceInterfaceModel, operationModel, inputModel, coralValue);

                // Compares the two beans under the deserialize-success metric.
                compare(job, beanValue, dittoBeanValue, successMetric, strategy.criticalFailureMetric());

                if (previouslyBadBase64) {
                    // Reaching here means no BadBase64 failure on this job, so the zero baseline
                    // is reported once the flag has ever been set.
                    reportLevel(job, "Ditto.R10.Shadow.BadBase64", 0.0);
                }

                if (previousNonSerializationException) {
                    reportLevel(job, "Ditto.CoralRpc.NonSerializationException.Discover", 0.0);
                }
            }
        } catch (Throwable t) {
            if (t instanceof SerializationException) {
                // A bad Base64 cause is counted only under BadBase64 and returns early, with no
                // critical failure and no previousFail.
                if (t.getCause() instanceof Base64.BadEncodingException) {
                    reportLevel(job, "Ditto.R10.Shadow.BadBase64", 1.0);
                    previouslyBadBase64 = true;
                    return;
                } else {
                    if (t.getCause() != null && t.getCause().getMessage() != null
                            && t.getCause().getMessage().contains("malformed input")) {
                        // Malformed input is reported, but then falls through and is also counted
                        // as a critical failure.
                        reportLevel(job, "Ditto.R10.Shadow.Malformed.Input", 1.0);
                    }
                }
            }

            LOG.warn("Ditto shadowing failed on before", t);

            // With successMetric still null, this reports against a null metric name.
            reportLevel(job, successMetric, 0.0);
            reportLevel(job, strategy.criticalFailureMetric(), 1.0);

            previousFail.set(true);
        }
    }

    /**
     * Measures the serialized reply size in bytes; a reply that is not a ByteValue reports
     * nothing.
     */
    public void trackMetricsAfter(Job job) {
            try {
                Value replyValue = job.getReply().getValue();
                if(replyValue != null && ByteValue.class.equals(replyValue.getClass())) {
                    byte[] bytes = ((ByteValue) replyValue).getBytes();
                    int amount = (bytes != null) ? bytes.length : 0;
                    // Adds the count straight to the job's metrics with Unit.ONE instead of going
                    // through reportCount.
                    job.getMetrics().addCount(strategy.bytesSerializedMetric(), amount, Unit.ONE);
                }
            } catch (Throwable t) {
                LOG.warn("Failed to track metrics for job on after", t);
                reportLevel(job, strategy.criticalFailureMetric(), 1.0);

                previousFail.set(true);
            }
        }

    /**
     * Defaults are a shadow threshold of 1.0, a reverse threshold of 0.0 and the ShadowController
     * duration; the index, strategy and proxies start as null.
     */
    public static class Builder {

        private Class<? extends DittoConfigTraits> dittoConfigTraitsClass;
        private ModelIndex index;

        private TransmutingProxy replyFallbackProxy;

        private TransmutingProxy requestFallbackProxy;

        private DittoStrategy strategy;

        private double shadowModeThreshold = 1.0;

        private double reverseShadowModeThreshold = 0.0;

        private Duration durationBetweenShadow = ShadowController.DEFAULT_DURATION_BETWEEN_SHADOW;

        public DittoHandlerHelper build() {
            return new DittoHandlerHelper(this);
        }

        /**
         * withStrategy overwrites this value, so call this after withStrategy to keep an explicit
         * traits class.
         */
        public Builder withDittoConfigTraitsClass(Class<? extends DittoConfigTraits> dittoConfigTraitsClass) {
            this.dittoConfigTraitsClass = dittoConfigTraitsClass;
            return this;
        }

        public Builder withDurationBetweenShadow(Duration durationBetweenShadow) {
            this.durationBetweenShadow = durationBetweenShadow;
            return this;
        }

        public Builder withModelIndex(ModelIndex index) {
            this.index = index;
            return this;
        }

        public Builder withReplyFallbackProxy(TransmutingProxy replyFallbackProxy) {
            this.replyFallbackProxy = replyFallbackProxy;
            return this;
        }

        public Builder withRequestFallbackProxy(TransmutingProxy requestFallbackProxy) {
            this.requestFallbackProxy = requestFallbackProxy;
            return this;
        }

        public Builder withReverseShadowModeThreshold(double reverseShadowModeThreshold) {
            this.reverseShadowModeThreshold = reverseShadowModeThreshold;
            return this;
        }

        public Builder withShadowModeThreshold(double shadowModeThreshold) {
            this.shadowModeThreshold = shadowModeThreshold;
            return this;
        }

        public Builder withStrategy(DittoStrategy strategy) {
            this.strategy = strategy;
            // The strategy's class is read at once, so a null strategy fails here; an unmapped
            // class sets the traits class to null.
            this.dittoConfigTraitsClass = DittoHandlerHelper.STRATEGY_TO_DITTO_TRAITS_MAP.get(strategy.getClass());
            return this;
        }
    }
}
