/*
 * A response wrapper holding a single TeamSpaceMetadata value. equals, hashCode and compareTo each
 * defer to that one field, so their behavior follows TeamSpaceMetadata's own equals, hashCode and
 * compareTo. The Builder stores the metadata, and populate sets it on a new response.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class RestoreTeamSpaceResponse
  implements Comparable<RestoreTeamSpaceResponse>
{
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.RestoreTeamSpaceResponse");
  private TeamSpaceMetadata teamSpace;
  
  /**
   * A null argument returns -1. When only one side has metadata, the side with null sorts first.
   * When both have it, the result is the metadata's own compareTo.
   */
  @Deprecated
  public int compareTo(@Deprecated RestoreTeamSpaceResponse other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    TeamSpaceMetadata lhsTeamSpace = getTeamSpace();
    TeamSpaceMetadata rhsTeamSpace = other.getTeamSpace();
    // Both null, or the same object, skips the comparison and the method returns 0.
    if (lhsTeamSpace != rhsTeamSpace)
    {
      if (lhsTeamSpace == null) {
        return -1;
      }
      if (rhsTeamSpace == null) {
        return 1;
      }
      int comparison = lhsTeamSpace.compareTo(rhsTeamSpace);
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
    // True when both are null or the same reference, otherwise lhs.equals(rhs).
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    return Arrays.hashCode(values);
  }
  
  public boolean equals(Object obj)
  {
    if (!(obj instanceof RestoreTeamSpaceResponse)) {
      return false;
    }
    RestoreTeamSpaceResponse other = (RestoreTeamSpaceResponse)obj;
    return internalEqualityCheck(getTeamSpace(), other.getTeamSpace());
  }
  
  public TeamSpaceMetadata getTeamSpace()
  {
    return teamSpace;
  }
  
  public int hashCode()
  {
    // Combines the class-name hash with the metadata's hash, which counts as 0 when the metadata
    // is null.
    return internalHashCodeCompute(classNameHashCode, getTeamSpace());
  }
  
  public void setTeamSpace(TeamSpaceMetadata value)
  {
    teamSpace = value;
  }
  
  public static class Builder
  {
    protected TeamSpaceMetadata teamSpace;
    
    public RestoreTeamSpaceResponse build()
    {
      RestoreTeamSpaceResponse instance = new RestoreTeamSpaceResponse();
      populate(instance);
      return instance;
    }
    
    public void populate(RestoreTeamSpaceResponse instance)
    {
      instance.setTeamSpace(teamSpace);
    }
    
    public Builder withTeamSpace(TeamSpaceMetadata value)
    {
      teamSpace = value;
      return this;
    }
  }
}
