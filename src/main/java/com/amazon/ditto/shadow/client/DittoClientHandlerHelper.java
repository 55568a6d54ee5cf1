/*
 * Checks client-side serialization by redoing it through shadow proxies and comparing the result
 * with what the regular path produced, and counts payload bytes. shadowBefore takes an outgoing
 * bean and its real bytes, re-serializes the bean through requestProxy and compares the two as
 * values built by the strategy; shadowAfter takes reply bytes and the real bean, deserializes
 * again through replyProxy and compares the beans. Each public method catches any Throwable from
 * its body, logs it, reports failure metrics and sets the shared previousFail flag instead of
 * passing the error on. Instances come only from Builder.
 */
package com.amazon.ditto.shadow.client;

import com.amazon.coral.client.CallConstant;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.ditto.shadow.AbstractDittoHandlerHelper;
import com.amazon.ditto.shadow.DittoStrategy;
import com.amazon.ditto.shadow.ShadowController;

import java.time.Duration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DittoClientHandlerHelper extends AbstractDittoHandlerHelper {

    private static final Logger LOG = LogManager.getLogger(DittoClientHandlerHelper.class);

    /**
     * Any builder field left unset is passed on as null; nothing is checked here.
     */
    private DittoClientHandlerHelper(final Builder builder) {
        super(
            builder.index,
            builder.strategy,
            builder.requestFallbackProxy,
            builder.replyFallbackProxy,
            builder.shadowModeThreshold,
            builder.reverseShadowModeThreshold,
            builder.durationBetweenShadow
        );
    }

    /**
     * Prefers the model index on the job and falls back to the index this helper was built with
     * only when the job has none.
     */
    private Model getModel(Job job, Model.Id id) {
        if (job.getModelIndex() != null) {
            return job.getModelIndex().getModel(id);
        }
        return index.getModel(id);
    }

    public void shadowAfter(Job job, Value valueBefore, Value valueAfter) {
        try {
            // Skips when shadowing is off or the request has CallConstant.WRAP set to
            // Boolean.TRUE; a missing or false attribute does not skip.
            if (!isDittoShadowEnabled()
                || Boolean.TRUE.equals(job.getRequest().getAttribute(CallConstant.WRAP))) {
                return;
            }
            ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
            OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);

            // Runs only when both models are present and the values are exactly a ByteValue before
            // and a BeanValue after; getClass equality means subclasses of either type do not
            // qualify, and any other case returns without metrics.
            if (serviceModel != null && operationModel != null
                && valueBefore != null && valueAfter != null
                && ByteValue.class.equals(valueBefore.getClass())
                && BeanValue.class.equals(valueAfter.getClass())) {

                BeanValue inputValue = (BeanValue) valueAfter;
                // The reply bytes are deserialized again through the reply proxy against the
                // operation's output model, and the bean the regular path produced is compared
                // with this shadow bean.
                BeanValue beanValue = (BeanValue) shadowTransmute(
                    job.getMetrics(), replyProxy, serviceModel, getOperationModel(job, operationModel),
                    getModel(job, operationModel.getOutput()), valueBefore);
                compare(
                    job,
                    inputValue,
                    beanValue,
                    strategy.shadowDeserializeSuccessMetric(),
                    strategy.criticalFailureMetric()
                );
            }
        } catch (Throwable t) {
            LOG.warn("Ditto shadowing failed on after", t);
            // On failure the deserialize success level is set to 0 and one critical failure is
            // counted.
            reportLevel(job, strategy.shadowDeserializeSuccessMetric(), 0D);
            reportCount(job, strategy.criticalFailureMetric(), 1.0D);
            previousFail.set(true);
        }
    }

    public void shadowBefore(Job job, Value valueBefore, Value valueAfter) {
        try {
            if (!isDittoShadowEnabled()) {
                return;
            }
            ServiceModel serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
            OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
            if (serviceModel == null || operationModel == null
                || valueBefore == null || valueAfter == null) {
                return;
            }
            // The exact-class check is the reverse of shadowAfter's: a BeanValue going in and a
            // ByteValue coming out.
            if (!(BeanValue.class.equals(valueBefore.getClass())
                && ByteValue.class.equals(valueAfter.getClass()))) {
                return;
            }
            BeanValue inputValue = (BeanValue) valueBefore;
            ByteValue byteValueBefore = (ByteValue) valueAfter;
            // Serializes the input bean again through the request proxy against the operation's
            // input model.
            ByteValue byteValue = (ByteValue) shadowTransmute(
                job.getMetrics(), requestProxy, serviceModel, operationModel,
                getModel(job, operationModel.getInput()), inputValue);
            // Both byte arrays are turned into values by the strategy before comparing, so parsed
            // values are compared rather than raw bytes, e.g. JSON text for the JSON strategies.
            Value valueB = strategy.getCoralValue(job, byteValue);
            Value valueA = strategy.getCoralValue(job, byteValueBefore);
            // The real bytes go first and the shadow bytes second.
            compare(
                job,
                valueA,
                valueB,
                strategy.shadowSerializeSuccessMetric(),
                strategy.criticalFailureMetric()
            );
        } catch (Throwable t) {
            LOG.warn("Ditto shadowing failed on before", t);
            reportCount(job, strategy.criticalFailureMetric(), 1.0D);
            reportLevel(job, strategy.shadowSerializeSuccessMetric(), 0D);
            previousFail.set(true);
        }
    }

    public void trackMetricsAfter(Job job, Value value) {
        try {
            if (value == null || !ByteValue.class.equals(value.getClass())) {
                return;
            }
            byte[] payload = ((ByteValue) value).getBytes();
            // A ByteValue whose bytes are null counts as 0, so it still reports a zero count
            // instead of failing.
            int length = payload != null ? payload.length : 0;
            reportCount(job, strategy.bytesDeserializedMetric(), length);
        } catch (Throwable t) {
            LOG.warn("Failed to track metrics for job on after", t);
            reportCount(job, strategy.criticalFailureMetric(), 1.0D);
            previousFail.set(true);
        }
    }

    public void trackMetricsBefore(Job job) {
        try {
            // Reads the request's value from the job itself, unlike trackMetricsAfter, which takes
            // the value as an argument.
            Value value =
                job.getRequest().getValue();
            if (value == null || !ByteValue.class.equals(value.getClass())) {
                return;
            }
            byte[] payload = ((ByteValue) value).getBytes();
            int length = payload != null ? payload.length : 0;
            reportCount(job, strategy.bytesSerializedMetric(), length);
        } catch (Throwable t) {
            LOG.warn("Failed to track metrics for job on before", t);
            reportCount(job, strategy.criticalFailureMetric(), 1.0D);
            previousFail.set(true);
        }
    }

    public static class Builder {

        private ModelIndex index;
        private TransmutingProxy replyFallbackProxy;
        private TransmutingProxy requestFallbackProxy;
        private DittoStrategy strategy;
        /**
         * Defaults: shadow threshold 1.0, reverse shadow threshold 0 and the controller's default
         * duration between shadows.
         */
        private double shadowModeThreshold = 1.0;
        private double reverseShadowModeThreshold = 0;
        private Duration durationBetweenShadow = ShadowController.DEFAULT_DURATION_BETWEEN_SHADOW;

        /**
         * Each call makes a new helper from the builder's current fields.
         */
        public DittoClientHandlerHelper build() {
            return new DittoClientHandlerHelper(this);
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

        public Builder withReverseShadowModeThreshold(double thresholdBound) {
            this.reverseShadowModeThreshold = thresholdBound;
            return this;
        }

        public Builder withShadowModeThreshold(double thresholdBound) {
            this.shadowModeThreshold = thresholdBound;
            return this;
        }

        public Builder withStrategy(DittoStrategy strategy) {
            this.strategy = strategy;
            return this;
        }
    }

}
