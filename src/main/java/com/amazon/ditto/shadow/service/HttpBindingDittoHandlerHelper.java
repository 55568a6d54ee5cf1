/*
 * Chooses, per job, which request and reply serializers handle an HTTP-binding call: the primary
 * proxies, the fallback proxies, a shadow path that runs both and compares them, or a
 * reverse-shadow path that runs only the primary and counts it. getRequestTransmutingProxy and
 * getReplyTransmutingProxy hold that choice, using the enabled, reverse-shadow and shadow checks
 * inherited from the base class. The shadow paths always return the fallback result and record
 * metrics from the comparison or the failure. Instances come only from Builder, which fills in a
 * default strategy and reads the force flag from a system property when none was given.
 */
package com.amazon.ditto.shadow.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.DittoConfigTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.ditto.shadow.AbstractDittoHandlerHelper;
import com.amazon.ditto.shadow.DittoStrategy;
import com.amazon.ditto.shadow.ShadowController;

import java.time.Duration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class HttpBindingDittoHandlerHelper extends AbstractDittoHandlerHelper {
    private static final Logger LOG = LogManager.getLogger(HttpBindingDittoHandlerHelper.class);
    /**
     * Field initializers run after the superclass constructor returns, so these wrap whatever
     * requestProxy and replyProxy hold at that point; they are built once and shared by every job.
     */
    private final TransmutingProxy reverseShadowRequestProxy = new ReverseShadowTransmutingProxy(this.requestProxy);
    private final TransmutingProxy reverseShadowResponseProxy = new ReverseShadowTransmutingProxy(this.replyProxy);

    private HttpBindingDittoHandlerHelper(ModelIndex index, DittoStrategy strategy, TransmutingProxy coralRequestProxy, TransmutingProxy coralReplyProxy, double shadowModeThreshold, double reverseShadowModeThreshold, Duration durationBetweenShadow, boolean forceDitto, Class<? extends DittoConfigTraits> dittoConfigTraitsClass) {
        super(index, strategy, coralRequestProxy, coralReplyProxy, shadowModeThreshold, reverseShadowModeThreshold, durationBetweenShadow, forceDitto, dittoConfigTraitsClass);
    }

    /**
     * Boolean.getBoolean is true only when the system property exists and equals "true", ignoring
     * case; an unset property gives false.
     */
    public static boolean getDittoEnabledFromProperty() {
        return Boolean.getBoolean("forceDittoForRestJson");
    }

    // Serves the fallback result; the Ditto result is only compared against it and reported.
    private TransmutingProxy getShadowRequestProxy() {
        return new TransmutingProxy() {
            @Override
            public <X extends Value, Y extends Value> X transmute(Metrics metrics, ServiceModel serviceModel, OperationModel operationModel, Model model, Y value) throws SerializationException {
                // The fallback runs outside the try, so its own SerializationException reaches the
                // caller, while any failure in the shadow work below is contained.
                Value fallbackResponse = HttpBindingDittoHandlerHelper.this.requestFallbackProxy.transmute(metrics, serviceModel, operationModel, model, value);

                // Declared outside the try so the catch can report a zero against it; it stays
                // null if the strategy call on the next line is what threw.
                String metricKey = null;

                try {
                    metricKey = HttpBindingDittoHandlerHelper.this.strategy.shadowDeserializeSuccessMetric();

                    Value response = HttpBindingDittoHandlerHelper.shadowTransmute(metrics, HttpBindingDittoHandlerHelper.this.requestProxy, serviceModel, operationModel, model, value);

                    HttpBindingDittoHandlerHelper.this.compare(metrics, fallbackResponse, response, metricKey, HttpBindingDittoHandlerHelper.this.strategy.criticalFailureMetric());

                    // Counted only when both the shadow transmute and the comparison finish; a
                    // failure skips this count, unlike the response path, which counts in a
                    // finally block.
                    HttpBindingDittoHandlerHelper.reportCount(metrics, "Ditto.Mode.Shadowed", 1.0D);

                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    // Checks the wrapped cause, not t itself, so only exceptions that wrap a cause
                    // whose message contains "malformed input" raise the extra malformed-input
                    // level.
                    if (cause != null && cause.getMessage() != null && cause.getMessage().contains("malformed input")) {
                        HttpBindingDittoHandlerHelper.reportLevel(metrics, "Ditto.R10.Shadow.Malformed.Input", 1.0D);
                    }

                    HttpBindingDittoHandlerHelper.LOG.warn("Something went wrong while shadowing request. Request will be handled normally but this should not have happened. Please report this to the Coral Team. https://support.example/", t);
                    // The success metric is set to 0 and the critical-failure metric to 1, marking
                    // this request as a failed shadow even though the caller still gets a good
                    // result.
                    HttpBindingDittoHandlerHelper.reportLevel(metrics, metricKey, 0.0D);
                    HttpBindingDittoHandlerHelper.reportLevel(metrics, HttpBindingDittoHandlerHelper.this.strategy.criticalFailureMetric(), 1.0D);
                }

                // The primary result is only compared and then discarded; the caller always gets
                // the fallback value, cast unchecked to the requested type.
                return (X) fallbackResponse;
            }
        };
    }

    /**
     * Built anew for each job because it captures the job, and it reports to job.getMetrics()
     * rather than the metrics argument passed to transmute.
     */
    private TransmutingProxy getShadowResponseProxy(final Job job) {
        return new TransmutingProxy() {
            @Override
            public <X extends Value, Y extends Value> X transmute(Metrics metrics, ServiceModel serviceModel, OperationModel operationModel, Model model, Y value) throws SerializationException {
                Value fallbackResponse = HttpBindingDittoHandlerHelper.this.replyFallbackProxy.transmute(job.getMetrics(), serviceModel, operationModel, model, value);
                try {
                    Value dittoResponse = HttpBindingDittoHandlerHelper.shadowTransmute(job.getMetrics(), HttpBindingDittoHandlerHelper.this.replyProxy, serviceModel, operationModel, model, value);

                    // Output is compared only when both serializers produced raw bytes; each is
                    // turned back into a value through the strategy first, so differences in byte
                    // layout alone do not count as a mismatch. Other value types skip the
                    // comparison but are still counted as shadowed.
                    if (fallbackResponse instanceof ByteValue && dittoResponse instanceof ByteValue) {
                        Value oldCoralValue = HttpBindingDittoHandlerHelper.this.strategy.getCoralValue(job, (ByteValue) fallbackResponse);

                        Value shadowCoralValue = HttpBindingDittoHandlerHelper.this.strategy.getCoralValue(job, (ByteValue) dittoResponse);

                        HttpBindingDittoHandlerHelper.this.compare(job, oldCoralValue, shadowCoralValue, HttpBindingDittoHandlerHelper.this.strategy.shadowSerializeSuccessMetric(), HttpBindingDittoHandlerHelper.this.strategy.criticalFailureMetric(), false);
                    }
                } catch (Throwable t) {
                    HttpBindingDittoHandlerHelper.LOG.warn("Something went wrong while shadowing response. Response will be handled normally but this should not have happened. Please report this to the Coral Team. https://support.example/", t);
                    HttpBindingDittoHandlerHelper.reportLevel(job, HttpBindingDittoHandlerHelper.this.strategy.shadowSerializeSuccessMetric(), 0.0D);
                    HttpBindingDittoHandlerHelper.reportLevel(job, HttpBindingDittoHandlerHelper.this.strategy.criticalFailureMetric(), 1.0D);
                } finally {
                    // In finally, so the shadowed count rises by 1 for every shadowed reply,
                    // whether the comparison passed, failed or threw.
                    HttpBindingDittoHandlerHelper.reportCount(job, "Ditto.Mode.Shadowed", 1.0D);
                }

                return (X) fallbackResponse;
            }
        };
    }

    /**
     * Sends every call to the wrapped primary proxy, with no fallback and no comparison, and adds
     * 1 to the reverse-shadowed count; exceptions from the primary proxy reach the caller.
     */
    public static final class ReverseShadowTransmutingProxy implements TransmutingProxy {
        private final TransmutingProxy dittoProxy;

        private ReverseShadowTransmutingProxy(TransmutingProxy dittoProxy) {
            this.dittoProxy = dittoProxy;
        }

        @Override
        public <X extends Value, Y extends Value> X transmute(Metrics metrics, ServiceModel serviceModel, OperationModel operationModel, Model model, Y value) throws SerializationException {
            Value dittoResponse = this.dittoProxy.transmute(metrics, serviceModel, operationModel, model, value);

            HttpBindingDittoHandlerHelper.reportCount(metrics, "Ditto.Mode.ReverseShadowed", 1.0D);

            return (X) dittoResponse;
        }
    }

    /**
     * Order sets precedence: an enabled job always uses the primary proxy, even when it would also
     * be picked for reverse shadowing or shadowing; reverse shadowing beats shadowing, and a job
     * matching none uses the fallback.
     */
    public TransmutingProxy getReplyTransmutingProxy(Job job) {
        if (isDittoEnabled(job))
            return this.replyProxy;
        if (shouldReverseShadowJob(job))
            return this.reverseShadowResponseProxy;
        if (shouldShadowJob(job))
            return getShadowResponseProxy(job);
        return this.replyFallbackProxy;
    }

    /**
     * Same precedence as the reply side, but the shadow proxy here does not capture the job and
     * records to the metrics passed into transmute.
     */
    public TransmutingProxy getRequestTransmutingProxy(Job job) {
        if (isDittoEnabled(job))
            return this.requestProxy;
        if (shouldReverseShadowJob(job))
            return this.reverseShadowRequestProxy;
        if (shouldShadowJob(job))
            return getShadowRequestProxy();
        return this.requestFallbackProxy;
    }

    public static class Builder {
        private ModelIndex index;
        private TransmutingProxy replyFallbackProxy;
        private TransmutingProxy requestFallbackProxy;
        private DittoStrategy strategy;
        /**
         * A Boolean rather than a boolean so that build can tell "never set" (null) from an
         * explicit false.
         */
        private Boolean forceDitto;
        private Class<? extends DittoConfigTraits> dittoConfigTraitsClass;
        /**
         * Defaults of 1.0 for shadowing and 0.0 for reverse shadowing are passed to the base class
         * unchanged if the caller sets nothing.
         */
        private double shadowModeThreshold = 1.0D;
        private double reverseShadowModeThreshold = 0.0D;
        private Duration durationBetweenShadow = ShadowController.DEFAULT_DURATION_BETWEEN_SHADOW;

        public Builder withIndex(ModelIndex index) {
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

        public Builder withStrategy(DittoStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder withForceDitto(boolean forceDitto) {
            this.forceDitto = forceDitto;
            return this;
        }

        public Builder withDittoTraitsClass(Class<? extends DittoConfigTraits> dittoConfigTraitsClass) {
            this.dittoConfigTraitsClass = dittoConfigTraitsClass;
            return this;
        }

        public Builder withShadowModeThreshold(double shadowModeThreshold) {
            this.shadowModeThreshold = shadowModeThreshold;
            return this;
        }

        public Builder withReverseShadowModeThreshold(double reverseShadowModeThreshold) {
            this.reverseShadowModeThreshold = reverseShadowModeThreshold;
            return this;
        }

        public Builder withDurationBetweenShadow(Duration durationBetweenShadow) {
            this.durationBetweenShadow = durationBetweenShadow;
            return this;
        }

        public HttpBindingDittoHandlerHelper build() {
            if (this.strategy == null)
                this.strategy = new FallbackOnlyDittoStrategy();
            // The system property is read when build is called, not when the Builder is created,
            // and only if withForceDitto was never called.
            if (this.forceDitto == null)
                this.forceDitto = Boolean.valueOf(HttpBindingDittoHandlerHelper.getDittoEnabledFromProperty());
            // The fallback proxies go into the coralRequestProxy and coralReplyProxy slots; index
            // and dittoConfigTraitsClass pass through even if null, since build does not check
            // them.
            return new HttpBindingDittoHandlerHelper(this.index, this.strategy, this.requestFallbackProxy, this.replyFallbackProxy, this.shadowModeThreshold, this.reverseShadowModeThreshold, this.durationBetweenShadow, this.forceDitto.booleanValue(), this.dittoConfigTraitsClass);
        }
    }
}
