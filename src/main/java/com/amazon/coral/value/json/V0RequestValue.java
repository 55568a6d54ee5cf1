package com.amazon.coral.value.json;

/**
 * Provides the operation and service names of a request.
 */
public interface V0RequestValue {

    /**
     * @return the API operation to be invoked
     */
    String getOperation();

    /**
     * @return the service to invoke the API on
     */
    String getService();

}
