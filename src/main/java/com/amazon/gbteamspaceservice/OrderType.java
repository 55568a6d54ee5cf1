package com.amazon.gbteamspaceservice;

public class OrderType {
  public static final String ASCENDING = "ASCENDING";
  public static final String DESCENDING = "DESCENDING";

  /**
   * Must hold the same strings as the constants above. Update both when adding an order.
   */
  private static final String[] values = {"ASCENDING", "DESCENDING"};

  // cannot instantiate this class
  private OrderType() {
    // Throws so that even reflective construction fails.
    throw new UnsupportedOperationException();
  }

  /**
   * This function returns the list of values of all the fields contained in the OrderType class.
   */
  public static String[] values() {
    return values;
  }
}
