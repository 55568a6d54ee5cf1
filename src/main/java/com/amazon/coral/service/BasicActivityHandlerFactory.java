/*
 * Creates a new ActivityHandler on every call from the given instantiator and invoker factories,
 * and holds no state of its own.
 */
package com.amazon.coral.service;

import com.amazon.coral.reflect.InstantiatorFactory;
import com.amazon.coral.reflect.InvokerFactory;

public final class BasicActivityHandlerFactory implements ActivityHandlerFactory {

    @Override
    public ActivityHandler createActivityHandler(final InstantiatorFactory instantiatorFactory,
            final InvokerFactory invokerFactory) {
        return new ActivityHandler(instantiatorFactory, invokerFactory);
    }
}
