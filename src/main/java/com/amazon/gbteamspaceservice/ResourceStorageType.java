/*
 * String constants naming the storage types QUOTA and UNLIMITED; values() lists them in that
 * order, and the class cannot be instantiated.
 */
package com.amazon.gbteamspaceservice;

public class ResourceStorageType
{
  public static final String QUOTA = "QUOTA";
  public static final String UNLIMITED = "UNLIMITED";
  private static final String[] values = { "QUOTA", "UNLIMITED" };
  
  private ResourceStorageType()
  {
    throw new UnsupportedOperationException();
  }
  
  public static String[] values()
  {
    return values;
  }
}
