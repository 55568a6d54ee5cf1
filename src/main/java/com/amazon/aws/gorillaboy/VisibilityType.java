/*
 * Non-instantiable holder of the two visibility constants; values returns the array listing both,
 * INVISIBLE first.
 */
package com.amazon.aws.gorillaboy;

public class VisibilityType {
  public static final String INVISIBLE = "INVISIBLE";
  public static final String VISIBLE = "VISIBLE";
  private static final String[] values = {INVISIBLE, VISIBLE};

  private VisibilityType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
