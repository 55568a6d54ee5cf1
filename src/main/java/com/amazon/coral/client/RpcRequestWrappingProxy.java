/*
 * Lets the delegate transmute the request first, then wraps the delegate's result in an
 * RpcRequestWrapper. The wrapper carries the service, the operation and the version fixed at
 * construction. Both constructor arguments must be non-null.
 */
package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;

class RpcRequestWrappingProxy
    implements TransmutingProxy
{

    private final TransmutingProxy delegate;
    private final CharSequence version;

    public RpcRequestWrappingProxy(final TransmutingProxy delegate,
                                   final CharSequence version) {
        if (delegate == null) {
            throw new IllegalArgumentException();
        }

        if (version == null) {
            throw new IllegalArgumentException();
        }

        this.delegate = delegate;
        this.version = version;
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(final Metrics metrics,
                                                          final ServiceModel service,
                                                          final OperationModel operation,
                                                          final Model inputModel,
                                                          final Y value)
        throws SerializationException
    {

        final Value delegateValue = this.delegate.transmute(
                metrics, service, operation, inputModel, value);

        // The unchecked cast means callers receive an RpcRequestWrapper whatever X they asked for.
        // Its getValue throws, so the result can only be visited.
        return (X) new RpcRequestWrapper(delegateValue, service, operation, this.version);
    }
}
