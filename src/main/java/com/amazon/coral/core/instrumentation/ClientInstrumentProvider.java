package com.amazon.coral.core.instrumentation;

/**
 * Provides coral with instruments to get notified at particular instrument points.
 */
public interface ClientInstrumentProvider {
    /**
     * Instantiates a client instrument
     *
     * @return a new client instrument
     */
    ClientInstrument newClientInstrument();
}
