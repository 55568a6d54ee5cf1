/*
 * Pairs a resource identifier with a requester identifier as the response to creating resource
 * permissions, filled by the nested Builder or by setters. equals, hashCode and compareTo read the
 * resource id first and the requester id second.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateResourcePermissionsResponse
  implements Comparable<CreateResourcePermissionsResponse>
{
  /**
   * 31 plus the hash of the class name string, placed first in every hashCode input so the result
   * differs from hashing the two ids alone.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateResourcePermissionsResponse");
  private String requesterId;
  private String resourceId;
  
  /**
   * Resource id decides first and requester id breaks ties. A null field sorts before a non-null
   * one, so a response with a null resource id comes before one whose id is set.
   */
  @Deprecated
  public int compareTo(@Deprecated CreateResourcePermissionsResponse o)
  {
    // Returns -1 for a null argument instead of throwing.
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
    Comparable lhsRequesterId = getRequesterId();
    String rhsRequesterId = o.getRequesterId();
    if (lhsRequesterId != rhsRequesterId)
    {
      if (lhsRequesterId == null) {
        return -1;
      }
      if (rhsRequesterId == null) {
        return 1;
      }
      int retVal = lhsRequesterId.compareTo(rhsRequesterId);
      if (retVal != 0) {
        return retVal;
      }
    }
    return 0;
  }
  
  public static class Builder
  {
    protected String requesterId;
    protected String resourceId;
    
    /**
     * Copies both ids onto the target through its setters, replacing existing values even with
     * null.
     */
    public void populate(CreateResourcePermissionsResponse toPopulate)
    {
      toPopulate.setResourceId(this.resourceId);
      toPopulate.setRequesterId(this.requesterId);
    }
    
    public CreateResourcePermissionsResponse build()
    {
      CreateResourcePermissionsResponse toBuild = new CreateResourcePermissionsResponse();
      populate(toBuild);
      return toBuild;
    }
    
    public Builder withRequesterId(String requesterId)
    {
      this.requesterId = requesterId;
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
   * Treats two nulls as equal and otherwise defers to the left value's equals.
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
    if (!(obj instanceof CreateResourcePermissionsResponse)) {
      return false;
    }
    boolean val = true;
    CreateResourcePermissionsResponse other = (CreateResourcePermissionsResponse)obj;
    
    // Both ids must match; the second check is skipped once the first fails.
    val = (val) && (internalEqualityCheck(getResourceId(), other.getResourceId()));
    val = (val) && (internalEqualityCheck(getRequesterId(), other.getRequesterId()));
    return val;
  }
  
  public String getRequesterId()
  {
    return this.requesterId;
  }
  
  public String getResourceId()
  {
    return this.resourceId;
  }
  
  public int hashCode()
  {
    // Hashes the class constant, then the resource id and the requester id, matching the fields
    // equals checks.
    return internalHashCodeCompute(new Object[] { Integer.valueOf(classNameHashCode), getResourceId(), getRequesterId() });
  }
  
  public void setRequesterId(String requesterId)
  {
    this.requesterId = requesterId;
  }
  
  public void setResourceId(String resourceId)
  {
    this.resourceId = resourceId;
  }
}
