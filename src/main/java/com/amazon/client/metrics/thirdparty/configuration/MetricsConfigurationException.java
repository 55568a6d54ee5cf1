package com.amazon.client.metrics.thirdparty.configuration;

/**
 * Thrown when a configuration value names no known type.
 */
public class MetricsConfigurationException extends Exception {

   private static final long serialVersionUID = 1L;

   public MetricsConfigurationException(final String message) {
      super(message);
   }
}
