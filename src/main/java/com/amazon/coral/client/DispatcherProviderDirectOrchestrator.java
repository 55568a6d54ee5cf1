package com.amazon.coral.client;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.reflect.invoke.ClientInterceptorFactory;
import com.amazon.coral.service.ContinuationOrchestrator;
import com.amazon.coral.service.Orchestrator;

/**
 * Creates Dispatchers that use the same orchestrators (cOrch or orch) for all services.
 * Used by the DispatcherFactory constructor.
 */
final class DispatcherProviderDirectOrchestrator implements DispatcherProvider {
    private final ContinuationOrchestrator contOrchestrator;
    private final Orchestrator orchestrator;
    private final ClientInterceptorFactory interceptorFactory;

    /**
     * Creates an instance responsible for creating a Coral Dispatcher using an Orchestrator
     * and a list of interceptors.
     * @param orchestrator - (optional) NOT NULL if contOrchestrator is null
     * @param contOrchestrator - (optional) NOT NULL if orchestrator is null
     * @param interceptorFactory - (required) The interceptors applied to dispatched calls.
     */
    public DispatcherProviderDirectOrchestrator(ContinuationOrchestrator contOrchestrator, Orchestrator orchestrator, ClientInterceptorFactory interceptorFactory) {
        this.contOrchestrator = contOrchestrator;
        this.orchestrator = orchestrator;
        this.interceptorFactory = interceptorFactory;
    }

    @Override
    public Dispatcher create(Service service, Operation operation) {
        // Every dispatcher shares the same orchestrator pair and interceptor factory, whatever the
        // service. Exactly one orchestrator is expected non-null; DispatcherFactory enforces that,
        // not this class.
        return new Dispatcher(this.contOrchestrator, this.orchestrator, service, operation, interceptorFactory);
    }
}
