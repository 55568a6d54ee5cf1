package com.amazon.coral.core.instrumentation;

/**
 * Provides coral with a service specific instrument to get notified at particular instrument points.
 */
public interface ServiceInstrumentProvider {
  /**
   * Instantiates a service instrument
   *
   * @return a new service instrument
   */
  ServiceInstrument newServiceInstrument();
}
