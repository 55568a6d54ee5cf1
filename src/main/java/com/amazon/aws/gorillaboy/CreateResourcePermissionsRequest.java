/*
 * Holds a resource identifier, a reason and an authentication token for a request to create
 * permissions, filled by the nested Builder or by setters. equals, hashCode and compareTo all walk
 * the fields in the order resource id, reason, authentication token. Requests that differ only in
 * the token therefore still compare as different.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateResourcePermissionsRequest
  implements Comparable<CreateResourcePermissionsRequest>
{
  /**
   * Arrays.hashCode over the class name alone, giving 31 plus that name's hash; it is the first
   * element of every hashCode input.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateResourcePermissionsRequest");
  private String authenticationToken;
  private String reason;
  private String resourceId;
  
  /**
   * Orders by resource id, then reason, then token, returning the first nonzero String comparison.
   * For example, ids "a" and "b" give a negative result without the reason being read.
   */
  @Deprecated
  public int compareTo(@Deprecated CreateResourcePermissionsRequest o)
  {
    // A null argument yields -1 rather than an exception.
    if (o == null) {
      return -1;
    }
    if (o == this) {
      return 0;
    }
    Comparable lhsResourceId = getResourceId();
    String rhsResourceId = o.getResourceId();
    if (lhsResourceId != rhsResourceId)
    {
      // Null sorts before any non-null value: a null id here against a set id on the other side
      // returns -1.
      if (lhsResourceId == null) {
        return -1;
      }
      if (rhsResourceId == null) {
        return 1;
      }
      int retVal = lhsResourceId.compareTo(rhsResourceId);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsReason = getReason();
    String rhsReason = o.getReason();
    if (lhsReason != rhsReason)
    {
      if (lhsReason == null) {
        return -1;
      }
      if (rhsReason == null) {
        return 1;
      }
      int retVal = lhsReason.compareTo(rhsReason);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsAuthenticationToken = getAuthenticationToken();
    String rhsAuthenticationToken = o.getAuthenticationToken();
    if (lhsAuthenticationToken != rhsAuthenticationToken)
    {
      if (lhsAuthenticationToken == null) {
        return -1;
      }
      if (rhsAuthenticationToken == null) {
        return 1;
      }
      int retVal = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
      if (retVal != 0) {
        return retVal;
      }
    }
    return 0;
  }
  
  public static class Builder
  {
    protected String authenticationToken;
    protected String reason;
    protected String resourceId;
    
    /**
     * Sets all three fields on the target from the builder, so an unset builder field clears any
     * existing value to null.
     */
    public void populate(CreateResourcePermissionsRequest toPopulate)
    {
      toPopulate.setResourceId(this.resourceId);
      toPopulate.setReason(this.reason);
      toPopulate.setAuthenticationToken(this.authenticationToken);
    }
    
    /**
     * Creates a new request on each call, so the builder can be reused.
     */
    public CreateResourcePermissionsRequest build()
    {
      CreateResourcePermissionsRequest toBuild = new CreateResourcePermissionsRequest();
      populate(toBuild);
      return toBuild;
    }
    
    public Builder withAuthenticationToken(String authenticationToken)
    {
      this.authenticationToken = authenticationToken;
      return this;
    }
    
    public Builder withReason(String reason)
    {
      this.reason = reason;
      return this;
    }
    
    public Builder withResourceId(String resourceId)
    {
      this.resourceId = resourceId;
      return this;
    }
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  /**
   * Null-safe equality that makes no equals call when both sides are the same reference or both
   * are null.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... objs)
  {
    return Arrays.hashCode(objs);
  }
  
  public boolean equals(Object obj)
  {
    if (!(obj instanceof CreateResourcePermissionsRequest)) {
      return false;
    }
    boolean val = true;
    CreateResourcePermissionsRequest other = (CreateResourcePermissionsRequest)obj;
    
    val = (val) && (internalEqualityCheck(getResourceId(), other.getResourceId()));
    val = (val) && (internalEqualityCheck(getReason(), other.getReason()));
    // The short-circuit && skips later equals calls once one field differs.
    val = (val) && (internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken()));
    return val;
  }
  
  public String getAuthenticationToken()
  {
    return this.authenticationToken;
  }
  
  public String getReason()
  {
    return this.reason;
  }
  
  public String getResourceId()
  {
    return this.resourceId;
  }
  
  public int hashCode()
  {
    // Uses the same field order as equals, so equal requests produce equal hashes.
    return internalHashCodeCompute(new Object[] { Integer.valueOf(classNameHashCode), getResourceId(), getReason(), getAuthenticationToken() });
  }
  
  public void setAuthenticationToken(String authenticationToken)
  {
    this.authenticationToken = authenticationToken;
  }
  
  public void setReason(String reason)
  {
    this.reason = reason;
  }
  
  public void setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
  }
}
