/*
 * Holds two status string constants and returns both, in declaration order, from values().
 */
package com.amazon.aws.gorillaboy;

public class TransferStatusType {
  public static final String TRANSFERRING = "TRANSFERRING";

  public static final String COMPLETE = "COMPLETE";

  private static final String[] values = { TRANSFERRING, COMPLETE };

  /**
   * Throwing here blocks even reflective construction.
   */
  private TransferStatusType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
