package com.amazon.coral.core.instrumentation;

import com.amazon.coral.service.Job;

import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** A {@link ServiceInstrument} implementation that fans out calls to supplied instruments.
 * <ul>
 *   <li>exceptions encountered during {@link ServiceInstrument} methods invocations are logged and ignored</li>
 *   <li>invocations are tracked on the job, so a method is only invoked after the instrument point expected
 *   before it was invoked.</li>
 *   <li>It's domain specific - e.g. client instruments won't get passed to this, it only knows how to delegate calls to
 *   service instruments.</li>
 * </ul>
 */
final class ServiceInstrumentFanout implements ServiceInstrument {
  private static final Logger LOG = LogManager.getLogger(ServiceInstrumentFanout.class);
  private final List<ServiceInstrument> instruments;

  public ServiceInstrumentFanout(List<ServiceInstrument> instruments) {
    this.instruments = Objects.requireNonNull(instruments, "instruments cannot be null");
  }

  /**
   * Same contract as the client fanout: list order, a tracker gate per job, and failures logged
   * without stopping the remaining instruments.
   */
  private void fanout(Job job,
                      BiConsumer<ServiceInstrument, Job> toInvoke,
                      InstrumentPoints currentStage,
                      InstrumentPoints expectedPreviousStage) {
    // nothing to track when there are no instruments
    if (instruments.isEmpty()) {
      // Returning before the tracker records nothing, so a job never carries a tracker when no
      // instrument is installed.
      return;
    }
    // only invoke once the expected previous stage was invoked on this job
    if (!InstrumentPointTracker.shouldInvoke(job, currentStage, expectedPreviousStage)) {
      return;
    }

    for (ServiceInstrument instrument : instruments) {
      try {
        toInvoke.accept(instrument, job);
      } catch (Throwable e) {
        LOG.error("Instrumentation error in {}: {}", instrument.getClass(), instrument.getDebugInfo(e), e);
      }
    }
  }

  @Override
  public void afterActivity(Job job) {
    fanout(
        job,
        ServiceInstrument::afterActivity,
        InstrumentPoints.AFTER_ACTIVITY,
        InstrumentPoints.BEFORE_ACTIVITY);
  }

  /**
   * Written out rather than through fanout because the BiConsumer carries only the job, not the
   * two exception arguments.
   */
  @Override
  public void afterActivityComplete(Job job, Object marshallingException, Throwable unmarshallingException) {
    // nothing to track when there are no instruments
    if (instruments.isEmpty()) {
      return;
    }
    // the expected previous stage here ensures it is after there is an after activity call
    if (!InstrumentPointTracker.shouldInvoke(job, InstrumentPoints.ACTIVITY_COMPLETED, InstrumentPoints.AFTER_ACTIVITY)) {
      return;
    }

    for (ServiceInstrument instrument : instruments) {
      try {
        instrument.afterActivityComplete(job, marshallingException, unmarshallingException);
      } catch (Throwable e) {
        LOG.error("Instrumentation error in {}: {}", instrument.getClass(), instrument.getDebugInfo(e), e);
      }
    }
  }

  @Override
  public void afterRequestExecution(Job job) {
    fanout(
        job,
        ServiceInstrument::afterRequestExecution,
        InstrumentPoints.AFTER_REQUEST_EXECUTION,
        InstrumentPoints.BEFORE_REQUEST_EXECUTION);
  }

  @Override
  public void beforeActivity(Job job) {
    // Requires BEFORE_REQUEST_EXECUTION; AFTER_ACTIVITY then needs this, and ACTIVITY_COMPLETED
    // needs AFTER_ACTIVITY, forming one chain per job.
    fanout(
        job,
        ServiceInstrument::beforeActivity,
        InstrumentPoints.BEFORE_ACTIVITY,
        InstrumentPoints.BEFORE_REQUEST_EXECUTION);
  }

  @Override
  public void beforeRequestExecution(Job job) {
    // Only service point without a prerequisite, so every other service hook is skipped on jobs
    // that never passed here.
    fanout(
        job,
        ServiceInstrument::beforeRequestExecution,
        InstrumentPoints.BEFORE_REQUEST_EXECUTION,
        null);
  }

  @Override
  public String getDebugInfo(Throwable throwable) {
    return "This should not have happened. Please reach out to https://wiki.example/bin/view/Coral/Support";
  }

  @Override
  public void requestResumed(Job job) {
    // Needs REQUEST_SUSPENDED recorded earlier; the stage stays recorded, so a later resume also
    // passes without a new suspend.
    fanout(
        job,
        ServiceInstrument::requestResumed,
        InstrumentPoints.REQUEST_RESUMED,
        InstrumentPoints.REQUEST_SUSPENDED);
  }

  @Override
  public void requestSuspended(Job job) {
    // Suspension requires the request to have started, not an activity.
    fanout(
        job,
        ServiceInstrument::requestSuspended,
        InstrumentPoints.REQUEST_SUSPENDED,
        InstrumentPoints.BEFORE_REQUEST_EXECUTION);
  }
}
