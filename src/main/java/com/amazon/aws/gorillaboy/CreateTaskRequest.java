/*
 * Carries seven optional strings that describe a task to be created: task definition, related
 * resource, authentication token, title, description, metadata and owner. Values come in through
 * setters or the nested Builder, and build delegates to populate. equals, hashCode and compareTo
 * agree on a single field order, taskDefinitionId, relatedResourceId, authenticationToken, title,
 * description, metadata, ownerId, and each stops at the first difference. Nothing here checks for
 * required fields or validates formats, so any combination of nulls is accepted and simply takes
 * part in comparisons and hashing.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateTaskRequest implements Comparable<CreateTaskRequest>
{
  /**
   * Seeds hashCode with the class name's hash, so the class identity is mixed into every hash
   * value.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateTaskRequest");
  private String authenticationToken;
  private String description;
  private String metadata;
  private String ownerId;
  private String relatedResourceId;
  private String taskDefinitionId;
  private String title;
  
  /**
   * Lexicographic over seven fields in the order above. Two requests with the same
   * taskDefinitionId "t1" but relatedResourceId "r1" and "r2" return the negative result of
   * "r1".compareTo("r2"), and title, description and later fields are never read. A null argument
   * returns -1, and a null field value sorts before a non-null one.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated CreateTaskRequest other_var)
  {
    if (other_var == null) {
      return -1;
    }
    if (other_var == this) {
      return 0;
    }
    Comparable lhsValue = getTaskDefinitionId();
    Comparable rhsValue = other_var.getTaskDefinitionId();
    int c = 0;
    // Skipping the comparison when both references match avoids calling compareTo on null when
    // both values are null.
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
    lhsValue = getRelatedResourceId();
    rhsValue = other_var.getRelatedResourceId();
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
    // The authentication token takes part in ordering, so requests that differ only in token are
    // not equal and not ordered as equal.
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
    lhsValue = getTitle();
    rhsValue = other_var.getTitle();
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
    lhsValue = getDescription();
    rhsValue = other_var.getDescription();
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
    lhsValue = getMetadata();
    rhsValue = other_var.getMetadata();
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
    // ownerId breaks ties only after all six earlier fields match.
    lhsValue = getOwnerId();
    rhsValue = other_var.getOwnerId();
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
    // Reached only when all seven fields are equal or both null, which is consistent with equals.
    return 0;
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  /**
   * Null-safe: null equals only null; otherwise the left operand's equals is used.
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
    // A null or foreign-typed argument fails here, and subclass instances pass.
    if (!(obj instanceof CreateTaskRequest)) {
      return false;
    }
    CreateTaskRequest other = (CreateTaskRequest)obj;
    // The && chain short-circuits, so fields after the first mismatch are never read.
    return 
    
      (internalEqualityCheck(getTaskDefinitionId(), other.getTaskDefinitionId())) && (
      (internalEqualityCheck(getRelatedResourceId(), other.getRelatedResourceId())) && (
      (internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())) && (
      (internalEqualityCheck(getTitle(), other.getTitle())) && (
      (internalEqualityCheck(getDescription(), other.getDescription())) && (
      (internalEqualityCheck(getMetadata(), other.getMetadata())) && (
      internalEqualityCheck(getOwnerId(), other.getOwnerId())))))));
  }
  
  public String getAuthenticationToken()
  {
    return this.authenticationToken;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public String getMetadata()
  {
    return this.metadata;
  }
  
  public String getOwnerId()
  {
    return this.ownerId;
  }
  
  public String getRelatedResourceId()
  {
    return this.relatedResourceId;
  }
  
  public String getTaskDefinitionId()
  {
    return this.taskDefinitionId;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  @Override
  public int hashCode()
  {
    // Eight elements are folded as 31 * result + hash, starting from 1. With every field null only
    // the seed survives, giving (31 + classNameHashCode) * 31^7 with int wraparound, so all empty
    // requests share one hash.
    return 
    
      internalHashCodeCompute(new Object[] {Integer.valueOf(classNameHashCode), getTaskDefinitionId(), getRelatedResourceId(), getAuthenticationToken(), getTitle(), getDescription(), getMetadata(), getOwnerId() });
  }
  
  public void setAuthenticationToken(String authenticationToken)
  {
    this.authenticationToken = authenticationToken;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public void setMetadata(String metadata)
  {
    this.metadata = metadata;
  }
  
  public void setOwnerId(String ownerId)
  {
    this.ownerId = ownerId;
  }
  
  public void setRelatedResourceId(String relatedResourceId)
  {
    this.relatedResourceId = relatedResourceId;
  }
  
  public void setTaskDefinitionId(String taskDefinitionId)
  {
    this.taskDefinitionId = taskDefinitionId;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  /**
   * The fields are protected, so a subclass builder can read or preset them before populate runs.
   */
  public static class Builder
  {
    protected String authenticationToken;
    protected String description;
    protected String metadata;
    protected String ownerId;
    protected String relatedResourceId;
    protected String taskDefinitionId;
    protected String title;
    
    /**
     * Each build returns a new request, so later with* calls do not alter requests that were
     * already built.
     */
    public CreateTaskRequest build()
    {
      CreateTaskRequest ret = new CreateTaskRequest();
      populate(ret);
      return ret;
    }
    
    /**
     * Writes all seven fields in the same order that comparison uses, replacing any existing
     * values on the instance with this builder's values, including nulls.
     */
    public void populate(CreateTaskRequest inst)
    {
      inst.setTaskDefinitionId(this.taskDefinitionId);
      inst.setRelatedResourceId(this.relatedResourceId);
      inst.setAuthenticationToken(this.authenticationToken);
      inst.setTitle(this.title);
      inst.setDescription(this.description);
      inst.setMetadata(this.metadata);
      inst.setOwnerId(this.ownerId);
    }
    
    public Builder withAuthenticationToken(String authenticationToken)
    {
      this.authenticationToken = authenticationToken;
      return this;
    }
    
    public Builder withDescription(String description)
    {
      this.description = description;
      return this;
    }
    
    public Builder withMetadata(String metadata)
    {
      this.metadata = metadata;
      return this;
    }
    
    public Builder withOwnerId(String ownerId)
    {
      this.ownerId = ownerId;
      return this;
    }
    
    public Builder withRelatedResourceId(String relatedResourceId)
    {
      this.relatedResourceId = relatedResourceId;
      return this;
    }
    
    public Builder withTaskDefinitionId(String taskDefinitionId)
    {
      this.taskDefinitionId = taskDefinitionId;
      return this;
    }
    
    public Builder withTitle(String title)
    {
      this.title = title;
      return this;
    }
  }
}
