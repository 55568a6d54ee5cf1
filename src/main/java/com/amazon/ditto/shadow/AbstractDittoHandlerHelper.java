package com.amazon.ditto.shadow;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.NullMetricsFactory;
import com.amazon.coral.model.DittoConfigTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.monitoring.PeriodicMetrics;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.LosslessConfigHandler;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.TransmutingProxyDelegateOperationModel;
import com.amazon.coral.service.TransmutingProxyOptions;
import com.amazon.coral.service.http.HandlerMetricsEmitter;
import com.amazon.coral.value.Value;
import com.amazon.ditto.CoralValueComparator;
import com.amazon.ditto.Serializer;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.measure.quantity.Duration;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The helper class implements Ditto shadow functionalities.
 */
public abstract class AbstractDittoHandlerHelper {

    /**
     * Marker set on a job once Ditto has claimed it.
     */
    public static final Constant<Boolean> DITTO_CLAIM_MARKER = new Constant<>(Boolean.class,
            "A marker to add on a job to indicate whether the job has been claimed by Ditto");

    /**
     * nano to seconds unit
     */
    private static final Unit<Duration> NANO_TO_SECONDS = SI.NANO(SI.SECOND);

    /**
     * the logger
     */
    private static final Logger LOG = LogManager.getLogger(AbstractDittoHandlerHelper.class);

    /**
     * Set once a staging configuration has been rolled back.
     */
    private static final AtomicBoolean DITTO_STAGE_ROLLED_BACK = new AtomicBoolean(false);

    /**
     * Flag indicating that the previous shadow test has failed in mismatch.
     */
    protected final AtomicBoolean previousFail = new AtomicBoolean();

    /**
     * The dynamic model for the service
     */
    protected final ModelIndex index;

    /**
     * The strategy class implements the shadow behaviors.
     */
    protected final DittoStrategy strategy;

    /**
     * The fallback transmuting proxy for replies
     */
    protected final TransmutingProxy replyFallbackProxy;

    /**
     * The fallback transmuting proxy for requests
     */
    protected final TransmutingProxy requestFallbackProxy;

    /**
     * whether Ditto is forced on.
     */
    private final boolean forceDitto;

    /**
     * the mode used for Ditto
     */
    private final DittoMode mode;

    /**
     * the serializer associated to the helper. The serializer can be shared by reply and request ditto specific
     * transmuting proxy
     */
    protected final Serializer serializer;

    /**
     * whether the initialization on ditto handler helper has failed.
     */
    private final boolean initFailed;

    /**
     * Periodic metrics registration
     */
    static {
        // Runs once per class load, so all helper instances share this emitter registration.
        PeriodicMetrics.register(new HandlerMetricsEmitter(2));
    }

    /**
     * Creates the helper with a roll-up of 1.0 and the default duration between shadow tests
     *
     * @param index
     *            the mapped model
     * @param strategy
     *            the Ditto strategy
     * @param requestFallbackProxy
     *            the initial request transmuting proxy before Ditto
     * @param replyFallbackProxy
     *            the Ditto fallback transmuting proxy can be same as requestFallbackProxy
     */
    public AbstractDittoHandlerHelper(final ModelIndex index,
            final DittoStrategy strategy,
            final TransmutingProxy requestFallbackProxy,
            final TransmutingProxy replyFallbackProxy)
    {
        // Defaults: rollup 1.0, canary success report rate 0.0, no forced Ditto, no traits class.
        this(
                index,
                strategy,
                requestFallbackProxy,
                replyFallbackProxy,
                1.0,
                0.0,
                ShadowController.DEFAULT_DURATION_BETWEEN_SHADOW);
    }

    /**
     * Helper method to report a count metric
     *
     * @param job
     *            the job for the current request
     * @param metric
     *            the metric name
     * @param value
     *            the metric value
     */
    public static void reportCount(final Job job, final String metric, final double value) {
        reportCount(job.getMetrics(), metric, value);
    }

    /**
     * Helper method to report a level metric
     *
     * @param job
     *            the job for the current request
     * @param metric
     *            the metric name
     * @param value
     *            the metric value
     */
    public static void reportLevel(final Job job, final String metric, final double value) {
        reportLevel(job.getMetrics(), metric, value);
    }

    /**
     * Compare the Ditto Coral value to the existing Coral value and report the metrics
     *
     * @param job
     *            the job of the current request
     * @param existingReturnValue
     *            the existing return value
     * @param dittoReturnValue
     *            the Ditto return value
     * @param metricMatchName
     *            the level metric name for the match
     * @param metricDifferenceName
     *            the level metric name for the difference
     *
     * @return whether the comparison is a match
     */
    public final boolean compare(final Job job,
            final Value existingReturnValue,
            final Value dittoReturnValue,
            final String metricMatchName,
            final String metricDifferenceName)
    {
        // Uses the job variant with considerIdenticalEvents true, so a mismatch can also roll back
        // staging configs.
        return compare(
                job,
                existingReturnValue,
                dittoReturnValue,
                metricMatchName,
                metricDifferenceName,
                true);
    }

    /**
     * Whether ditto is enabled on the job
     *
     * @param job
     *            the job
     *
     * @return whether ditto is enabled
     */
    public final boolean isDittoEnabled(final Job job) {
        // forceDitto bypasses both the init failure and the controller. Otherwise init must have
        // succeeded and the controller must choose ENABLED for this job.
        return forceDitto
                || (!initFailed && DittoMode.ENABLED.equals(dittoModeController.getDittoMode(job)));
    }

    /**
     * @param index
     *            the mapped model
     * @param strategy
     *            the Ditto strategy
     * @param requestFallbackProxy
     *            the initial request transmuting proxy before Ditto
     * @param replyFallbackProxy
     *            the Ditto fallback transmuting proxy can be same as requestFallbackProxy
     * @param rollup
     *            the roll-up percentage
     * @param durationBetweenSampling
     *            the duration between shadow tests
     */
    public AbstractDittoHandlerHelper(final ModelIndex index,
            final DittoStrategy strategy,
            final TransmutingProxy requestFallbackProxy,
            final TransmutingProxy replyFallbackProxy,
            final double rollup,
            final double canarySuccessReportRate,
            final java.time.Duration durationBetweenSampling)
    {
        this(
                index,
                strategy,
                requestFallbackProxy,
                replyFallbackProxy,
                rollup,
                canarySuccessReportRate,
                durationBetweenSampling,
                false);
    }

    /**
     * Helper method to report a count metric
     *
     * @param metrics
     *            the metrics object for the current job
     * @param metric
     *            the metric name
     * @param value
     *            the metric value
     */
    public static void reportCount(final Metrics metrics, final String metric,
            final double value)
    {
        // A null metric name is skipped, so callers can pass null to turn one metric off.
        if (metric == null) {
            return;
        }
        // Any Throwable from the metrics object is logged and dropped, so metric reporting never
        // fails the request.
        try {
            metrics.addCount(metric, value, Unit.ONE);
        } catch (Throwable e) {
            AbstractDittoHandlerHelper.LOG.warn("Failed to report metric " + metric);
        }
    }

    /**
     * Helper method to report a level metric
     *
     * @param metrics
     *            the metrics object for the current job
     * @param metric
     *            the metric name
     * @param value
     *            the metric value
     */
    public static void reportLevel(final Metrics metrics, final String metric,
            final double value)
    {
        if (metric == null) {
            return;
        }
        try {
            metrics.addLevel(metric, value, Unit.ONE);
        } catch (Throwable e) {
            AbstractDittoHandlerHelper.LOG.warn("Failed to report metric " + metric);
        }
    }

    /**
     * Compare the Ditto Coral value to the existing Coral value and report the metrics. The comparator
     * is configured to consider identical events
     *
     * @param metrics
     *            the metrics object for the current job
     * @param existingReturnValue
     *            the existing return value
     * @param dittoReturnValue
     *            the Ditto return value
     * @param metricMatchName
     *            the level metric name for the match
     * @param metricDifferenceName
     *            the level metric name for the difference
     *
     * @return whether the comparison is a match
     */
    public final boolean compare(final Metrics metrics,
            final Value existingReturnValue,
            final Value dittoReturnValue,
            final String metricMatchName,
            final String metricDifferenceName)
    {
        return compare(
                metrics,
                existingReturnValue,
                dittoReturnValue,
                metricMatchName,
                metricDifferenceName,
                true);
    }

    /**
     * Whether ditto is enabled, without a job
     *
     * @return whether ditto is enabled
     */
    public final boolean isDittoEnabled() {
        // Same rule as the job variant, but the controller is asked with a null job.
        return forceDitto
                || (!initFailed && DittoMode.ENABLED.equals(dittoModeController.getDittoMode(null)));
    }

    /**
     * @param index
     *            the mapped model
     * @param strategy
     *            the Ditto strategy
     * @param requestFallbackProxy
     *            the initial request transmuting proxy before Ditto
     * @param replyFallbackProxy
     *            the Ditto fallback transmuting proxy can be same as requestFallbackProxy
     * @param rollup
     *            the roll-up percentage
     * @param durationBetweenSampling
     *            the duration between shadow tests
     * @param forceDitto
     *            whether the Ditto is forced on
     */
    public AbstractDittoHandlerHelper(final ModelIndex index,
            final DittoStrategy strategy,
            final TransmutingProxy requestFallbackProxy,
            final TransmutingProxy replyFallbackProxy,
            final double rollup,
            final double canarySuccessReportRate,
            final java.time.Duration durationBetweenSampling,
            final boolean forceDitto)
    {
        this(
                index,
                strategy,
                requestFallbackProxy,
                replyFallbackProxy,
                rollup,
                canarySuccessReportRate,
                durationBetweenSampling,
                forceDitto,
                null);
    }

    /**
     * Compare the Ditto Coral value to the existing Coral value, report the metrics and roll back
     * staging configurations when they differ
     *
     * @param job
     *            the job of the current request
     * @param existingReturnValue
     *            the existing return value
     * @param dittoReturnValue
     *            the Ditto return value
     * @param metricMatchName
     *            the level metric name for the match
     * @param metricDifferenceName
     *            the level metric name for the difference
     * @param considerIdenticalEvents
     *            whether to consider identical event for the comparison results
     * @return whether is it no difference
     */
    public boolean compare(final Job job,
            final Value existingReturnValue,
            final Value dittoReturnValue,
            final String metricMatchName,
            final String metricDifferenceName,
            final boolean considerIdenticalEvents)
    {
        // Only this job-based variant triggers the staging rollback. The Metrics-based compare
        // just reports.
        final boolean isMatch = compare(
                job.getMetrics(),
                existingReturnValue,
                dittoReturnValue,
                metricMatchName,
                metricDifferenceName,
                considerIdenticalEvents);
        // A comparator failure makes compare return true, so it never causes a rollback.
        if (!isMatch) {
            onComparisonFailure(job);
        }
        return isMatch;
    }

    /**
     * @param index
     *            the mapped model
     * @param strategy
     *            the Ditto strategy
     * @param requestFallbackProxy
     *            the initial request transmuting proxy before Ditto
     * @param replyFallbackProxy
     *            the Ditto fallback transmuting proxy can be same as requestFallbackProxy
     * @param rollup
     *            the roll-up percentage
     * @param durationBetweenSampling
     *            the duration between shadow tests
     * @param forceDitto
     *            whether the Ditto is forced on
     * @param traitsClass
     *            the class of the trait to read
     */
    public AbstractDittoHandlerHelper(final ModelIndex index,
            final DittoStrategy strategy,
            final TransmutingProxy requestFallbackProxy,
            final TransmutingProxy replyFallbackProxy,
            final double rollup,
            final double canarySuccessReportRate,
            final java.time.Duration durationBetweenSampling,
            final boolean forceDitto,
            final Class<? extends DittoConfigTraits> traitsClass)
    {
        // All four collaborators are required. The exception carries no message.
        if ((index == null) || (strategy == null) || (requestFallbackProxy == null)
                || (replyFallbackProxy == null))
        {
            throw new IllegalArgumentException();
        }
        this.index = index;
        this.strategy = strategy;
        this.replyFallbackProxy = replyFallbackProxy;
        this.requestFallbackProxy = requestFallbackProxy;
        this.forceDitto = forceDitto;

        // Forcing Ditto overrides whatever mode the strategy reports.
        if (forceDitto) {
            mode = DittoMode.ENABLED;
        } else {
            mode = strategy.getMode();
        }

        // Locals let each final field be assigned exactly once, whether or not initialization
        // succeeds.
        Serializer serializer = null;
        TransmutingProxy replyProxy = null;
        TransmutingProxy requestProxy = null;
        boolean initFailure = false;

        // In DISABLED mode, the serializer and both proxies stay null while initFailed stays
        // false.
        if (mode != DittoMode.DISABLED) {
            try {
                // The serializer is built first because both proxies are built from it.
                serializer = strategy.newSerializer(index);
                replyProxy = strategy.newReplyProxy(serializer, index, replyFallbackProxy);
                requestProxy = strategy.newRequestProxy(serializer,
                        index,
                        requestFallbackProxy);
            } catch (Throwable e) {
                if (forceDitto) {
                    // When forced, failures are not hidden by a fallback.
                    throw e;
                }
                // All three are reset together, so a partial setup is never kept.
                LOG.warn("Ditto failed to initialize, falling back to existing implementation", e);
                initFailure = true;
                serializer = null;
                replyProxy = null;
                requestProxy = null;
            }
        }
        this.serializer = serializer;
        this.initFailed = initFailure;
        this.replyProxy = replyProxy;
        this.requestProxy = requestProxy;
        // The controller is built even after an init failure. Callers check initFailed separately.
        this.dittoModeController = new DittoModeController(index,
                traitsClass,
                mode,
                durationBetweenSampling,
                rollup,
                canarySuccessReportRate);
    }

    /**
     * Compare the Ditto Coral value to the existing Coral value and report the metrics
     *
     * @param metrics
     *            the metrics object for the current job
     * @param existingReturnValue
     *            the existing return value
     * @param dittoReturnValue
     *            the Ditto return value
     * @param metricMatchName
     *            the level metric name for the match
     * @param metricDifferenceName
     *            the level metric name for the difference
     * @param considerIdenticalEvents
     *            whether to consider identical event for the comparison results
     * @return whether is it no difference
     */
    public boolean compare(final Metrics metrics,
            final Value existingReturnValue,
            final Value dittoReturnValue,
            final String metricMatchName,
            final String metricDifferenceName,
            final boolean considerIdenticalEvents)
    {
        try {
            final CoralValueComparator.ComparatorResult result = CoralValueComparator.compareAndDiff(
                    existingReturnValue,
                    dittoReturnValue,
                    considerIdenticalEvents);
            if (result.isDifferent()) {
                // This flag is only ever set, never cleared here, so one difference changes later
                // reporting for this helper.
                this.previousFail.set(true);
                final String diff = result.toString();
                if (DittoMode.DITTO_SOURCE != DittoMode.DittoModeSource.AUTO_ENABLED) {
                    // Difference logged at error level unless Ditto was auto-enabled
                    LOG.error("DittoShadowDebug - " + diff);
                } else {
                    LOG.info("DittoShadowDebug - " + diff);
                }
                metrics.addProperty("DittoShadowDebug", diff);
                // The count is true when the difference is not just identical events.
                metrics.addCount("Ditto.R10.Shadow.Difference.Events",
                        !result.areIdenticalEvents());
                if (result.getDifferenceClass() != null) {
                    metrics.addProperty("Ditto.R10.Shadow.Difference.Class",
                            result.getDifferenceClass().toString());
                }
                // On a difference the match level is 0 and the difference level is 1.
                reportLevel(metrics, metricMatchName, 0.0);
                reportLevel(metrics, metricDifferenceName, 1.0);
                return false;
            }
            // The difference level is reported as 0 only after a failure has been seen. Before
            // that only the match level appears.
            if (this.previousFail.get()) {
                reportLevel(metrics, metricDifferenceName, 0.0);
            }
            reportLevel(metrics, metricMatchName, 1.0);
        } catch (Throwable e) {
            // A comparator failure is not treated as a difference.
            LOG.warn("Ditto shadow comparator failed", e);
        }
        // Also reached when the comparator throws, so comparator errors count as a match.
        return true;
    }

    /**
     * To report rolledBack if necessary
     *
     * @param metrics
     *            the metrics to report to
     */
    public static void reportRolledBack(final Metrics metrics) {
        addRolledBackCount(metrics);
    }

    /**
     * Returns operation model for the given job
     * 
     * @return getOperationModel
     */
    public static OperationModel getOperationModel(final Job job, final OperationModel model) {
        // If lossless config is set on the job, wrap the operation model with transmuting proxy options.
        Boolean ditto_lossless_config = job.getAttribute(LosslessConfigHandler.LOSSLESS_CONFIG);
        // A missing attribute counts as false.
        if ((ditto_lossless_config != null) && ditto_lossless_config) {
            TransmutingProxyOptions options = new TransmutingProxyOptions(true);
            return new TransmutingProxyDelegateOperationModel(model, options);
        } else {
            return model;
        }
    }

    /**
     * The controller to handle traffic rollup and rollback
     */
    private final DittoModeController dittoModeController;

    /**
     * the Ditto reply transmuting proxy
     */
    protected final TransmutingProxy replyProxy;
    /**
     * the Ditto request transmuting proxy
     */
    protected final TransmutingProxy requestProxy;

    /**
     * Add the rolledBack count to metrics if necessary.
     */
    private static void addRolledBackCount(final Metrics metrics) {
        // The flag is static and shared by every helper, so any rollback in the process makes all
        // helpers emit this count.
        if  (DITTO_STAGE_ROLLED_BACK.get()) {
            metrics.addCount("Ditto.Mode.Staging.RolledBack", true);
        }
    }

    /**
     * @return a Metrics object which is a no-op
     */
    public static Metrics nullMetrics() {
        // A new no-op factory is made per call.
        final NullMetricsFactory metricsFactory = new NullMetricsFactory();
        return metricsFactory.newMetrics();
    }

    /**
     * RollBack the mode, automatically report when the rollBack happens
     */
    private void onComparisonFailure(final Job job) {
        // The static flag latches on the first rollback and is never reset in this class.
        if (dittoModeController.rollBackStagingDittoConfigs(job)) {
            DITTO_STAGE_ROLLED_BACK.compareAndSet(false, true);
        }

    }

    /**
     * Run the Shadow Transmute and report the time
     *
     * @param metrics
     * @param shadowTransmutingProxy
     * @param dittoSerializableServiceModel
     * @param dittoSerializableOperationModel
     * @param dittoSerializableInputModel
     * @param in
     * @return The Output of the shadow transmuting proxy
     */
    public static <X extends Value, Y extends Value> X shadowTransmute(
            final Metrics metrics,
            final TransmutingProxy shadowTransmutingProxy,
            final ServiceModel dittoSerializableServiceModel,
            final OperationModel dittoSerializableOperationModel,
            final Model dittoSerializableInputModel,
            final Y in)
    {

        // The proxy gets no-op metrics, so only this timer reaches the caller's metrics. The time
        // is recorded in finally, so it is recorded even when transmute throws.
        final long start = System.nanoTime();
        try {
            return shadowTransmutingProxy.transmute(nullMetrics(),
                    dittoSerializableServiceModel,
                    dittoSerializableOperationModel,
                    dittoSerializableInputModel,
                    in);
        } finally {
            metrics.addTime("ShadowTransmuterTime",
                    System.nanoTime() - start,
                    NANO_TO_SECONDS);
        }
    }

    /**
     * Whether ditto can claim the job
     *
     * @return true iff ditto can claim the job
     */
    public final boolean canClaim(final Job job) {
        try {
            // A strategy error refuses the claim, unless Ditto is forced, in which case it
            // propagates.
            return strategy.canClaim(job);
        } catch (Throwable e) {
            if (forceDitto) {
                throw e;
            }
            LOG.warn("Ditto handler helper failed on canClaim", e);
            return false;
        }
    }

    /**
     * Marks the job as claimed by Ditto and hands it to the strategy.
     *
     * @param job
     */
    public final void claim(final Job job) {
        // The marker is set before handing off, so didClaim is true even if strategy.claim throws.
        job.setAttribute(DITTO_CLAIM_MARKER, Boolean.TRUE);
        // The proxies are null when the mode is DISABLED or initialization failed.
        strategy.claim(job, requestProxy, replyProxy);
    }

    /**
     * Whether the job carries the Ditto claim marker.
     * @return true if Ditto has claimed the job
     */
    public final boolean didClaim(final Job job) {
        final Boolean ditto_claim_marker = job.getAttribute(DITTO_CLAIM_MARKER);
        // A missing marker means not claimed.
        return (ditto_claim_marker != null) ? ditto_claim_marker : false;
    }

    /**
     * @param job
     */
    public final void installReplyTransmutingProxy(final Job job) {
        strategy.installReplyTransmutingProxy(job, replyProxy);
    }

    /**
     * @param job
     */
    public final void installRequestTransmutingProxy(final Job job) {
        strategy.installRequestTransmutingProxy(job, requestProxy);
    }

    /**
     * Whether the shadow test is enabled
     *
     * @return whether is shadow test is enabled
     */
    public final boolean isDittoShadowEnabled() {
        // Uses the fixed mode from construction, not the per-job controller decision.
        return !initFailed && DittoMode.SHADOW.equals(mode);
    }

    /**
     * Whether we should do a reverse shadow.
     *
     * @param job
     *            the job for possibly a reverse shadow test
     *
     * @return whether the current job should have a reverse shadow test
     */
    public final boolean shouldReverseShadowJob(final Job job) {
        return !initFailed && dittoModeController.shouldReverseShadowJob(job);
    }

    /**
     * Whether we should do a shadow test.
     *
     * @param job
     *            the job for possibly a shadow test
     *
     * @return whether the current job should have a shadow test
     */
    public final boolean shouldShadowJob(final Job job) {
        return !initFailed && dittoModeController.shouldShadowJob(job);
    }

    /**
     * @param job
     *            the job for the exception
     */
    public final void trackDittoInitFailure(final Job job) {
        if (initFailed) {
            // Emitted only when initialization failed, with level 1.0.
            reportLevel(job, strategy.initFailureMetric(), 1.0);
        }
    }
}
