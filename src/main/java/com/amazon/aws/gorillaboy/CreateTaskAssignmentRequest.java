/*
 * Carries three optional string values (principal id, principal type and task id) and gives them
 * value semantics. Instances are filled through the setters or through the nested Builder, whose
 * build makes a new object and passes it to populate. equals, hashCode and compareTo read the
 * fields through the getters in one fixed order: principalId, taskId, authenticationToken,
 * principalType. Every field is mutable and may be null, so changing one after the instance is
 * stored in a hash-based or sorted collection may leave it where it can no longer be found.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateTaskAssignmentRequest
  implements Comparable<CreateTaskAssignmentRequest>
{
  /**
   * Computed once from the class name string; hashCode mixes it in first, before the field values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateTaskAssignmentRequest");
  private String authenticationToken;
  private String principalId;
  private String principalType;
  private String taskId;
  
  /**
   * Orders by principalId, then taskId, then authenticationToken, then principalType, and stops at
   * the first field that differs. A null argument gives -1, which places this instance first, and
   * the same instance gives 0 without reading any field.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated CreateTaskAssignmentRequest other_var)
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
    // Identical references, including both values null, skip the comparison; otherwise a null side
    // sorts before any non-null value.
    if (lhsValue != rhsValue)
    {
      if (lhsValue == null) {
        return -1;
      }
      if (rhsValue == null) {
        return 1;
      }
      // For example, principalId "a" against "b" gives a negative value and returns here, so later
      // fields are never read.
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
    lhsValue = getAuthenticationToken();
    rhsValue = other_var.getAuthenticationToken();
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
  
  /**
   * Two nulls are equal and null never equals a non-null value; otherwise the left value's equals
   * decides.
   */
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
    // instanceof also returns false for null, and it accepts subclasses.
    if (!(obj instanceof CreateTaskAssignmentRequest)) {
      return false;
    }
    CreateTaskAssignmentRequest other = (CreateTaskAssignmentRequest)obj;
    return 
    
      (internalEqualityCheck(getPrincipalId(), other.getPrincipalId())) && (
      (internalEqualityCheck(getTaskId(), other.getTaskId())) && (
      (internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())) && (
      internalEqualityCheck(getPrincipalType(), other.getPrincipalType()))));
  }
  
  public String getAuthenticationToken()
  {
    return this.authenticationToken;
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
    // Arrays.hashCode starts at 1 and folds in each element as 31 * result + hash, with null
    // adding 0. With all fields null this gives (31 + classNameHashCode) * 31^4, in int arithmetic
    // that wraps on overflow.
    return internalHashCodeCompute(new Object[] {Integer.valueOf(classNameHashCode), getPrincipalId(), getTaskId(), getAuthenticationToken(), getPrincipalType() });
  }
  
  public void setAuthenticationToken(String authenticationToken)
  {
    this.authenticationToken = authenticationToken;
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
    protected String authenticationToken;
    protected String principalId;
    protected String principalType;
    protected String taskId;
    
    public CreateTaskAssignmentRequest build()
    {
      CreateTaskAssignmentRequest ret = new CreateTaskAssignmentRequest();
      populate(ret);
      return ret;
    }
    
    /**
     * Copies every builder field onto the instance, including nulls for fields that were never
     * set, so it overwrites rather than merges.
     */
    public void populate(CreateTaskAssignmentRequest inst)
    {
      inst.setPrincipalId(this.principalId);
      inst.setTaskId(this.taskId);
      inst.setAuthenticationToken(this.authenticationToken);
      inst.setPrincipalType(this.principalType);
    }
    
    public Builder withAuthenticationToken(String authenticationToken)
    {
      this.authenticationToken = authenticationToken;
      return this;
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
