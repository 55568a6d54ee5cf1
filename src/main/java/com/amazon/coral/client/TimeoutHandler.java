package com.amazon.coral.client;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.CallConfiguration;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.OperationMap;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.TTL;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler for configuring timeouts.
 */
public class TimeoutHandler extends AbstractHandler {
    /** Logger used to report when no service or operation name is found. */
    private static final Logger log = LogManager.getLogger(TimeoutHandler.class);

    /** Constant used for converting seconds to millis. */
    private static final double MILLIS_PER_SECOND
        = ((Number) TimeUnit.SECONDS.toMillis(1L)).doubleValue();

    /** Container for the configured operation specific timeouts.*/
    private final OperationMap<Long> configuredTimeouts;

    /**
     * Construct an instance of this TimeoutHandler.
     * @param configuredTimeouts A <service#operation, timeout> map of configured timeouts.
     */
    public TimeoutHandler(final Map<String, Long> configuredTimeouts) {
        this(ModelIndexes.createModelIndex(), configuredTimeouts);
    }

    /**
     * Construct an instance of this TimeoutHandler.
     * @param modelIndex The ModelIndex defines which services and operations are valid. required.
     * @param configuredTimeouts A <service#operation, timeout> map of configured timeouts.
     * @deprecated Use {@link #TimeoutHandler(Map)} instead.
     */
    @Deprecated
    public TimeoutHandler(final ModelIndex modelIndex, final Map<String, Long> configuredTimeouts) {
        if (modelIndex == null) {
            throw new IllegalArgumentException();
        }

        // A null map stays null and turns off per-operation lookups, but a ModelIndex is still
        // required.
        this.configuredTimeouts = (configuredTimeouts == null) ? null
                : new OperationMap<Long> (modelIndex, configuredTimeouts);
    }

    /**
     * Performs all of the operations which need to be performed before this
     * handler is invoked.
     *
     * @param job Job which contains the timeout options.
     */
    @Override
    public void before(final Job job) {
        // Both stay null when the request carries no CallConfiguration.
        Long callTimeout = null;
        Long jobTimeout = null;

        CallConfiguration callConfig = job.getRequest().getAttribute(CallConstant.CONFIGURATION);

        if (callConfig != null) {
            TimeoutAttachment timeoutAttach = callConfig.getAttachment(TimeoutAttachment.class);
            callTimeout = timeoutAttach != null ? timeoutAttach.getTimeoutMs() : null;

            DeadlineAttachment deadlineAttach = callConfig.getAttachment(DeadlineAttachment.class);
            if (deadlineAttach != null) {
                // Converts seconds to milliseconds. For example, 2.5 s remaining gives 2500.0.
                double timeRemaining = deadlineAttach.getDeadline().getSecondsRemaining() * MILLIS_PER_SECOND;
                // The cast truncates (0.0009 s gives 0), and a deadline already passed is clamped
                // to 0 ms.
                jobTimeout = Math.max(0, Long.valueOf((long) timeRemaining));
            }
        }

        // An explicit TimeoutAttachment wins; the configured per-operation value is consulted only
        // when the call sets none.
        if (callTimeout == null && configuredTimeouts != null) {
            CharSequence service = job.getRequest().getAttribute(ServiceConstant.SERVICE_NAME);
            CharSequence operation = job.getRequest().getAttribute(ServiceConstant.SERVICE_OPERATION_NAME);

            if (service != null && operation != null) {
                callTimeout = configuredTimeouts.get(service, operation);
            } else {
                log.error("No Service or Operation name found");
            }
        }

        Long timeout;
        // With both present the shorter applies. For example, a 5000 ms timeout with 2000 ms left
        // gives 2000.
        if (jobTimeout != null) {
            if (callTimeout != null) {
                timeout = Math.min(callTimeout, jobTimeout);
            } else {
                timeout = jobTimeout;
            }
        } else {
            timeout = callTimeout;
        }

        // With no timeout from any source, JOB_TTL is left unset.
        if (timeout != null) {
            job.setAttribute(Job.JOB_TTL, new TTL(timeout));
        }
    }
}
