/*
 * Defines the resource tag strings OWNED and SHARED_WITH_ME as constants, and values() returns
 * both in declaration order.
 */
package com.amazon.aws.gorillaboy;

public class ResourceTagType {
  public static final String OWNED = "OWNED";

  public static final String SHARED_WITH_ME = "SHARED_WITH_ME";

  private static final String[] values = {OWNED, SHARED_WITH_ME};

  private ResourceTagType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
