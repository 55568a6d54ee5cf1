package com.amazon.coral.service;

import com.amazon.coral.annotation.NonPropagating;
import com.google.common.annotations.VisibleForTesting;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.SyntheticTraits;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;
import com.amazon.coral.util.ErrorInfo;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A {@link Handler} that delegates to another {@link Handler} and transmutes any {@link Throwable} thrown by it into
 * the {@link Job}'s failure and, if a {@link TransmutingProxy} is set on the {@link Reply}, into the reply's
 * {@link Value}.
 */
public class TransmutingHandler implements Handler {

    /**
     * Exactly one of these four counters is incremented per failed job; initChainMetrics seeds all
     * four with zero.
     */
    private static final String CHAIN_POST_ERROR = "ChainPostprocessingError";

    private static final String CHAIN_POST_FAULT = "ChainPostprocessingFault";

    private static final String CHAIN_PRE_ERROR = "ChainPreprocessingError";

    private static final String CHAIN_PRE_FAULT = "ChainPreprocessingFault";

    public static final String INVALID_PROPAGATION_METRIC_NAME = "InvalidExceptionPropagation";

    /**
     * Filled lazily by getClass and never evicted.
     */
    private static final Map<String, Class<?>> classCache = new ConcurrentHashMap<String, Class<?>>();

    /**
     * Adds an error or fault metric for the chain stating when the job's failure happened.
     *
     * @param job
     *            The processed job.
     * @param preprocessing
     *            True if the failure occured during preprocessing, false otherwise.
     */
    public static void addChainMetrics(final Job job, final boolean preprocessing) {
        // No failure. So, nothing to do here.
        final Throwable exception = job.getFailure();
        // A job with no failure adds no counts, so all four chain counters stay at the zeros from
        // initChainMetrics.
        if (exception == null) {
            return;
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("Job Failed. because:", exception);
        }

        // Skip chain metrics if layers are explicitly ignoring them
        if (JobUtil.areChainMetricsIgnoredFor(job, exception)) {
            LOG.debug("Skipping chain metrics for throwable", exception);
            return;
        }

        final ErrorInfo errorInfo = ErrorInfo.fromJob(job);
        final boolean fault = errorInfo.isFault();

        // Fault versus error comes from ErrorInfo for the job; the flag only chooses pre or post.
        if (fault && preprocessing) {
            job.getMetrics().addCount(CHAIN_PRE_FAULT, 1, Unit.ONE);
        } else if (fault && !preprocessing) {
            job.getMetrics().addCount(CHAIN_POST_FAULT, 1, Unit.ONE);
        } else if (!fault && preprocessing) {
            job.getMetrics().addCount(CHAIN_PRE_ERROR, 1, Unit.ONE);
        } else if (!fault && !preprocessing) {
            job.getMetrics().addCount(CHAIN_POST_ERROR, 1, Unit.ONE);
        }

    }

    /**
     * @param j
     *            Coral request
     * @param e
     *            Throwable from the request
     * @return True if the throwable and service model has been marked as an exception to not have chain metrics.
     */
    @Deprecated
    public static boolean areChainMetricsIgnoredFor(final Job j, final Throwable e) {
        return JobUtil.areChainMetricsIgnoredFor(j, e);
    }

    @Deprecated
    public static void chainMetricsIgnoreThrowable(final Job job, final Throwable t) {
        JobUtil.chainMetricsIgnoreThrowable(job, t);
    }

    @VisibleForTesting
    public static void clearPropagationState() {
        PROPAGATED_EXCEPTION_COUNTS.clear();
    }

    /**
     * Publishes metrics for exception propagation.
     *
     * @param exception
     *            The failure exception that is about to be made available to clients.
     * @param metrics
     *            The metrics to record exception propagation metrics against.
     * @param job
     *            The job being processed
     */
    public static void emitFailureMetrics(final Throwable exception, final Metrics metrics, final Job job) {
        // check for @NonPropagating annotated exceptions and add metrics
        if (exception != null && job.getAttribute(ServiceConstant.CLIENT_REQUEST) == null
                && exception.getClass().isAnnotationPresent(NonPropagating.class)) {
            // The metric is added on every match; only the warning below is capped.
            metrics.addCount(INVALID_PROPAGATION_METRIC_NAME, 1D, Unit.ONE);
            // The per-class counter advances only while warn logging is enabled.
            if (LOG.isWarnEnabled()) {
                AtomicLong propagationCount = new AtomicLong(0);
                // putIfAbsent returns null when this call inserted the counter, so the stored one
                // is read back instead.
                propagationCount = PROPAGATED_EXCEPTION_COUNTS.putIfAbsent(exception.getClass(),
                        new AtomicLong(0));
                if (propagationCount == null) {
                    propagationCount = PROPAGATED_EXCEPTION_COUNTS.get(exception.getClass());
                }
                long count = propagationCount.incrementAndGet();
                // At most MAX_PROPAGATION_ERRORS warnings per exception class until
                // clearPropagationState. With a limit of 100, the 100th warning reports 0 more and
                // the 101st is not logged.
                if (count <= MAX_PROPAGATION_ERRORS) {
                    LOG.warn(String.format("This service is improperly propagating an exception of type %s. " +
                            "This warning may become an ERROR in the future. " +
                            "This message will be logged at most %d more time(s) for this exception type. " +
                            "See https://wiki.example/index.php/InvalidExceptionPropagation",
                            exception.getClass(),
                            MAX_PROPAGATION_ERRORS - propagationCount.get()), exception);
                }
            }
        }
    }

    /**
     * Picks a declared error model of the operation that matches t, then a synthetic model for t's
     * class, and otherwise replaces the job failure with an InternalFailure.
     */
    private static Model getBestActualModel(final Job j, final Throwable t) {

        final ServiceModel service = j.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        final OperationModel operation = j.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        if (service != null && operation != null) {

            final ModelIndex index = j.getModelIndex();

            Model model = null;
            final Iterable<Model.Id> modelIds = operation.getErrors();
            // Order matters: among matching models the broadest one wins. For t of class Derived,
            // both [Base, Derived] and [Derived, Base] give Base.
            for (final Model.Id modelId : modelIds) {
                model = getMoreCompatible(model, index.getModel(modelId), t);
            }
            if (model != null) {
                return model;
            }
        }

        final Model exceptionModel = getSyntheticModel(t);
        if (exceptionModel != null) {
            return exceptionModel;
        }

        // We didn't find a corresponding model for the exception
        // All we can do is log it, and finally return an InternalFailure
        LOG.error("Internal Failure", t);
        final InternalFailure internal = new InternalFailure(t);
        // transmute reads the failure back after this call, so the reply carries the
        // InternalFailure rather than t.
        j.setFailure(internal);
        return getSyntheticModel(internal);
    }

    public static Class<?> getClass(final String name) throws Throwable {
        // Concurrent misses may both call Class.forName; the later put only replaces the entry. A
        // load failure propagates and nothing is cached.
        Class<?> clazz = classCache.get(name);
        if (clazz == null) {
            clazz = Class.forName(name);
            classCache.put(name, clazz);
        }
        return clazz;
    }

    private static JavaTraitsIndex getJavaTraitsIndex() {
        return instance;
    }

    private static Model getMoreCompatible(final Model old, final Model model, final Throwable t) {
        final JavaTraits trait = model.getTraits(JavaTraits.class);
        try {
            final Class<?> clazz = getClass(trait.getClassName());
            if (clazz.isInstance(t)) {
                if (old != null) {
                    final JavaTraits oldTrait = old.getTraits(JavaTraits.class);
                    final Class<?> oldClazz = getClass(oldTrait.getClassName());
                    // Keep the earlier match when it is a supertype of the new one.
                    if (oldClazz.isAssignableFrom(clazz)) {
                        return old;
                    }
                }
                return model;
            }
        } catch (final Throwable t2) {
            // We shouldn't get any exceptions because we know the class
            // exists, but in that case, we can't say whether or not the old
            // or new exception was more compatible, so just assume the old one
        }
        return old;
    }

    private static Model getSyntheticModel(final Throwable t) {
        final JavaTraitsIndex index = getJavaTraitsIndex();
        Model exceptionModel = index.getModel(t.getClass());
        // Only models marked with SyntheticTraits are used; any other model found for the class
        // counts as none.
        if (exceptionModel != null && exceptionModel.getTraits(SyntheticTraits.class) == null) {
            exceptionModel = null;
        }
        return exceptionModel;
    }

    /**
     * Initializes the fault count and error count metrics for the chain.
     *
     * @param job
     *            The job to track these metrics for
     */
    public static void initChainMetrics(final Job job) {
        final Metrics metrics = job.getMetrics();
        metrics.addCount(CHAIN_PRE_FAULT, 0, Unit.ONE);
        metrics.addCount(CHAIN_POST_FAULT, 0, Unit.ONE);
        metrics.addCount(CHAIN_PRE_ERROR, 0, Unit.ONE);
        metrics.addCount(CHAIN_POST_ERROR, 0, Unit.ONE);
    }

    /**
     * Non-final, so tests in this package can replace the logger.
     */
    @VisibleForTesting
    static Logger LOG = LogManager.getLogger(TransmutingHandler.class);

    /**
     * Built once when the class is loaded, from the detected model index.
     */
    private static final JavaTraitsIndex instance =
            JavaTraitsIndex.getCachedIndex(new DetectedModelIndexFactory().newModelIndex());

    private static final ConcurrentHashMap<Class<?>, AtomicLong> PROPAGATED_EXCEPTION_COUNTS
    = new ConcurrentHashMap<Class<?>, AtomicLong>();

    public static final Long MAX_PROPAGATION_ERRORS = 100L;

    private final Handler delegate;

    /**
     * Constructs a new {@link TransmutingHandler} delegating to the given {@link Handler}.
     *
     * @param delegate
     *            the handler to delegate to
     */
    public TransmutingHandler(final Handler delegate) {
        // equals, hashCode and toString all dereference the delegate.
        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        this.delegate = delegate;
    }

    @Override
    public void after(final Job job) throws Throwable {
        try {
            delegate.after(job);
        } catch (final Throwable t) {
            // Decided on the original throwable, before transmute may replace the job failure.
            final boolean areChainMetricsIgnored = areChainMetricsIgnoredFor(job, t);

            transmute(job, t);

            if (!areChainMetricsIgnored) {
                addChainMetrics(job, false);
            } else {
                // Registers the failure as it stands after transmute, which may be an
                // InternalFailure, so later checks still skip it.
                chainMetricsIgnoreThrowable(job, job.getFailure());
            }
        }
    }

    @Override
    public void before(final Job job) throws Throwable {
        // All requests need a fault metric, even if it didn't run.
        initChainMetrics(job);
        try {
            delegate.before(job);
        } catch (final Throwable t) {
            // Decided on the original throwable, before transmute may replace the job failure.
            final boolean areChainMetricsIgnored = areChainMetricsIgnoredFor(job, t);

            transmute(job, t);

            if (!areChainMetricsIgnored) {
                addChainMetrics(job, true);
            } else {
                chainMetricsIgnoreThrowable(job, job.getFailure());
            }
        }
    }

    @Override
    public boolean equals(final Object other) {

        // Wrappers are equal when their delegates are, consistent with hashCode.
        if (other instanceof TransmutingHandler) {
            return delegate.equals(((TransmutingHandler) other).delegate);
        }
        return false;
    }

    /**
     * Finds the model that best describes the given failure, falling back to an {@link InternalFailure} if none is
     * found.
     */
    public Model getBestModel(final Job j, final Throwable t) {
        return TransmutingHandler.getBestActualModel(j, t);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        return "Transmuted " + delegate.toString();
    }

    /**
     * Sets the {@code t} as the job's failure and, if a {@link TransmutingProxy#INSTANCE} proxy is set on the
     * {@link Reply}, sets the reply's {@link Value} to the transmuted failure.
     *
     * @param j
     *            the {@link Job} processing the request
     * @param t
     *            the {@link Throwable} to transmute
     */
    public void transmute(final Job j, final Throwable t) {

        final Reply reply = j.getReply();
        final TransmutingProxy proxy = reply.getAttribute(TransmutingProxy.INSTANCE);
        final ServiceModel service = j.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        final OperationModel operation = j.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        // Set before getBestModel, which may overwrite it with an InternalFailure.
        j.setFailure(t);
        // The cast is outside the try below, so a model that is not a StructureModel throws out of
        // transmute.
        final StructureModel model = (StructureModel) getBestModel(j, t);
        // Read back, since getBestModel may have replaced the failure.
        final Throwable throwable = j.getFailure();
        j.setAttribute(ServiceConstant.SERVICE_OUTPUT_MODEL, model);
        reply.setAttribute(ServiceConstant.SERVICE_OUTPUT_MODEL, model);
        try {
            if (proxy != null) {
                final BeanValue value = new BeanValue(throwable);
                final Value toReply;
                // The job-aware variant also receives the job.
                if (proxy instanceof JobAwareTransmutingProxy) {
                    toReply = ((JobAwareTransmutingProxy) proxy)
                            .transmute(j, j.getMetrics(), service, operation, model, value);
                } else {
                    toReply = proxy.transmute(j.getMetrics(), service, operation, model, value);
                }
                reply.setValue(toReply);
            } else {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("No transmuting was performed since no proxy was set");
                }
            }
        } catch (final Throwable transmutingException) {
            // The output model attributes set above remain; only the job failure changes.
            j.setFailure(new InternalFailure(transmutingException));
        }
        // Publish metrics for any exception that might propagate further
        emitFailureMetrics(j.getFailure(), j.getMetrics(), j);
    }
}
