/*
 * Abstract client-side base for envelope strategies that hands its incoming envelope factory
 * straight to the superclass constructor.
 */
package com.amazon.coral.client;

import com.amazon.coral.service.AbstractEnvelopeStrategy;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.IncomingEnvelopeFactory;
import com.amazon.coral.service.TransmutingProxy;

public abstract class ClientEnvelopeStrategy extends AbstractEnvelopeStrategy {

    /**
     * Static, so all subclasses share one key, typed to TransmutingProxy.
     */
    public static final Constant<TransmutingProxy> INSTANCE =
            new Constant<TransmutingProxy>(TransmutingProxy.class, "Envelope strategy");

    public ClientEnvelopeStrategy(IncomingEnvelopeFactory aIncomingEnvelopeFactory) {
        super(aIncomingEnvelopeFactory);
    }
}
