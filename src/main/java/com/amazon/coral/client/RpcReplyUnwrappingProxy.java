/*
 * Turns a raw RPC reply into the delegate's result. RpcClientTransmutingProxy first resolves which
 * structure model the reply names. The delegate then transmutes only the Output contents, seen
 * through RpcReplyUnwrapper, against that model. An InternalFailure result is returned wrapped in
 * a ServiceFailure inside a new BeanValue.
 */
package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

class RpcReplyUnwrappingProxy
    implements TransmutingProxy
{
    private final TransmutingProxy delegate;
    private final ClientTransmutingProxy proxy;

    public RpcReplyUnwrappingProxy(final TransmutingProxy delegate,
                                   final ModelIndex index) {
        if (delegate == null) {
            throw new IllegalArgumentException();
        }

        if (index == null) {
            throw new IllegalArgumentException();
        }

        this.delegate = delegate;
        this.proxy = new RpcClientTransmutingProxy(index);
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(final Metrics metrics,
                                                          final ServiceModel service,
                                                          final OperationModel operation,
                                                          final Model model,
                                                          final Y value)
        throws SerializationException
    {
        // Only the resolved model is used here, and the failure flag is dropped. An unexpected
        // reply type throws SerializationException before the delegate runs.
        Model returnedModel = this.proxy.transmute(service, operation, model, value).model;

        // Transmute the value using the returned model
        X retVal = delegate.transmute(metrics, service, operation, returnedModel,
                                      new RpcReplyUnwrapper(value));

        // If we got an internal failure, then make sure to wrap it
        // in a service failure
        if (retVal instanceof BeanValue) {
            // An InternalFailure object is replaced by a ServiceFailure that keeps it as the
            // cause. Other objects and non-bean values pass through unchanged.
            Object retValObject = ((BeanValue) retVal).getObject();
            if (retValObject instanceof InternalFailure) {
                retVal = (X) new BeanValue(
                        new ServiceFailure((InternalFailure) retValObject));
            }
        }

        return retVal;
    }
}
