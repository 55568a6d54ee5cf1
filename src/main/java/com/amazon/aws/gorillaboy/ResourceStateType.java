/*
 * Defines four resource state strings as constants: ACTIVE, RESTORING, RECYCLING and RECYCLED.
 * values() returns them in declaration order.
 */
package com.amazon.aws.gorillaboy;

public class ResourceStateType {
  public static final String ACTIVE = "ACTIVE";

  public static final String RESTORING = "RESTORING";

  public static final String RECYCLING = "RECYCLING";

  public static final String RECYCLED = "RECYCLED";

  private static final String[] values = {ACTIVE, RESTORING, RECYCLING, RECYCLED};

  private ResourceStateType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
