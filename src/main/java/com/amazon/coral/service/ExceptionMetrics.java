package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.util.ErrorInfo;

import javax.measure.unit.SI;

/**
 * Add metrics based on exceptions thrown by the service.
 */
final class ExceptionMetrics {

    /**
     * Invoked upon completion of job processing.
     * 
     * @param job
     *            the completed job
     * @param processingTime
     *            the total processing time
     */
    public static void onJobComplete(Job job, long processingTime) {
        ErrorInfo errorInfo = ErrorInfo.fromJob(job);
        Metrics metrics = job.getMetrics();
        // All four counts are recorded on every job, as true or false, so each counter gets a
        // sample even for successful jobs.
        metrics.addCount("Fault", errorInfo.serviceCausedError);
        metrics.addCount("Error", errorInfo.clientCausedError);
        metrics.addCount("Failure", errorInfo.frameworkCausedError);
        metrics.addCount("Injected", errorInfo.injectedError);
        Throwable throwable = job.getFailure();
        if (throwable == null) {
            if (!errorInfo.containsError()) {
                // SuccessTime needs both no failure on the job and no error reported by ErrorInfo.
                metrics.addTime("SuccessTime", processingTime, SI.NANO(SI.SECOND));
            }
        } else {
            Model outModel = job.getAttribute(ServiceConstant.SERVICE_OUTPUT_MODEL);
            String name;
            if (throwable instanceof InternalFailure) {

                name = "InternalFailure";

            } else if (outModel != null) {

                // The error name is taken from the output model's name.
                name = outModel.getId().getName();

            } else {
                name = "Unknown";
            }
            // The prefix precedence is service, client, injected, then framework. For example, a
            // client error whose output model is named X is counted as "Error:X".
            String prefix = errorInfo.serviceCausedError ? "Fault" : errorInfo.clientCausedError ? "Error" : errorInfo.injectedError ? "Injected" : "Failure";
            job.getMetrics().addCount(prefix + ":" + name, true);
        }
    }

    private ExceptionMetrics() {}
}
