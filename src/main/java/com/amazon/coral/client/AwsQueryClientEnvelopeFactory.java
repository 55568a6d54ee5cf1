package com.amazon.coral.client;

import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.envelope.EnvelopeImpl;
import com.amazon.coral.envelope.WireEnvelope;
import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.service.IncomingEnvelopeFactory;

class AwsQueryClientEnvelopeFactory implements IncomingEnvelopeFactory {

    /**
     * Gets a new envelope with a wire envelope configured to use the XML
     * serializer.
     *
     * @return new envelope
     */
    @Override
    public Envelope newEnvelope() {
        // Every envelope from this method gets its own fresh wire envelope.
        return newEnvelope(new WireEnvelope());
    }

    /**
     * Creates a new envelope with wire envelope configured to use the XML
     * serializer.
     *
     * @param wireEnvelope the wire envelope to configure
     * @return envelope configured to use wire envelope
     */
    @Override
    public Envelope newEnvelope(WireEnvelope wireEnvelope) {
        Descriptor descriptor = new Descriptor();

        // The given wire envelope is changed in place before it is wrapped.
        descriptor.setName("xml");
        wireEnvelope.setSerializer(descriptor);

        return new EnvelopeImpl(wireEnvelope);
    }

    public AwsQueryClientEnvelopeFactory() {
    }

}
