/*
 * Carries the principal id, principal type and task id as three optional strings, with the same
 * value semantics and Builder pattern as the matching request type but without an authentication
 * token. equals, hashCode, compareTo and populate all handle the fields in the order principalId,
 * taskId, principalType. The fields are mutable, so hash- and order-dependent uses see the values
 * as they are at the moment of the call.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateTaskAssignmentResponse
  implements Comparable<CreateTaskAssignmentResponse>
{
  /**
   * Seed for hashCode, taken from this type's own class name, so it differs from the request
   * type's seed string.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateTaskAssignmentResponse");
  private String principalId;
  private String principalType;
  private String taskId;
  
  /**
   * Compares principalId, then taskId, then principalType, and returns the first nonzero
   * String.compareTo result. A null argument returns -1, and within a field a null value sorts
   * first.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated CreateTaskAssignmentResponse other_var)
  {
    if (other_var == null) {
      return -1;
    }
    if (other_var == this) {
      return 0;
    }
    Comparable lhsValue = getPrincipalId();
    Comparable rhsValue = other_var.getPrincipalId();
    int c = 0;
    // Matching references, including both null, count as equal and move on to the next field.
    if (lhsValue != rhsValue)
    {
      if (lhsValue == null) {
        return -1;
      }
      if (rhsValue == null) {
        return 1;
      }
      c = lhsValue.compareTo(rhsValue);
      if (c != 0) {
        return c;
      }
    }
    lhsValue = getTaskId();
    rhsValue = other_var.getTaskId();
    if (lhsValue != rhsValue)
    {
      if (lhsValue == null) {
        return -1;
      }
      if (rhsValue == null) {
        return 1;
      }
      c = lhsValue.compareTo(rhsValue);
      if (c != 0) {
        return c;
      }
    }
    // principalType is compared last, so it only matters when principalId and taskId are both
    // equal or both null.
    lhsValue = getPrincipalType();
    rhsValue = other_var.getPrincipalType();
    if (lhsValue != rhsValue)
    {
      if (lhsValue == null) {
        return -1;
      }
      if (rhsValue == null) {
        return 1;
      }
      c = lhsValue.compareTo(rhsValue);
      if (c != 0) {
        return c;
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
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... objs)
  {
    return Arrays.hashCode(objs);
  }
  
  @Override
  public boolean equals(Object obj)
  {
    // The instanceof test covers null and lets subclass instances compare equal on the three
    // fields.
    if (!(obj instanceof CreateTaskAssignmentResponse)) {
      return false;
    }
    CreateTaskAssignmentResponse other = (CreateTaskAssignmentResponse)obj;
    return 
    
      (internalEqualityCheck(getPrincipalId(), other.getPrincipalId())) && (
      (internalEqualityCheck(getTaskId(), other.getTaskId())) && (
      internalEqualityCheck(getPrincipalType(), other.getPrincipalType())));
  }
  
  public String getPrincipalId()
  {
    return this.principalId;
  }
  
  public String getPrincipalType()
  {
    return this.principalType;
  }
  
  public String getTaskId()
  {
    return this.taskId;
  }
  
  @Override
  public int hashCode()
  {
    // Because equals checks exactly these three fields, equal instances always produce equal
    // hashes.
    return internalHashCodeCompute(new Object[] {Integer.valueOf(classNameHashCode), getPrincipalId(), getTaskId(), getPrincipalType() });
  }
  
  public void setPrincipalId(String principalId)
  {
    this.principalId = principalId;
  }
  
  public void setPrincipalType(String principalType)
  {
    this.principalType = principalType;
  }
  
  public void setTaskId(String taskId)
  {
    this.taskId = taskId;
  }
  
  public static class Builder
  {
    protected String principalId;
    protected String principalType;
    protected String taskId;
    
    /**
     * Each call returns a new instance, so one builder can produce several independent responses.
     */
    public CreateTaskAssignmentResponse build()
    {
      CreateTaskAssignmentResponse ret = new CreateTaskAssignmentResponse();
      populate(ret);
      return ret;
    }
    
    /**
     * Sets all three fields, writing null for any with* call that was skipped.
     */
    public void populate(CreateTaskAssignmentResponse inst)
    {
      inst.setPrincipalId(this.principalId);
      inst.setTaskId(this.taskId);
      inst.setPrincipalType(this.principalType);
    }
    
    public Builder withPrincipalId(String principalId)
    {
      this.principalId = principalId;
      return this;
    }
    
    public Builder withPrincipalType(String principalType)
    {
      this.principalType = principalType;
      return this;
    }
    
    public Builder withTaskId(String taskId)
    {
      this.taskId = taskId;
      return this;
    }
  }
}
