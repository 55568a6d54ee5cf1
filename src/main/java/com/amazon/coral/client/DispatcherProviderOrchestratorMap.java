/*
 * Builds each Dispatcher from the orchestrator registered under the service's name, and picks the
 * continuation or plain constructor slot by the runtime type of that map value.
 */
package com.amazon.coral.client;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.reflect.invoke.ClientInterceptorFactory;
import com.amazon.coral.service.ContinuationOrchestrator;
import com.amazon.coral.service.Orchestrator;

import java.util.Map;

/**
 * Creates Dispatchers that use a map of orchestrators (per service).
 * Used by the DispatcherFactory constructor.
 */
final class DispatcherProviderOrchestratorMap implements DispatcherProvider {
    /**
     * Typed Object so that one map can hold both orchestrator kinds; the constructor stores it as
     * passed, and it is read on each create call.
     */
    private final Map<String, Object> orchestratorsMap;
    private final ClientInterceptorFactory interceptorFactory;

    /**
     * Constructor for creating Coral Dispatchers using a map of (Continuation)Orchestrators and a list of interceptors.
     */
    public DispatcherProviderOrchestratorMap(Map<String, Object> orchestratorsMap, ClientInterceptorFactory interceptorFactory) {
        this.orchestratorsMap = orchestratorsMap;
        this.interceptorFactory = interceptorFactory;
    }

    @Override
    public Dispatcher create(Service service, Operation operation) {
        // A service with no entry gives null, which fails both instanceof tests and reaches the
        // exception below, as does a value of any other type.
        Object orchestrator = orchestratorsMap.get(service.value());
        // Tested first, so a value implementing both interfaces is used as a continuation
        // orchestrator.
        if (orchestrator instanceof ContinuationOrchestrator) {
            return new Dispatcher((ContinuationOrchestrator) orchestrator, null, service, operation, interceptorFactory);
        } else if (orchestrator instanceof Orchestrator) {
            return new Dispatcher(null, (Orchestrator) orchestrator, service, operation, interceptorFactory);
        }
        throw new IllegalArgumentException("Invalid orchestrator type. Neither ContinuationOrchestrator nor Orchestrator for service: " + service.value());
    }
}
