package com.amazon.coral.service;

import com.amazon.coral.core.instrumentation.InstrumentPoint;
import com.amazon.coral.core.instrumentation.InstrumentPoints;
import com.amazon.coral.core.instrumentation.InstrumentUtil;
import com.amazon.coral.core.instrumentation.ServiceInstrument;

/**
 * A handler which exposes an instrument for service instrumentation. This handler instruments the
 * first service call and ignores any subsequent calls to prevent instrument double counting data.
 */
@InstrumentPoint({InstrumentPoints.BEFORE_REQUEST_EXECUTION, InstrumentPoints.AFTER_REQUEST_EXECUTION})
final class ServiceInstrumentationHandler extends AbstractHandler implements ContinuationHandler {

    /** Claims the handle for a job; may not be reassigned in subsequent calls. */
    static final Constant<ServiceInstrumentationHandler> SERVICE_INSTRUMENT_HANDLER_SET = new Constant<>(ServiceInstrumentationHandler.class,
            "Service Instrument handler set on the job");

    /** The service instrument for handling instrument points */
    private static final ServiceInstrument SERVICE_INSTRUMENT = InstrumentUtil.getServiceInstrument();

    // Only the instance that claimed the job records the end. Before and after are therefore
    // counted once per job, even with several of these handlers in the chain.
    @Override
    public void after(Job job) throws Throwable {
        if (isClaimedByThis(job)) {
            SERVICE_INSTRUMENT.afterRequestExecution(job);
        }
    }

    @Override
    public void before(Job job) throws Throwable {
        // Require claim
        if (isClaimed(job)) {
            return;
        }

        // Require that CLIENT_REQUEST is not set because
        // instrumentation for client request would have handled the request already
        Object request = job.getAttribute(ServiceConstant.CLIENT_REQUEST);

        // A job carrying CLIENT_REQUEST is left unclaimed, so it is instrumented neither before
        // nor after here.
        if (request == null) {
            // The claim is made first, so it stands even if the instrument throws.
            claim(job);
            SERVICE_INSTRUMENT.beforeRequestExecution(job);
        }
    }

    @Override
    public void after(Job job, JobContinuation continuation) throws Throwable {
        // If the synchronous form throws, complete is not called.
        after(job); // delegate to the synchronous form.
        continuation.complete(null);
    }

    @Override
    public void before(Job job, JobContinuation continuation) throws Throwable {
        before(job); // delegate to the synchronous form.
        continuation.complete(null);
    }

    public ServiceInstrumentationHandler() {
    }

    private void claim(Job job) {
        job.setAttribute(SERVICE_INSTRUMENT_HANDLER_SET, this);
    }

    private boolean isClaimed(Job job) {
        return job.getAttribute(SERVICE_INSTRUMENT_HANDLER_SET) != null;
    }

    private boolean isClaimedByThis(Job job) {
        return job.getAttribute(SERVICE_INSTRUMENT_HANDLER_SET) == this;
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(ServiceInstrumentationHandler.class);
    }
}
