package com.amazon.coral.client;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;

/**
 * Interface for creating Dispatchers. Implemented by:
 *   DispatcherProviderOrchestratorMap
 *   DispatcherProviderDirectOrchestrator
 */
interface DispatcherProvider {
    /**
     * Called once per service and operation pair while the registry is built.
     */
    Dispatcher create(Service service, Operation operation);
}
