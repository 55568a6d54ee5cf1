/*
 * Defines the resource sort keys DATE and NAME as constants, and values() returns them in that
 * order.
 */
package com.amazon.aws.gorillaboy;

public class ResourceSortType {
  public static final String DATE = "DATE";

  public static final String NAME = "NAME";

  private static final String[] values = {DATE, NAME};

  private ResourceSortType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
