package com.amazon.coral.core.instrumentation;

import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Job;

import java.util.EnumSet;
import java.util.Set;

/** Internal helper to track which instrument points of {@link ServiceInstrument} and {@link ClientInstrument}
 * objects were invoked on a job. */
final class InstrumentPointTracker {
  /**
   * Stages accepted on one job; entries are never removed, so repeating an accepted stage runs it
   * again.
   */
  private final Set<InstrumentPoints> currentlyInvoked = EnumSet.noneOf(InstrumentPoints.class);
  /**
   * Client and service fanouts share this one job attribute, so both chains are recorded in the
   * same set.
   */
  private static final Constant<InstrumentPointTracker> TRACKER_CONSTANT =
      new Constant<>(InstrumentPointTracker.class, "Internal Coral Use");

  private boolean shouldInvoke(InstrumentPoints toInvoke, InstrumentPoints expectedPreviousStage) {
    // make sure they are being called in the right order
    // note that if it's null, no previous stage was given so this can be invoked.
    if (expectedPreviousStage == null || currentlyInvoked.contains(expectedPreviousStage)) {
      currentlyInvoked.add(toInvoke);
      return true;
    }
    return false;
  }


  public static boolean shouldInvoke(Job job,
                                     InstrumentPoints currentStage,
                                     InstrumentPoints expectedPreviousStage) {
    InstrumentPointTracker tracker = job.getAttribute(TRACKER_CONSTANT);
    if (tracker == null) {
      if (expectedPreviousStage != null) {
        // since there is an expected previous stage, it was not recorded on the job and we should exit immediately.
        return false;
      }
      // Only a stage with no prerequisite attaches the tracker; later stages find it through the
      // job attribute.
      tracker = new InstrumentPointTracker();
      job.setAttribute(TRACKER_CONSTANT, tracker);
    }

    return tracker.shouldInvoke(currentStage, expectedPreviousStage);
  }

  private InstrumentPointTracker() { }
}
