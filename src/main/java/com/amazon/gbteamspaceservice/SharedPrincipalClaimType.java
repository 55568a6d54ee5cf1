/*
 * A string constant naming the single shared principal claim type, CALLER, also returned by
 * values(); the class cannot be instantiated.
 */
package com.amazon.gbteamspaceservice;

public class SharedPrincipalClaimType
{
  public static final String CALLER = "CALLER";
  private static final String[] values = { "CALLER" };
  
  private SharedPrincipalClaimType()
  {
    throw new UnsupportedOperationException();
  }
  
  public static String[] values()
  {
    return values;
  }
}
