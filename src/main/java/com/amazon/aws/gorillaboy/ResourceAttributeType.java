/*
 * Defines the resource attribute strings MD5 and URL as constants, and values() returns them in
 * that order.
 */
package com.amazon.aws.gorillaboy;

public class ResourceAttributeType {
  public static final String MD5 = "MD5";

  public static final String URL = "URL";

  private static final String[] values = {MD5, URL};

  private ResourceAttributeType() {
    throw new UnsupportedOperationException();
  }

  public static String[] values() {
    return values;
  }
}
