package com.amazon.coral.client;

import com.amazon.coral.model.ModelIndex;

public class __Private_RpcClientTransmutingProxy extends RpcClientTransmutingProxy {

    /**
     * Create RpcClientTransmutingProxy.
     *
     * @param modelIndex The {@link ModelIndex} passed to the proxy.
     */
    public __Private_RpcClientTransmutingProxy(ModelIndex modelIndex) {
        // Only passes the ModelIndex on and adds no behaviour of its own.
        super(modelIndex);
    }
}
