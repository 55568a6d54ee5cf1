/*
 * Reports which instrument points lack their annotation on the classes meant to intercept them.
 * For each point, it loads each listed class without initializing it, and it logs and skips names
 * that are not found. A found class whose InstrumentPoint annotation is absent, or does not
 * include that point, adds the point to the result with a warning.
 */
package com.amazon.coral.core.instrumentation;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class InstrumentPointsRuntimeVerifier {
  private static final Logger LOG = LogManager.getLogger(InstrumentPointsRuntimeVerifier.class);

  private InstrumentPointsRuntimeVerifier() {
  }

  public static Set<InstrumentPoints> missingInstrumentationPoints() {
    final Set<InstrumentPoints> missingInstrumentPoints = EnumSet.noneOf(InstrumentPoints.class);

    for (InstrumentPoints instrumentPoint : EnumSet.allOf(InstrumentPoints.class)) {
      for (String instrumentPointClassStr : instrumentPoint.getInterceptionClasses()) {
        final Class<?> instrumentPointClass;
        try {
          // Passing false avoids running the handlers' static initializers just to read an
          // annotation.
          instrumentPointClass =
              Class.forName(instrumentPointClassStr, false,
                            InstrumentPointsRuntimeVerifier.class.getClassLoader());
        } catch (ClassNotFoundException ex) {
          // the class is not on the classpath, so there is nothing to verify
          LOG.debug("{} class not found at runtime for service instrument point verification",
                     instrumentPointClassStr);
          continue;
        }

        final InstrumentPoint instrument = instrumentPointClass.getAnnotation(InstrumentPoint.class);
        // A point appears once even if several of its classes fail, because the result is an
        // EnumSet. An empty set means every class that is present carries its annotation.
        if (instrument == null || !(Arrays.asList(instrument.value()).contains(instrumentPoint))) {
          LOG.warn("{} class does not have instrumentation point {}",
                       instrumentPointClassStr, instrumentPoint);
          missingInstrumentPoints.add(instrumentPoint);
        }
      }
    }

    return missingInstrumentPoints;
  }
}
