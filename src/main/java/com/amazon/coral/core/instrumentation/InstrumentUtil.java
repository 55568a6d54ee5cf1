/*
 * Builds, once per class load, the process-wide client and service instruments. Each is a fanout
 * over the instruments made by providers that ServiceLoader finds. A provider is kept only if its
 * class name is on the matching allow list, only one instance per class is kept, and the results
 * are ordered by allow-list position. Both getters hand every caller the same shared fanout.
 */
package com.amazon.coral.core.instrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Utils for obtaining service instrument and client instrument */
public final class InstrumentUtil {
  private static final Logger LOG = LogManager.getLogger(InstrumentUtil.class);

  /**
   * Order matters here: a provider's index decides when its instrument runs inside the fanout,
   * with earlier entries running first.
   */
  private static final List<String> ALLOW_LISTED_SERVICE_INSTRUMENTS =
          Collections.unmodifiableList(Arrays.asList(
                  "com.amazon.coral.core.instrumentation.TestInstrumentFactory",
                  "com.amazon.disco.agent.coral.DiscoCoralInstrumentProvider",
                  "com.amazon.coral.cloudauth.instrument.CloudAuthServiceInstrumentProvider",
                  "com.amazon.transitiveauth.leakdetection.TransitiveAuthLeakDetectionInstrumentProvider",
                  "com.amazon.opentelemetry.javaagent.instrumentation.coral.CoralServerInstrumentProvider"
          ));

  private static final List<String> ALLOW_LISTED_CLIENT_INSTRUMENTS =
          Collections.unmodifiableList(Arrays.asList(
                  "com.amazon.coral.core.instrumentation.TestInstrumentFactory",
                  "com.amazon.transitiveauth.coral.client.TransitiveAuthCallAttachmentInstrumentProvider",
                  "com.amazon.opstech.routing.OpsTechTrafficRoutingInstrumentProvider",
                  "com.amazon.disco.agent.coral.DiscoCoralInstrumentProvider",
                  "com.amazon.opentelemetry.javaagent.instrumentation.coralclient.CoralClientInstrumentProvider",
                  "com.amazon.delegation.coralclient.instruments.BigmeshRuntimeCoralInstrumentFactory"
          ));

  /**
   * These initializers read the allow lists above, so they must stay below those fields. Static
   * fields initialize in textual order, and the lists would otherwise still be null.
   */
  private static final ServiceInstrument SERVICE_INSTRUMENT = new ServiceInstrumentFanout(
      checkAndLoad(ServiceInstrumentProvider.class, ALLOW_LISTED_SERVICE_INSTRUMENTS,
          ServiceInstrumentProvider::newServiceInstrument));
  private static final ClientInstrument CLIENT_INSTRUMENT = new ClientInstrumentFanout(
      checkAndLoad(ClientInstrumentProvider.class, ALLOW_LISTED_CLIENT_INSTRUMENTS,
          ClientInstrumentProvider::newClientInstrument));

  private InstrumentUtil() { }

  // Loads each allow-listed provider once, ordered as in the allow list, and maps it to its instrument.
  private static <T, O> List<O> checkAndLoad(Class<T> clazz, List<String> orderedInstrumentClassNames,
                                             Function<T, O> mappingFunction) {
    List<T> loaded = new ArrayList<>();
    Set<Class<?>> loadedClasses = new HashSet<>();
    for (T instrumentProvider :
        ServiceLoader.load(clazz, InstrumentUtil.class.getClassLoader())) {
      // Matching uses the exact fully qualified runtime class name; any other provider is logged
      // and skipped.
      if (!orderedInstrumentClassNames.contains(instrumentProvider.getClass().getName())) {
        LOG.warn("Not loading {} as it is not allow-listed by Coral.", instrumentProvider.getClass());
        continue;
      }

      // Only the first instance of each provider class is kept; later instances are logged and
      // skipped.
      if (!loadedClasses.add(instrumentProvider.getClass())) {
        LOG.warn("Not loading {} again as it is already loaded", instrumentProvider.getClass());
        continue;
      }

      loaded.add(instrumentProvider);
    }
    // Sorting by allow-list index yields list order whatever the discovery order. With allow list
    // [A, B, C] and providers found as C then A, the result maps A, then C. Every kept provider is
    // on the list, so no index is -1, and the result cannot be modified.
    return Collections.unmodifiableList(
            loaded.stream().sorted(
            Comparator.comparingInt(p -> orderedInstrumentClassNames.indexOf(p.getClass().getName())))
                    .map(mappingFunction).collect(Collectors.toList()));
  }

  public static ClientInstrument getClientInstrument() {
    return CLIENT_INSTRUMENT;
  }

  public static ServiceInstrument getServiceInstrument() {
    return SERVICE_INSTRUMENT;
  }
}
