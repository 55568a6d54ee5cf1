package com.amazon.coral.client;

import com.amazon.coral.annotation.BsfError;
import com.amazon.coral.annotation.BsfErrorType;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.service.Handler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler that writes the availability metrics and client statistics for client jobs.
 *
 */
public class AvailabilityMetricHandler implements Handler {
    
    private static final Logger log = LogManager.getLogger(
            AvailabilityMetricHandler.class);
    
    /**
     * The name of the availability metric.
     */
    private static final String AVAILABILITY_METRIC = "Availability:Critical";

    /**
     * Writes the client availability metrics after the SDK finishes 
     * processing a job.  
     * 
     * @param job the job the SDK just processed 
     */
    @Override
    public void after(Job job) {
        
        Throwable throwable = job.getFailure();
        
        // Compute the availability
        int available = isAvailable(throwable) ? 100 : 0;
        
        // Write out the availability to the job's metrics
        Metrics metrics = job.getMetrics();
        try {
            // Written as 100 or 0 percent per job, so the average over jobs gives the availability
            // rate.
            metrics.addLevel(AVAILABILITY_METRIC, available, NonSI.PERCENT);
        } catch(Exception ex) {
            // Do not allow the client to break just because the metric can't
            // be written out.
            log.warn("Error trying to write the availability metric." +
                "  Ignoring and continuing.", ex);
        }

        // Client statistics are optional; without this attribute only the metric above is written.
        ClientStatistics clientStats =
            job.getAttribute(ClientStatistics.CLIENT_STATISTICS);

        if (clientStats != null) {
            clientStats.addCount("req", 1, Unit.ONE);
            Integer statusCode = job.getReply()
                    .getAttribute(HttpConstant.HTTP_STATUS_CODE);

            if (statusCode != null) {
                // Integer division groups codes by class, e.g. 503 is counted as "sc5".
                clientStats.addCount("sc" + statusCode / 100, 1, Unit.ONE);
            }
            if (throwable != null) {
                // Recording 0 on failure and 1 on success makes the "ok" average the success
                // ratio.
                clientStats.addAverage("ok", 0, Unit.ONE);
                // Each failure adds to at most one of these counters, and other failure types add
                // to none.
                if (throwable instanceof HttpTimeoutException) {
                    clientStats.addCount("Timeout", 1, Unit.ONE);
                } else if (throwable instanceof HttpConnectionTimeoutException) {
                    clientStats.addCount("ConnTimeout", 1, Unit.ONE);
                } else if (throwable instanceof HttpFailureException) {
                    clientStats.addCount("HttpFailure", 1, Unit.ONE);
                }
            } else {
                clientStats.addAverage("ok", 1, Unit.ONE);
            }
        }
    }

    /**
     * Does nothing.
     * 
     * @param job the job about to be processed
     */
    @Override
    public void before(Job job) {
        // Do nothing
    }
    
    /**
     * Check whether a throwable is an availability failure
     * 
     * @param throwable Throwable to check
     * @return true if the throwable doesn't indicate the availability failure
     */
    public boolean isAvailable(Throwable throwable) {
        
        // Any failure without a BsfError annotation of type BadArgs counts as unavailable.
        boolean result = false;

        // If no error, clearly success.
        if(throwable == null) {
            return true;
        }
        
        // If an unchecked BadArgs, report it as a failure not an availability 
        // issue.
        if(throwable.getClass().isAnnotationPresent(BsfError.class) &&
            BsfErrorType.BadArgs.equals(
                throwable.getClass().getAnnotation(BsfError.class).value())) {
            
            // Caller errors such as BackOffException and ThrottlingException carry BadArgs, so
            // they count as available.
            result = true;
        }
               
        return result;
    }
}
