/*
 * Defines three resource category strings as constants: SHAREABLE_LINK, SHARED_WITH_ME and
 * ANONYMOUS_LINK. values() returns them in declaration order.
 */
package com.amazon.aws.gorillaboy;

public class ResourceCategoryType {
  public static final String SHAREABLE_LINK = "SHAREABLE_LINK";

  public static final String SHARED_WITH_ME = "SHARED_WITH_ME";

  public static final String ANONYMOUS_LINK = "ANONYMOUS_LINK";

  private static final String[] values = {SHAREABLE_LINK, SHARED_WITH_ME, ANONYMOUS_LINK};

  private ResourceCategoryType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
