/*
 * Defines the resource type strings FOLDER and DOCUMENT as constants, and values() returns them in
 * that order.
 */
package com.amazon.aws.gorillaboy;

public class ResourceType {
  public static final String FOLDER = "FOLDER";

  public static final String DOCUMENT = "DOCUMENT";

  private static final String[] values = {FOLDER, DOCUMENT};

  private ResourceType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
