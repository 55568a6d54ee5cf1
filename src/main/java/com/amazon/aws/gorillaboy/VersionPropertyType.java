/*
 * Non-instantiable holder of version property name constants; values returns the array listing the
 * single defined name.
 */
package com.amazon.aws.gorillaboy;

public class VersionPropertyType {
  public static final String AVOID_UNDERLAY_GENERATION = "AVOID_UNDERLAY_GENERATION";
  private static final String[] values = {AVOID_UNDERLAY_GENERATION};

  private VersionPropertyType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
