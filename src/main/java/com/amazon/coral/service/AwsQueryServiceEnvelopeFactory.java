package com.amazon.coral.service;

import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.envelope.EnvelopeImpl;
import com.amazon.coral.envelope.WireEnvelope;
import com.amazon.coral.serialize.Descriptor;

/**
 * Manages serialization settings for one logical "hop" for the AWS query protocols.
 */
class AwsQueryServiceEnvelopeFactory implements IncomingEnvelopeFactory {
    /**
     * Constructs a generic request envelope factory.
     */
    public AwsQueryServiceEnvelopeFactory() {
    }

    @Override
    public Envelope newEnvelope() {
        return newEnvelope(new WireEnvelope());
    }

    @Override
    public Envelope newEnvelope(WireEnvelope wire) {
        // Every envelope gets its own Descriptor named "query", so the wire serializer is chosen
        // by that name. The no-argument form starts from a fresh WireEnvelope.
        Descriptor serializer = new Descriptor();
        serializer.setName("query");
        wire.setSerializer(serializer);

        return new EnvelopeImpl(wire);
    }
}
