/*
 * Maps each network type to a display name and looks a type up from text.
 */
package com.amazon.client.metrics.thirdparty.configuration;

public enum NetworkType {
  WIFI("Wifi"),
  ETHERNET("Ethernet"),
  WAN("Wan");

  private final String mName;

  private NetworkType(String name) {
    mName = name;
  }

  public String getName() {
    return mName;
  }

  /**
   * Scans the values case-insensitively, so "wifi" yields WIFI. Text that matches no name,
   * including null, throws MetricsConfigurationException.
   */
  public static NetworkType fromString(String text) throws MetricsConfigurationException
  {
    for (NetworkType networkType : NetworkType.values()) {
      if (networkType.getName().equalsIgnoreCase(text)) {
        return networkType;
      }
    }

    throw new MetricsConfigurationException(new StringBuilder().append(text).append(" is not a valid NetworkType").toString());
  }

}
