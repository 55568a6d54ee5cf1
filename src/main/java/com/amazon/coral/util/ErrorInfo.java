package com.amazon.coral.util;

import com.google.common.collect.Range;
import com.amazon.coral.model.ExceptionTraits;
import com.amazon.coral.model.FaultTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceConstant;

import java.util.Objects;

/**
 * Layout to package client, server, and framework error classifications.
 */
@SuppressWarnings("checkstyle:VisibilityModifier")
public final class ErrorInfo {

    /**
     * If set to true, report metrics based on HTTP status codes instead of pass/fault.
     */
    public static final Constant<Boolean> USE_HTTP_STATUS_FOR_ERROR_REPORTING
            = new Constant<>(Boolean.class, "Override to report error metrics based on HTTP status codes");

    private static final Constant<Boolean> REPORT_INJECTED_ERROR
            = new Constant<>(Boolean.class, "Report metrics as an error returned by fault injection");

    /**
     * ErrorInfo fields are final, so these shared instances are returned from every fromJob call.
     */
    private static final ErrorInfo NO_ERROR = new ErrorInfo(false, false, false);
    private static final ErrorInfo CLIENT_ERROR = new ErrorInfo(true, false, false);
    private static final ErrorInfo SERVER_ERROR = new ErrorInfo(false, true, false);
    /**
     * A framework error also sets the service flag, so isFault is true for it.
     */
    private static final ErrorInfo FRAMEWORK_ERROR = new ErrorInfo(false, true, true);
    /**
     * Only injectedError is set: containsError is true, but isFault is false.
     */
    private static final ErrorInfo INJECTED_ERROR = new ErrorInfo(false, false, false, true);

    // Range of HTTP status codes which do not indicate an error.
    // These are codes less than 400.
    private static final Range<Integer> nonErrorHttpCodeRange = Range.closedOpen(100, 400);

    // Range of HTTP status codes indicate a client error.
    private static final Range<Integer> clientErrorHttpCodeRange = Range.closedOpen(400, 500);

    /**
     * Caused by the client making an invalid or malformed request.
     * The exception type here is mapped to {@link com.amazon.coral.model.ExceptionTraits}
     */
    public final boolean clientCausedError;

    /**
     * Caused by the server beyond the client's control.
     * The service exception type here is mapped to {@link com.amazon.coral.model.FaultTraits}.
     */
    public final boolean serviceCausedError;

    /**
     * Caused due to internal framework related failure.
     * This exception type is categorized as {@link InternalFailure}.
     */
    public final boolean frameworkCausedError;

    /**
     * Caused due to an intentionally injected error.
     */
    public final boolean injectedError;

    /**
     * Constructor.
     *
     * @param clientCausedException client error
     * @param serviceCausedException service error
     * @param frameworkCausedException framework error
     */
    public ErrorInfo(final boolean clientCausedException, final boolean serviceCausedException,
            final boolean frameworkCausedException) {
        this(clientCausedException, serviceCausedException, frameworkCausedException, false);
    }

    /**
     * Constructor.
     *
     * @param clientCausedException client error
     * @param serviceCausedException service error
     * @param frameworkCausedException framework error
     * @param injectedError semantics added to record the injected error
     */
    public ErrorInfo(final boolean clientCausedException, final boolean serviceCausedException,
            final boolean frameworkCausedException, final boolean injectedError) {
        this.clientCausedError = clientCausedException;
        this.serviceCausedError = serviceCausedException;
        this.frameworkCausedError = frameworkCausedException;
        this.injectedError = injectedError;
    }

    /**
     * Get metrics error info from given job.
     *
     * @param job job
     * @return error info for metrics
     */
    public static ErrorInfo fromJob(final Job job) {
        Objects.requireNonNull(job);

        final Throwable failure = job.getFailure();
        // Order decides the result. The injected-error marker wins over everything, then
        // InternalFailure, then HTTP status if enabled, then model traits.
        if (Boolean.TRUE.equals(job.getAttribute(ErrorInfo.REPORT_INJECTED_ERROR))) {
            return INJECTED_ERROR;
        } else if (failure instanceof InternalFailure) {
            return FRAMEWORK_ERROR;
        } else if (Boolean.TRUE.equals(job.getAttribute(USE_HTTP_STATUS_FOR_ERROR_REPORTING))) {
            // Any status outside 100..499, such as 500 or above, is reported as a server error.
            final Integer httpStatusCode = job.getReply().getAttribute(HttpConstant.HTTP_STATUS_CODE);
            if (nonErrorHttpCodeRange.contains(httpStatusCode)) {
                return NO_ERROR;
            } else if (clientErrorHttpCodeRange.contains(httpStatusCode)) {
                return CLIENT_ERROR;
            } else {
                return SERVER_ERROR;
            }
        } else {
            final Model outputModel = job.getAttribute(ServiceConstant.SERVICE_OUTPUT_MODEL);
            // No output model means nothing failed to model, so it counts as no error.
            if (outputModel == null) {
                return NO_ERROR;
            }

            // FaultTraits is checked first, so a model with both traits counts as a server error.
            if (outputModel.getTraits(FaultTraits.class) != null) {
                return SERVER_ERROR;
            }

            // If the model is marked as an exception then it's a client error
            if (outputModel.getTraits(ExceptionTraits.class) != null) {
                return CLIENT_ERROR;
            }

            return NO_ERROR;
        }
    }

    /**
     * Get an instance of {@link Constant} for this class to use to mark Job that were
     * triggered by error injections.  This is a Coral internal method to facilitate
     * automatically tagging/reporting of the injected errors.
     *
     * @return constant to set on the job to mark it as an injected error
     */
    public static Constant<Boolean> getReportInjectedErrorConstant() {
        // In Thread.getStackTrace, index 0 is getStackTrace itself, 1 is this method and 2 is the
        // caller. So only callers in the fault injection package get the constant.
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length == 0 || !stackTrace[2].getClassName().startsWith("com.amazon.coral.service.faultinjection")) {
            throw new RuntimeException("Coral internal method to support fault injection");
        }
        return REPORT_INJECTED_ERROR;
    }

    /**
     * Whether this includes any error.
     * @return whether any of the error types is true
     */
    public boolean containsError() {
        // Injected errors count here, although isFault ignores them.
        return clientCausedError
            || serviceCausedError
            || frameworkCausedError
            || injectedError;
        
    }

    /**
     * Whether this includes any fault.
     * @return whether it includes any fault type
     */
    public boolean isFault() {
        // Client and injected errors are not faults.
        return frameworkCausedError || serviceCausedError;
    }
}
