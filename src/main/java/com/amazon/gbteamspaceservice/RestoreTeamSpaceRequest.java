/*
 * A request value holding a caller identifier, an authentication token and the id of the team
 * space to restore. It is filled through setters or a Builder whose populate copies the three
 * strings onto a new instance. equals, hashCode and compareTo all check the fields in the order
 * callerId, authenticationToken, teamSpaceId, which differs from their declaration order. Two
 * requests comparing as 0 are also equal.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class RestoreTeamSpaceRequest
  implements Comparable<RestoreTeamSpaceRequest>
{
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.RestoreTeamSpaceRequest");
  private String authenticationToken;
  private String callerId;
  private String teamSpaceId;
  
  /**
   * Orders by callerId, then authenticationToken, then teamSpaceId, returning at the first
   * difference. A null field sorts before a non-null one, and a null argument returns -1. For
   * example, caller "a" against "b" is negative whatever the other fields hold; with equal callers
   * and tokens, a null teamSpaceId against "t1" returns -1.
   */
  @Deprecated
  public int compareTo(@Deprecated RestoreTeamSpaceRequest other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    String lhsValue = getCallerId();
    String rhsValue = other.getCallerId();
    // The reference test skips a field when both sides are null or the same object; distinct equal
    // strings fall through to compareTo and give 0.
    if (lhsValue != rhsValue)
    {
      if (lhsValue == null) {
        return -1;
      }
      if (rhsValue == null) {
        return 1;
      }
      int comparison = lhsValue.compareTo(rhsValue);
      if (comparison != 0) {
        return comparison;
      }
    }
    // lhsValue and rhsValue are reused for each string field, so every step must reload both
    // before comparing.
    lhsValue = getAuthenticationToken();
    rhsValue = other.getAuthenticationToken();
    if (lhsValue != rhsValue)
    {
      if (lhsValue == null) {
        return -1;
      }
      if (rhsValue == null) {
        return 1;
      }
      int comparison = lhsValue.compareTo(rhsValue);
      if (comparison != 0) {
        return comparison;
      }
    }
    lhsValue = getTeamSpaceId();
    rhsValue = other.getTeamSpaceId();
    if (lhsValue != rhsValue)
    {
      if (lhsValue == null) {
        return -1;
      }
      if (rhsValue == null) {
        return 1;
      }
      int comparison = lhsValue.compareTo(rhsValue);
      if (comparison != 0) {
        return comparison;
      }
    }
    return 0;
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    // True when both are null or identical; otherwise the result of lhs.equals(rhs).
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    return Arrays.hashCode(values);
  }
  
  public boolean equals(Object obj)
  {
    // A null argument also fails the instanceof test and returns false.
    if (!(obj instanceof RestoreTeamSpaceRequest)) {
      return false;
    }
    RestoreTeamSpaceRequest other = (RestoreTeamSpaceRequest)obj;
    if (!internalEqualityCheck(getCallerId(), other.getCallerId())) {
      return false;
    }
    if (!internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())) {
      return false;
    }
    return internalEqualityCheck(getTeamSpaceId(), other.getTeamSpaceId());
  }
  
  public String getAuthenticationToken()
  {
    return authenticationToken;
  }
  
  public String getCallerId()
  {
    return callerId;
  }
  
  public String getTeamSpaceId()
  {
    return teamSpaceId;
  }
  
  public int hashCode()
  {
    // Hash order matches equals order, so equal requests hash alike; Arrays.hashCode treats nulls
    // as 0.
    return internalHashCodeCompute(classNameHashCode, getCallerId(), getAuthenticationToken(), getTeamSpaceId());
  }
  
  public void setAuthenticationToken(String value)
  {
    authenticationToken = value;
  }
  
  public void setCallerId(String value)
  {
    callerId = value;
  }
  
  public void setTeamSpaceId(String value)
  {
    teamSpaceId = value;
  }
  
  public static class Builder
  {
    protected String authenticationToken;
    protected String callerId;
    protected String teamSpaceId;
    
    public RestoreTeamSpaceRequest build()
    {
      RestoreTeamSpaceRequest instance = new RestoreTeamSpaceRequest();
      populate(instance);
      return instance;
    }
    
    /**
     * Setters run in the same field order used by equals and compareTo.
     */
    public void populate(RestoreTeamSpaceRequest instance)
    {
      instance.setCallerId(callerId);
      instance.setAuthenticationToken(authenticationToken);
      instance.setTeamSpaceId(teamSpaceId);
    }
    
    public Builder withAuthenticationToken(String value)
    {
      authenticationToken = value;
      return this;
    }
    
    public Builder withCallerId(String value)
    {
      callerId = value;
      return this;
    }
    
    public Builder withTeamSpaceId(String value)
    {
      teamSpaceId = value;
      return this;
    }
  }
}
