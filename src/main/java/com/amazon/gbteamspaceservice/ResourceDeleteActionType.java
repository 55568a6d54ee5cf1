/*
 * String constants naming the two delete actions, PERMANENT and RECYCLE; values() lists them in
 * that order, and the class cannot be instantiated.
 */
package com.amazon.gbteamspaceservice;

public class ResourceDeleteActionType
{
  public static final String PERMANENT = "PERMANENT";
  public static final String RECYCLE = "RECYCLE";
  private static final String[] values = { "PERMANENT", "RECYCLE" };
  
  private ResourceDeleteActionType()
  {
    throw new UnsupportedOperationException();
  }
  
  public static String[] values()
  {
    return values;
  }
}
