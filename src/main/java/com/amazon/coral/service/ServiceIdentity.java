package com.amazon.coral.service;

import com.amazon.coral.model.Model;

/**
 * A {@code ServiceIdentity} instance represents the identity for an operation within the context
 * of a service. By this we mean the combination of service and operation ids.
 * 
 *
 */
public abstract class ServiceIdentity {
    
    /** The job attribute key. */
    public static final Constant<ServiceIdentity> SERVICE_IDENTITY = new Constant<>(ServiceIdentity.class, "");
    
    private final Model.Id service;
    private final Model.Id operation;

    /**
     * A {@code ServiceIdentity} instance is created by specifying actual {@link Model.Id} instances, rather than by
     * specifying service and operation names as strings.
     * 
     * @param serviceId
     *            {@link Model.Id} instance with actual namespace and service names; must not be null.
     * @param operationId
     *            {@link Model.Id} instance with actual operation name; must not be null.
     * @throws IllegalArgumentException
     *             If either serviceId or operationId is null.
     */
    public ServiceIdentity(Model.Id serviceId, Model.Id operationId) {
        // Both ids are required, so the getters never return null.
        if (serviceId == null || operationId == null) {
            throw new IllegalArgumentException("A service protocol must specify specific values for both service and operation.");
        }
        
        this.service = serviceId;
        this.operation = operationId;
    }

    /**
     * Get the operation {@link Model.Id} instance..
     * 
     * @return The operation id instance.
     */
    public final Model.Id getOperationId() {
        return operation;
    }
    
    /**
     * Get the operation name associated to this protocol id.
     * 
     * @return The operation name.
     */
    public final String getOperationName() {
        return operation.getName();
    }

    /**
     * Get the {@link Model.Id} instance of the service.
     * 
     * @return The service id instance.
     */
    public final Model.Id getServiceId() {
        return service;
    }
    
    /**
     * Get the service name associated to this protocol id. This is a combination of service namespace and name. This
     * method will always return an instance non-null object.
     * 
     * @return The service name.
     */
    public final String getServiceName() {
        // The parts are joined without a separator, so any separator must be in the namespace. For
        // example, namespace "com.amazon.coral.service#" and name "UnknownService" give
        // "com.amazon.coral.service#UnknownService".
        return service.getNamespace() + service.getName();
    }
}
