package com.amazon.coral.core.instrumentation;

import com.amazon.coral.service.Job;

import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** A {@link ClientInstrument} implementation that fans out calls to supplied instruments.
 * <ul>
 *   <li>exceptions encountered during {@link ClientInstrument} methods invocations are logged and ignored</li>
 *   <li>invocations are tracked on the job, so a method is only invoked after the instrument point expected
 *   before it was invoked.</li>
 *   <li>It's domain specific - e.g. service instruments won't get passed to this, it only knows how to delegate calls to
 *   client instruments.</li>
 * </ul>
 */
final class ClientInstrumentFanout implements ClientInstrument {
  private static final Logger LOG = LogManager.getLogger(ClientInstrumentFanout.class);
  private final List<ClientInstrument> instruments;

  public ClientInstrumentFanout(List<ClientInstrument> instruments) {
    this.instruments = Objects.requireNonNull(instruments, "instruments cannot be null");
  }

  /**
   * Runs toInvoke on every instrument in list order, but only if the tracker accepts currentStage
   * for this job; a throwing instrument is logged and the rest still run.
   */
  private void fanout(Job job,
                      BiConsumer<ClientInstrument, Job> toInvoke,
                      InstrumentPoints currentStage,
                      InstrumentPoints expectedPreviousStage) {
    // nothing to track when there are no instruments
    if (instruments.isEmpty()) {
      // Returning before the tracker means no stage is recorded, so jobs carry no tracker when
      // nothing is installed.
      return;
    }
    // only invoke once the expected previous stage was invoked on this job
    if (!InstrumentPointTracker.shouldInvoke(job, currentStage, expectedPreviousStage)) {
      return;
    }

    for (ClientInstrument instrument : instruments) {
      try {
        toInvoke.accept(instrument, job);
      } catch (Throwable e) {
        // Catches Throwable, including Errors, so one instrument cannot stop the others or the
        // call itself.
        LOG.error("Instrumentation error in {}: {}", instrument.getClass(), instrument.getDebugInfo(e), e);
      }
    }
  }

  @Override
  public void afterCall(Job job) {
    fanout(
        job,
        ClientInstrument::afterCall,
        InstrumentPoints.AFTER_CALL,
        InstrumentPoints.BEFORE_CALL);
  }

  @Override
  public void beforeCall(Job job) {
    // No prerequisite, so this creates the job's tracker; AFTER_CALL and
    // BEFORE_HTTP_REQUEST_CREATED are skipped on jobs that never passed here.
    fanout(
        job,
        ClientInstrument::beforeCall,
        InstrumentPoints.BEFORE_CALL,
        null);
  }

  @Override
  public void beforeHttpRequestCreation(Job job) {
    fanout(
        job,
        ClientInstrument::beforeHttpRequestCreation,
        InstrumentPoints.BEFORE_HTTP_REQUEST_CREATED,
        InstrumentPoints.BEFORE_CALL);
  }

  @Override
  public String getDebugInfo(Throwable throwable) {
    return "This should not have happened. Please reach out to https://wiki.example/bin/view/Coral/Support";
  }
}
