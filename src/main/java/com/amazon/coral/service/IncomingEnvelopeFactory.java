package com.amazon.coral.service;

import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.envelope.EnvelopeFactory;
import com.amazon.coral.envelope.WireEnvelope;

/**
 * An EnvelopeFactory that can also wrap envelopes arriving from the wire.
 */
public interface IncomingEnvelopeFactory extends EnvelopeFactory {
    /**
     * Create a coral.envelope.Envelope wrapping an incoming
     * coral.envelope.WireEnvelope from the wire.
     */
    Envelope newEnvelope(WireEnvelope incomingWire);
}
