package com.amazon.coral.envelope;

/**
 * An interface to be implemented by shapes that can provide {@link WireEnvelope}s when queried.
 */
public interface WireEnvelopeProvider {

    /**
     * Returns the {@link WireEnvelope} for this Object.
     *
     * @return The {@link WireEnvelope} for this Object.
     */
    public WireEnvelope getWireEnvelope();

}
