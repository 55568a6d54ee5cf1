/*
 * Names the two transport types and parses one from text.
 */
package com.amazon.client.metrics.thirdparty.configuration;

public enum TransportType {
  HTTP("Http"),
  OUTPUT_STREAM("OutputStream");

  private final String mName;

  private TransportType(String name) {
    mName = name;
  }

  public String getName() {
    return mName;
  }

  /**
   * Scans the values case-insensitively, so "outputstream" yields OUTPUT_STREAM. Unmatched text,
   * including null, throws MetricsConfigurationException.
   */
  public static TransportType fromString(String text) throws MetricsConfigurationException {
    for (TransportType transportType : TransportType.values()) {
      if (transportType.getName().equalsIgnoreCase(text)) {
        return transportType;
      }
    }

    throw new MetricsConfigurationException(new StringBuilder().append(text).append(" is not a valid TransportType").toString());
  }

}
