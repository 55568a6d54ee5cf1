package com.amazon.coral.client;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.reflect.AnnotationUtil;
import com.amazon.coral.reflect.InvocationInterceptor;
import com.amazon.coral.reflect.invoke.ClientInterceptorFactory;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.ContinuationOrchestrator;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.Orchestrator;
import com.amazon.coral.util.reflection.MetaInfClassLocator;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is used to get a {@link Dispatcher} for a given service and operation.
 */
public class DispatcherFactory {
    private static final Logger log = LogManager.getLogger(DispatcherFactory.class);

    /**
     * Maps service name to operation name to dispatcher. It is built once in the constructor and
     * wrapped unmodifiable, so it is read-only afterwards.
     */
    private final Map<String, Map<String, Dispatcher>> registry;

    private static Map<String, Map<String, Dispatcher>> getCalls(Iterable<Class<? extends Call>> callClasses, Map<String, Object> orchestrators, ClientInterceptorFactory icf) {
        return buildRegistry(callClasses, new DispatcherProviderOrchestratorMap(orchestrators, icf));
    }

    private static Map<String, Map<String, Dispatcher>> getCalls(Iterable<Class<? extends Call>> callClasses, ContinuationOrchestrator cOrch, Orchestrator orch, ClientInterceptorFactory icf) {
        return buildRegistry(callClasses, new DispatcherProviderDirectOrchestrator(cOrch, orch, icf));
    }

    /**
     * Constructs a DispatcherFactory using a map of orchestrators registered to each Coral service.
     * The orchestrators may be ContinuationOrchestrator or Orchestrator instances.
     * @param orchestratorsMap The orchestrators to be registered with the dispatcher factory, keyed by the services they intend to register to.
     * @param callClasses The set of call classes available to the factory.
     * @param interceptors A list of interceptors to be applied to dispatched calls.
     */
    public DispatcherFactory(Map<String, Object> orchestratorsMap, Iterable<Class<? extends Call>> callClasses, List<InvocationInterceptor> interceptors) {
        // A null or empty map is rejected here. A service missing from the map is only detected
        // later, when one of its operations is registered.
        if (orchestratorsMap == null || orchestratorsMap.isEmpty()) {
            throw new IllegalArgumentException();
        }
        if (interceptors == null) {
            throw new IllegalArgumentException();
        }
        ClientInterceptorFactory icf = new ClientInterceptorFactory(interceptors);
        this.registry = Collections.unmodifiableMap(
                DispatcherFactory.getCalls(callClasses, orchestratorsMap, icf));
    }

    /**
     * Constructs a DispatcherFactory using an (optional) orchestrator,
     * available call classes, and invocation interceptors.
     * <p>
     * If both continuationOrchestrator and orchestrator are non-null, we will throw IAE.
     * @param continuationOrchestrator can be null, if you use the orchestrator instead
     * @param orchestrator can be null, if you use the continuationOrchestrator instead
     * @param callClasses The set of call classes available to the factory.
     * @param interceptors An set of interceptors to be applied to dispatched calls.
     */
    public DispatcherFactory(ContinuationOrchestrator continuationOrchestrator, Orchestrator orchestrator, Iterable<Class<? extends Call>> callClasses, List<InvocationInterceptor> interceptors) {
        // Exactly one of the two orchestrators must be non-null. Neither set and both set are each
        // rejected.
        if (orchestrator == null && continuationOrchestrator == null) {
            throw new IllegalArgumentException();
        }
        // use the orchestrator or continuationOrchestrator, but not both
        if (orchestrator != null && continuationOrchestrator != null){
            throw new IllegalArgumentException("use either ContinuationOrchestrator or Orchestrator");
        }
        if (interceptors == null) {
            throw new IllegalArgumentException();
        }
        ClientInterceptorFactory icf = new ClientInterceptorFactory(interceptors);
        this.registry = Collections.unmodifiableMap(
                DispatcherFactory.getCalls(callClasses, continuationOrchestrator, orchestrator, icf));
    }

    /**
     * Constructs a DispatcherFactory using an Orchestrator and available call classes,
     * without interceptors.
     *
     * @param orchestrator    The orchestrator to be used for dispatched calls.
     * @param callClasses     The set of call classes available to the factory.
     */
    public DispatcherFactory(Orchestrator orchestrator, Iterable<Class<? extends Call>> callClasses) {
        // Passes an empty list rather than null, because a null interceptor list is rejected.
        this(null, orchestrator, callClasses, Collections.emptyList());
    }

    /**
     * Constructs a DispatcherFactory using an Orchestrator and available interceptors.
     * The call classes are those returned from MetaInfClassLocator.SERVICES.get(Call.class).
     *
     * @param orchestrator    The orchestrator to be used for dispatched calls.
     * @param interceptors    A list of interceptors to be applied to dispatched calls.
     */
    public DispatcherFactory(Orchestrator orchestrator, List<InvocationInterceptor> interceptors) {
        this(null, orchestrator, MetaInfClassLocator.SERVICES.get(Call.class), interceptors);
    }

    /**
     * Constructs a DispatcherFactory using an Orchestrator.
     *
     * @param orchestrator    The orchestrator to be used for dispatched calls.
     */
    public DispatcherFactory(Orchestrator orchestrator) {
        this(orchestrator, MetaInfClassLocator.SERVICES.get(Call.class));
    }

    /**
     * The service argument is ignored. The signature fits computeIfAbsent's mapping function,
     * which yields a fresh map per service.
     */
    public static Map newOperationMap(String service) {
        return new HashMap<>();
    }

    private static Map<String, Map<String, Dispatcher>> buildRegistry(Iterable<Class<? extends Call>> callClasses, DispatcherProvider dispatcherProvider) {
        // Build service -> (operation -> dispatcher) map
        Map<String, Map<String, Dispatcher>> reg = new HashMap<>();

        if (log.isDebugEnabled()) {
            log.debug("Searching for Call implementations");
        }
        final long startTime = System.currentTimeMillis();

        for (Class<? extends Call> clazz : callClasses) {
            // ignore abstract classes and interfaces
            if (Modifier.isAbstract(clazz.getModifiers()) || clazz.isInterface()) {
                continue;
            }

            try {
                Service service = (Service) AnnotationUtil.getAnnotation(Service.class, clazz);
                if (service == null) {
                    continue;
                }

                // getMethods returns public methods, including inherited ones, so an operation
                // declared on a superclass or interface is registered too.
                for (Method m : clazz.getMethods()) {
                    Operation operation = (Operation) AnnotationUtil.getAnnotation(Operation.class, m);
                    if (operation == null) {
                        continue;
                    }

                    // The service's map is created before the dispatcher is. If creation throws,
                    // the service can be left with an empty operation map.
                    Map<String, Dispatcher> operations = reg.computeIfAbsent(service.value(), DispatcherFactory::newOperationMap);

                    operations.compute(
                            operation.value(),
                            (k, v) -> {
                                // The same service and operation from two classes is rejected. The
                                // message names the new class and the existing dispatcher. First
                                // registration wins.
                                if (v != null) {
                                    throw new IllegalArgumentException(
                                        String.format("%s.%s exists in %s and %s",
                                            service.value(), operation.value(), clazz.getSimpleName(), v));
                                }

                                return dispatcherProvider.create(service, operation);

                            });
                }
            } catch (Throwable t) {
                // Any failure, including a duplicate operation or a missing orchestrator, skips
                // this class's remaining methods. Operations already registered from it stay, and
                // construction does not fail.
                t.printStackTrace();
                if (log.isDebugEnabled()) {
                    log.debug("Failed to resolve " + clazz);
                }
            }

        }

        if (log.isDebugEnabled()) {
            log.debug("Found all Calls in " + (System.currentTimeMillis() - startTime) + "ms");
        }

        if (log.isInfoEnabled()) {
            reg.forEach((k, v) -> {
                log.info(String.format("Service %s registered with %d operations: %s", k, v.size(), v.keySet()));
            });
        }

        return reg;
    }

    /**
     * Gets a Dispatcher for given service and operation.
     * @param service the name of the service
     * @param operation the name of the operation
     * @return the Dispatcher, never null.
     * @throws IAE if service or operation is null
     * @throws InternalFailure if the dispatcher could not be found.
     */
    public Dispatcher newDispatcher(CharSequence service, CharSequence operation) {
        if (service == null) {
            throw new IllegalArgumentException();
        }

        if (operation == null) {
            throw new IllegalArgumentException();
        }

        // toString lets any CharSequence match the String keys. CharSequence implementations need
        // not equal Strings.
        Map<String, Dispatcher> serviceMap = registry.get(service.toString());
        Dispatcher dispatcher = serviceMap != null ?
                serviceMap.get(operation.toString()) :
                null;

        // An unknown service and an unknown operation give the same failure.
        if (dispatcher == null) {
            throw new InternalFailure("No dispatcher available for requested service, operation.");
        }

        return dispatcher;
    }

}
