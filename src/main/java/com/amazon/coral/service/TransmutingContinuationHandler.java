/*
 * Wraps a ContinuationHandler so that failures in before or after are turned into a modeled error
 * reply on the job and then reported onward as a completion. Failures can be thrown synchronously
 * or passed to the continuation's fail, and both go through FailureTransmutingContinuation.
 * transmute first stores the failure on the job. It then picks the output error model: the most
 * specific declared error of the operation that the throwable is an instance of, else a synthetic
 * model for its class, else a synthetic model for an InternalFailure wrapping it. It then lets the
 * reply's TransmutingProxy build the reply value and emits failure metrics. before also
 * initializes chain metrics, which fail later records or marks as ignored.
 */
package com.amazon.coral.service;

import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.SyntheticTraits;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A variant of the {@link TransmutingHandler} that works with
 * {@link ContinuationHandler}s.
 */
public class TransmutingContinuationHandler
        implements ContinuationHandler, ChainComponentCollection {

    private static final Logger log =
            LogManager.getLogger(TransmutingContinuationHandler.class);

    private final ContinuationHandler delegate;

    @Override
    public void after(Job job, JobContinuation continuation) throws Throwable {
        // false marks this as the after phase, so addChainMetrics records it as such.
        final JobContinuation transmuter =
                new FailureTransmutingContinuation(false, continuation, job);
        try {
            // A synchronous throw goes through the same transmuter as an asynchronous failure, so
            // the caller's continuation sees the transmuted result rather than the raw exception.
            delegate.after(job, transmuter);
        } catch (Throwable f) {
            transmuter.fail(f);
        }
    }

    @Override
    public void before(Job job, JobContinuation continuation) throws Throwable {
        // Chain metrics are initialized before the delegate runs so that fail can later add to
        // them or mark them ignored.
        TransmutingHandler.initChainMetrics(job);
        final JobContinuation transmuter = new FailureTransmutingContinuation(true, continuation, job);
        try {
            delegate.before(job, transmuter);
        } catch (Throwable f) {
            transmuter.fail(f);
        }
    }

    /**
     * Non-static so that fail can call the enclosing handler's transmute.
     */
    public class FailureTransmutingContinuation implements JobContinuation {
        private final JobContinuation delegate;
        private final Job job;
        private final boolean before;


        public FailureTransmutingContinuation(boolean before, JobContinuation continuation, Job job) {
            this.delegate = continuation;
            this.job = job;
            this.before = before;
        }

        @Override
        public void complete(Void result) {
            // Success passes straight through to the wrapped continuation.
            this.delegate.complete(null);
        }

        @Override
        public void fail(Throwable f) {
            //Decide now whether chain metrics are ignored for this Throwable, because
            //the job.getFailure() may change when we transmute
            final boolean ignoreChainMetrics = TransmutingHandler.areChainMetricsIgnoredFor(job, f);
            // If transmuting or metric recording itself throws, that Throwable is sent to the
            // wrapped continuation's fail instead of complete.
            try {
                //On failure, immediately transmute the exception and call complete
                transmute(job, f);

                //Record our metrics or take note not to record them
                if (ignoreChainMetrics) {
                    // Uses job.getFailure() rather than f, because transmute may have replaced the
                    // failure with an InternalFailure.
                    TransmutingHandler.chainMetricsIgnoreThrowable(job, job.getFailure());
                } else {
                    TransmutingHandler.addChainMetrics(job, before);
                }

                // After transmuting, the failure is reported as a completion, because the error
                // now lives in the job's reply and output model.
                this.delegate.complete(null);
            } catch (Throwable trans) {
                this.delegate.fail(trans);
            }
        }
    }

    public TransmutingContinuationHandler(ContinuationHandler delegate) {
        super();
        if (delegate == null) {
            throw new IllegalArgumentException();
        }

        this.delegate = delegate;
    }

    /**
     * Finds the error model that best matches {@code t}.
     */
    private static Model getBestActualModel(Job job, Throwable t) {
        // The Java traits index is used only for the synthetic-model fallbacks below.
        final JavaTraitsIndex index =
                ModelIndexResolver.getResolverForJob(job).getJavaTraitsIndex(job);
        final ServiceModel service = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        final OperationModel operation = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);

        // Get the most appropriate model error.
        if (service != null && operation != null) {
            Model model = null;
            ModelIndex modelIndex = job.getModelIndex();
            // Each declared error is folded in, so the narrowest match wins whatever the order.
            // For example, with errors A and B where B extends A and t is a B, the result is B.
            for (Model.Id id : operation.getErrors()) {
                model = getMoreCompatible(model, modelIndex.getModel(id), t);
            }

            if (model != null) {
                return model;
            }
        }

        // Return an existing synthetic model.
        Model model = getSyntheticModel(t, index);
        if (model != null) {
            return model;
        }

        // Generate an error model.
        log.error("Internal Failure", t);
        // The InternalFailure is stored on the job so that transmute reads it back. The returned
        // synthetic model is looked up for InternalFailure's class and is null if the index has
        // none.
        t = new InternalFailure(t);
        job.setFailure(t);

        return getSyntheticModel(t, index);
    }

    /**
     * Returns candidate only when t is an instance of the candidate's Java class and that class is
     * the same as, or a subclass of, the current best's class. Any failure while resolving either
     * class keeps best.
     */
    private static Model getMoreCompatible(Model best, Model candidate, Throwable t) {
        final JavaTraits candidateTraits = candidate.getTraits(JavaTraits.class);

        try {
            final Class<?> candidateClass = TransmutingHandler.getClass(candidateTraits.getClassName());

            final boolean subtype = candidateClass.isInstance(t);
            if (!subtype) {
                return best;
            } else if (best != null) {
                final Class<?> bestClass =
                        TransmutingHandler
                                .getClass(best.getTraits(JavaTraits.class).getClassName());

                if (!bestClass.isAssignableFrom(candidateClass)) {
                    return best;
                }
            }

            return candidate;
        } catch (Throwable e1) {
            return best;
        }
    }

    private static Model getSyntheticModel(Throwable t, JavaTraitsIndex index) {
        final Model model = index.getModel(t.getClass());
        // A model found in the index is returned only if it carries SyntheticTraits; an index miss
        // returns null as well.
        return (model != null && model.getTraits(SyntheticTraits.class) == null)
                ? null : model;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TransmutingContinuationHandler) {
            final TransmutingContinuationHandler other = (TransmutingContinuationHandler) obj;

            // Equality and hashCode depend on the delegate alone.
            return delegate.equals(other.delegate);
        }

        return false;
    }

    /**
     * Obtains the best candidate model to transmute {@code t}.
     */
    public Model getBestModel(Job job, Throwable t) {
        return getBestActualModel(job, t);
    }

    @Override
    public Iterable<ChainComponent> getChainComponents() {
        // The delegate comes first, followed by the components it reports itself, one level deep.
        final Collection<ChainComponent> components = new LinkedList<>();
        components.add(delegate);

        final ChainComponentCollection chain;
        if (delegate instanceof ChainComponentCollection) {
            chain = (ChainComponentCollection) delegate;

            for (ChainComponent component : chain.getChainComponents()) {
                components.add(component);
            }
        }

        return Collections.unmodifiableCollection(components);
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
     * Transmutes the job exception using the transmuting proxy.
     */
    public void transmute(Job job, Throwable t) {
        // The proxy is taken from the reply's attributes; without one, only the output model and
        // metrics are set.
        final TransmutingProxy proxy =
                job.getReply().getAttribute(TransmutingProxy.INSTANCE);
        final ServiceModel service = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        final OperationModel operation = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);

        // The exception needs to be set before determining the model.
        job.setFailure(t);

        final StructureModel model = (StructureModel) getBestModel(job, t);
        t = job.getFailure(); // getBestModel may have replaced the failure.

        // The chosen model is recorded as the output model on both the job and its reply.
        job.setAttribute(ServiceConstant.SERVICE_OUTPUT_MODEL, model);
        job.getReply().setAttribute(ServiceConstant.SERVICE_OUTPUT_MODEL, model);

        try {
            if (proxy != null) {
                final Value value = new BeanValue(t);
                final Value reply;

                // A job-aware proxy also receives the job; otherwise only metrics, service,
                // operation, model and failure value are passed.
                if (proxy instanceof JobAwareTransmutingProxy) {
                    reply = ((JobAwareTransmutingProxy) proxy).transmute(job, job.getMetrics(),
                            service, operation, model, value);
                } else {
                    reply = proxy.transmute(job.getMetrics(), service, operation, model, value);
                }

                job.getReply().setValue(reply);
            } else if (log.isDebugEnabled()) {
                log.debug("No transmuting was performed since no proxy was set");
            }
        } catch (Throwable internal) {
            // A proxy failure replaces the job's failure with an InternalFailure, while the output
            // model stays the one chosen for the earlier failure.
            job.setFailure(new InternalFailure(internal));
        }

        // Metrics are emitted for job.getFailure(), that is, the final failure after any
        // replacement above.
        TransmutingHandler.emitFailureMetrics(job.getFailure(), job.getMetrics(), job);
    }

}
