/*
 * Rewrites each outgoing request through a ClientTransmutingProxy and then hands the rewritten
 * model and value to the inherited pack. The proxy is fixed at construction and must not be null.
 * Subclasses supply the rest of the envelope behavior.
 */
package com.amazon.coral.client;

import com.amazon.coral.envelope.WireEnvelope;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.IncomingEnvelopeFactory;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;

public abstract class ProxiedClientEnvelopeStrategy
    extends ClientEnvelopeStrategy
{

    private final ClientTransmutingProxy proxy;

    public ProxiedClientEnvelopeStrategy(final IncomingEnvelopeFactory iEnvFactory,
                                         final ClientTransmutingProxy proxy) {
        super(iEnvFactory);
        if (proxy == null) {
            throw new IllegalArgumentException();
        }
        this.proxy = proxy;
    }

    @Override
    public WireEnvelope pack(final ServiceModel service,
                             final OperationModel operation,
                             final Model requestModel,
                             final Value request)
        throws SerializationException
    {
        // What gets packed is the model and value from the proxy's result, not the caller's
        // originals.
        ClientTransmutingProxy.Result result =
            proxy.transmute(service, operation, requestModel, request);
        return super.pack(service, operation,
                          result.model, result.value);
    }
}
