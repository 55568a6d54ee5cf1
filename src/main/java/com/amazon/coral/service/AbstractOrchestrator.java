package com.amazon.coral.service;

import com.amazon.coral.model.ModelIndex;
import com.sun.management.ThreadMXBean;

import java.lang.management.ManagementFactory;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Straightforward implementation of an {@link Orchestrator} that generates some metrics.
 *
 */
abstract class AbstractOrchestrator implements Orchestrator, ChainComponentCollection {
    private static final String ENABLE_ALLOCATION_METRICS_PROP = "coral.allocationMetricsEnabled";
    static final String MEMORY_ALLOCATED_METRIC = "MemoryAllocatedDuringRequest";
    private static final boolean ALLOCATION_METRICS_ENABLED;

    // Allocation metrics are on unless the system property disables them
    static {
        // Enabled unless the property is set to something other than "true", compared ignoring
        // case. An exception while reading the property leaves the metrics enabled.
        boolean isEnabled = true;
        try {
            isEnabled = Boolean.parseBoolean(System.getProperty(ENABLE_ALLOCATION_METRICS_PROP, "true"));
        } catch (Exception e) {
            // Swallow
        }
        ALLOCATION_METRICS_ENABLED = isEnabled;

    }

    /**
     * Null when the platform bean is unavailable or is not the com.sun extension; allocation
     * metrics are then skipped.
     */
    private final ThreadMXBean threadMXBean = getThreadManagementBean();
    private final Handler handler;
    private final Logger log = LogManager.getLogger(AbstractOrchestrator.class);
    private final AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * Create a new {@link AbstractOrchestrator} that orchestrates the specified
     * values.
     *
     * @param handler the {@link Handler} to orchestrate
     * @param index   the {@link ModelIndex} of the {@link Job}s to process
     *
     * @throws IllegalArgumentException if any argument is {@code null}
     */
    public AbstractOrchestrator(final Handler handler, final ModelIndex index) {
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        // The index is validated but not kept.
        if (index == null) {
            throw new IllegalArgumentException();
        }
        this.handler = handler;
    }

    private static ThreadMXBean getThreadManagementBean() {
        try {
            return (ThreadMXBean) ManagementFactory.getThreadMXBean();
        } catch (Throwable t) {
            // No usable thread management bean: allocation tracking is disabled.
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofHandlingOrchestrator(getClass(), this.handler.describe());
    }

    /**
     * Do the work of orchestrating the job.
     *
     */
    public void doWork(final Job job) throws InterruptedException {
        // The count includes this request, so a lone request reports 1. The finally block
        // decrements it even if metric reporting throws.
        int currentCount = this.requestCount.incrementAndGet();

        try {
            // Only for service requests, those without a CLIENT_REQUEST attribute. Bytes are
            // measured on the current thread only, so allocation by work on other threads is not
            // counted.
            final boolean areAllocationMetricsRequired = ALLOCATION_METRICS_ENABLED
                    && this.threadMXBean != null
                    && job.getAttribute(ServiceConstant.CLIENT_REQUEST) == null;
            final long initialAllocatedBytes = areAllocationMetricsRequired
                    ? threadMXBean.getThreadAllocatedBytes(Thread.currentThread().getId()) : -1;

            final long handlerStart = System.nanoTime();
            job.getMetrics().addProperty("RequestId", job.getId());
            job.getMetrics().addCount("OutstandingRequests", currentCount, Unit.ONE);
            // before and after run back to back. Any Throwable from either one becomes an
            // InternalFailure on the job instead of propagating.
            try {
                this.handler.before(job);
                this.handler.after(job);
            } catch (final Throwable t) {
                job.setFailure(new InternalFailure(t));
            }
            final long handlerEnd = System.nanoTime();
            // Clamped so a negative duration is never reported.
            final long handlerTime = Math.max(0, handlerEnd - handlerStart);

            Throwable failure = job.getFailure();

            // An interruption is wrapped here so the check below logs it and puts it on the reply.
            if (failure instanceof InterruptedException) {
                // Report interruptions as internal failures.
                failure = new InternalFailure(failure.getMessage(), failure);
            }

            // Only internal failures are logged and attached to the reply. Other failures stay on
            // the job only.
            if (failure instanceof InternalFailure) {
                this.log.error("Encountered a FAILURE during orchestration: RequestId: {}", job.getId(), failure);
                job.getReply().setAttribute(ServiceConstant.SERVICE_FAILURE, failure);
            }

            // Exception metrics are recorded here for service requests only.
            if (job.getAttribute(ServiceConstant.CLIENT_REQUEST) == null) {
                ExceptionMetrics.onJobComplete(job, handlerTime);
            }

            if (areAllocationMetricsRequired) {
                long finalAllocatedBytes = threadMXBean.getThreadAllocatedBytes(Thread.currentThread().getId());
                long allocatedDuringRequest = finalAllocatedBytes - initialAllocatedBytes;
                job.getMetrics().addCount(MEMORY_ALLOCATED_METRIC, allocatedDuringRequest, NonSI.BYTE);
            }

        } finally {
            this.requestCount.decrementAndGet();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Iterable<ChainComponent> getChainComponents() {
        // The handler comes first, followed by its own components in their iteration order.
        final LinkedList<ChainComponent> result = new LinkedList<ChainComponent>();

        // Add the handler as the first component
        result.add(this.handler);

        // Then, if the handler is a ChainComponentCollection, add all its components as well
        if (this.handler instanceof ChainComponentCollection) {
            final ChainComponentCollection handlerComponentCollection = (ChainComponentCollection) this.handler;
            final Iterable<ChainComponent> handlerComponents = handlerComponentCollection.getChainComponents();
            for (final ChainComponent component : handlerComponents) {
                result.add(component);
            }
        }

        // Make the list read only and return it
        return Collections.unmodifiableCollection(result);
    }
}
