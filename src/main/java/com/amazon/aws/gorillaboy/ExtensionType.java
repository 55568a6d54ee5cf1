package com.amazon.aws.gorillaboy;

/**
 * String constants only; values() lists PRINCIPALS as the sole extension type.
 */
public class ExtensionType {

  public static final String PRINCIPALS = "PRINCIPALS";

  /** Default constructor for ExtensionType is private, Preventing construction. */
  private ExtensionType() {
    throw new UnsupportedOperationException();
  }

  private static final String[] values = {
      PRINCIPALS,
  };

  /**
   * @return The list of valid string values for ExtensionType.
   */
  public static String[] values() {
    return values;
  }

}
