/*
 * Defines the two resolution status strings as constants, and values() returns RESOLVED then
 * UNRESOLVED.
 */
package com.amazon.aws.gorillaboy;

public class ResolutionStatusType {
  public static final String RESOLVED = "RESOLVED";

  public static final String UNRESOLVED = "UNRESOLVED";

  private static final String[] values = {RESOLVED, UNRESOLVED};

  /**
   * Private and throwing, so no instance can be made, even through reflection.
   */
  private ResolutionStatusType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
