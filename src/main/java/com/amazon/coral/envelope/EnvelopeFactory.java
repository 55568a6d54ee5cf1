package com.amazon.coral.envelope;

/**
 * <p>
 * Factory that vends new envelopes from some provider-specific configuration.
 * </p>
 */
public interface EnvelopeFactory
{
    /**
     * Constructs a new empty envelope from the provider's context.
     *
     * @return a new envelope
     */
    public Envelope newEnvelope();
}
