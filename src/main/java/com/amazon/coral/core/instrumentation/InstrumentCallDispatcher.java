/*
 * Gathers many unrelated two-argument calls into one BiConsumer, and the kind number fixed at
 * construction picks the call. accept casts its first argument to the receiver type of the chosen
 * case and its second to that case's argument type, then makes a single call. Cases 0 to 2 reach
 * client instrument points, and cases 3 to 8 reach service instrument points. Case 9 appends to a
 * JSON array node, and the remaining cases take a StatsAccumulator as receiver.
 */
package com.amazon.coral.core.instrumentation;

import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;

public final class InstrumentCallDispatcher implements java.util.function.BiConsumer {
  /**
   * Public and final, so an instance keeps dispatching the same way for its whole life.
   */
  public final int kind;

  public InstrumentCallDispatcher(int kind) {
    this.kind = kind;
  }

  @Override
  public final void accept(Object obj, Object fwd) {
    // The arguments must fit the casts of the selected case, or the cast throws
    // ClassCastException. For example, kind 1 with a ClientInstrument and a Job calls afterCall on
    // that instrument.
    switch (kind) {

    case 0:
      ((com.amazon.coral.core.instrumentation.ClientInstrument)obj).beforeCall((com.amazon.coral.service.Job)fwd);
      return;
    case 1:
      ((com.amazon.coral.core.instrumentation.ClientInstrument)obj).afterCall((com.amazon.coral.service.Job)fwd);
      return;
    case 2:
      ((com.amazon.coral.core.instrumentation.ClientInstrument)obj).beforeHttpRequestCreation((com.amazon.coral.service.Job)fwd);
      return;
    case 3:
      ((com.amazon.coral.core.instrumentation.ServiceInstrument)obj).afterRequestExecution((com.amazon.coral.service.Job)fwd);
      return;
    case 4:
      ((com.amazon.coral.core.instrumentation.ServiceInstrument)obj).beforeRequestExecution((com.amazon.coral.service.Job)fwd);
      return;
    case 5:
      ((com.amazon.coral.core.instrumentation.ServiceInstrument)obj).beforeActivity((com.amazon.coral.service.Job)fwd);
      return;
    case 6:
      ((com.amazon.coral.core.instrumentation.ServiceInstrument)obj).requestSuspended((com.amazon.coral.service.Job)fwd);
      return;
    case 7:
      ((com.amazon.coral.core.instrumentation.ServiceInstrument)obj).requestResumed((com.amazon.coral.service.Job)fwd);
      return;
    case 8:
      ((com.amazon.coral.core.instrumentation.ServiceInstrument)obj).afterActivity((com.amazon.coral.service.Job)fwd);
      return;
    case 9:
      ((com.fasterxml.jackson.databind.node.ArrayNode)obj).add((com.fasterxml.jackson.databind.JsonNode)fwd);
      return;
    case 10:
      ((StatsAccumulator)obj).addAll((StatsAccumulator)fwd);
      return;
    case 11:
      Stats.b((StatsAccumulator)obj, (Number)fwd);
      return;
    case 12:
      ((com.google.common.math.StatsAccumulator)obj).addAll((com.google.common.math.StatsAccumulator)fwd);
      return;
    case 13:
      ((com.google.common.math.StatsAccumulator)obj).addAll((com.google.common.math.StatsAccumulator)fwd);
      return;
    case 14:
      ((com.google.common.math.StatsAccumulator)obj).addAll((com.google.common.math.StatsAccumulator)fwd);
      return;
    case 15:
      ((com.google.common.math.StatsAccumulator)obj).addAll((com.google.common.math.StatsAccumulator)fwd);
      return;
    // Any kind outside 0 to 15, negative values included, ends here and merges the second
    // accumulator into the first.
    default:
      ((com.google.common.math.StatsAccumulator)obj).addAll((com.google.common.math.StatsAccumulator)fwd);
      return;
    }

  }

}
