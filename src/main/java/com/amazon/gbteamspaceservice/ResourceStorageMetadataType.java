/*
 * A value object describing a resource's storage: bytes utilized, bytes in the recycle bin, and a
 * nested ResourceStorageRuleType. Instances are filled through setters or through Builder, whose
 * populate copies its three fields onto a new instance. equals, hashCode and compareTo all examine
 * the same three fields in the same order: utilized bytes, recycle bin size, then rule. Because
 * each field comparison yields 0 only for equal values, two instances that compare as 0 are also
 * equal.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class ResourceStorageMetadataType
  implements Comparable<ResourceStorageMetadataType>
{
  /**
   * Mixed into hashCode so that instances of other types with the same field values tend to hash
   * differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.ResourceStorageMetadataType");
  private Long recycleBinSizeInBytes;
  private ResourceStorageRuleType storageRule;
  private Long storageUtilizedInBytes;
  
  /**
   * Orders by storageUtilizedInBytes, then recycleBinSizeInBytes, then storageRule, stopping at
   * the first difference. A null field sorts before a non-null one, and a null argument returns
   * -1. For example, utilized 100 against 200 gives a negative result without looking further;
   * with both at 100, a null recycle bin size against 5 returns -1.
   */
  @Deprecated
  public int compareTo(@Deprecated ResourceStorageMetadataType other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    Long lhsValue = getStorageUtilizedInBytes();
    Long rhsValue = other.getStorageUtilizedInBytes();
    // Reference inequality skips the field when both sides are null or the same object; distinct
    // but equal Long objects fall through to compareTo, which returns 0 and moves on.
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
    lhsValue = getRecycleBinSizeInBytes();
    rhsValue = other.getRecycleBinSizeInBytes();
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
    ResourceStorageRuleType lhsStorageRule = getStorageRule();
    ResourceStorageRuleType rhsStorageRule = other.getStorageRule();
    if (lhsStorageRule != rhsStorageRule)
    {
      if (lhsStorageRule == null) {
        return -1;
      }
      if (rhsStorageRule == null) {
        return 1;
      }
      // The rule comparison delegates to ResourceStorageRuleType.compareTo, which orders by
      // storage type and then by allocated bytes.
      int comparison = lhsStorageRule.compareTo(rhsStorageRule);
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
  
  /**
   * Null-safe equality: true when both are null or the same reference, otherwise the result of
   * lhs.equals(rhs).
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    // Arrays.hashCode starts from 1 and folds each element as 31 * result + element hash, with
    // null counting as 0, so argument order changes the result.
    return Arrays.hashCode(values);
  }
  
  public boolean equals(Object obj)
  {
    // The instanceof test also returns false for a null argument.
    if (!(obj instanceof ResourceStorageMetadataType)) {
      return false;
    }
    ResourceStorageMetadataType other = (ResourceStorageMetadataType)obj;
    if (!internalEqualityCheck(getStorageUtilizedInBytes(), other.getStorageUtilizedInBytes())) {
      return false;
    }
    if (!internalEqualityCheck(getRecycleBinSizeInBytes(), other.getRecycleBinSizeInBytes())) {
      return false;
    }
    return internalEqualityCheck(getStorageRule(), other.getStorageRule());
  }
  
  public Long getRecycleBinSizeInBytes()
  {
    return recycleBinSizeInBytes;
  }
  
  public ResourceStorageRuleType getStorageRule()
  {
    return storageRule;
  }
  
  public Long getStorageUtilizedInBytes()
  {
    return storageUtilizedInBytes;
  }
  
  public int hashCode()
  {
    // Fields are hashed in the same order equals checks them, so equal instances always get equal
    // hash codes.
    return internalHashCodeCompute(classNameHashCode, getStorageUtilizedInBytes(), getRecycleBinSizeInBytes(), getStorageRule());
  }
  
  public void setRecycleBinSizeInBytes(Long value)
  {
    recycleBinSizeInBytes = value;
  }
  
  public void setStorageRule(ResourceStorageRuleType value)
  {
    storageRule = value;
  }
  
  public void setStorageUtilizedInBytes(Long value)
  {
    storageUtilizedInBytes = value;
  }
  
  public static class Builder
  {
    protected Long recycleBinSizeInBytes;
    protected ResourceStorageRuleType storageRule;
    protected Long storageUtilizedInBytes;
    
    public ResourceStorageMetadataType build()
    {
      ResourceStorageMetadataType instance = new ResourceStorageMetadataType();
      populate(instance);
      return instance;
    }
    
    public void populate(ResourceStorageMetadataType instance)
    {
      instance.setStorageUtilizedInBytes(storageUtilizedInBytes);
      instance.setRecycleBinSizeInBytes(recycleBinSizeInBytes);
      instance.setStorageRule(storageRule);
    }
    
    public Builder withRecycleBinSizeInBytes(Long value)
    {
      recycleBinSizeInBytes = value;
      return this;
    }
    
    public Builder withStorageRule(ResourceStorageRuleType value)
    {
      storageRule = value;
      return this;
    }
    
    public Builder withStorageUtilizedInBytes(Long value)
    {
      storageUtilizedInBytes = value;
      return this;
    }
  }
}
