/*
 * Defines the single resource collection string SHARED_WITH_ME, and values() returns a one-element
 * array holding it.
 */
package com.amazon.aws.gorillaboy;

public class ResourceCollectionType {
  public static final String SHARED_WITH_ME = "SHARED_WITH_ME";

  private static final String[] values = {SHARED_WITH_ME};

  private ResourceCollectionType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
