/*
 * A value object pairing a storage type string with an allocated byte count. equals, hashCode and
 * compareTo all look at storageType first and storageAllocatedInBytes second, so instances
 * comparing as 0 are also equal. The Builder collects both values and populate copies them onto a
 * new instance. storageType is an unrestricted String, not limited to the ResourceStorageType
 * constants.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class ResourceStorageRuleType
  implements Comparable<ResourceStorageRuleType>
{
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.ResourceStorageRuleType");
  private Long storageAllocatedInBytes;
  private String storageType;
  
  /**
   * Orders by storageType, then storageAllocatedInBytes, with a null field sorting first and a
   * null argument returning -1. Example: "QUOTA" against "UNLIMITED" is negative, since
   * String.compareTo is lexicographic and 'Q' precedes 'U'; with equal types, 1000 against 500
   * allocated bytes is positive.
   */
  @Deprecated
  public int compareTo(@Deprecated ResourceStorageRuleType other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    String lhsStorageType = getStorageType();
    String rhsStorageType = other.getStorageType();
    // Same references, including both null, skip straight to the next field; equal but distinct
    // strings reach compareTo and yield 0.
    if (lhsStorageType != rhsStorageType)
    {
      if (lhsStorageType == null) {
        return -1;
      }
      if (rhsStorageType == null) {
        return 1;
      }
      int comparison = lhsStorageType.compareTo(rhsStorageType);
      if (comparison != 0) {
        return comparison;
      }
    }
    Long lhsStorageAllocatedInBytes = getStorageAllocatedInBytes();
    Long rhsStorageAllocatedInBytes = other.getStorageAllocatedInBytes();
    if (lhsStorageAllocatedInBytes != rhsStorageAllocatedInBytes)
    {
      if (lhsStorageAllocatedInBytes == null) {
        return -1;
      }
      if (rhsStorageAllocatedInBytes == null) {
        return 1;
      }
      int comparison = lhsStorageAllocatedInBytes.compareTo(rhsStorageAllocatedInBytes);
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
    // True for two nulls or the same reference; otherwise defers to lhs.equals, so a null lhs with
    // a non-null rhs is false.
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    return Arrays.hashCode(values);
  }
  
  public boolean equals(Object obj)
  {
    if (!(obj instanceof ResourceStorageRuleType)) {
      return false;
    }
    ResourceStorageRuleType other = (ResourceStorageRuleType)obj;
    if (!internalEqualityCheck(getStorageType(), other.getStorageType())) {
      return false;
    }
    return internalEqualityCheck(getStorageAllocatedInBytes(), other.getStorageAllocatedInBytes());
  }
  
  public Long getStorageAllocatedInBytes()
  {
    return storageAllocatedInBytes;
  }
  
  public String getStorageType()
  {
    return storageType;
  }
  
  public int hashCode()
  {
    // classNameHashCode comes first, then the fields in equals order; Arrays.hashCode treats a
    // null field as 0.
    return internalHashCodeCompute(classNameHashCode, getStorageType(), getStorageAllocatedInBytes());
  }
  
  public void setStorageAllocatedInBytes(Long value)
  {
    storageAllocatedInBytes = value;
  }
  
  public void setStorageType(String value)
  {
    storageType = value;
  }
  
  public static class Builder
  {
    protected Long storageAllocatedInBytes;
    protected String storageType;
    
    public ResourceStorageRuleType build()
    {
      ResourceStorageRuleType instance = new ResourceStorageRuleType();
      populate(instance);
      return instance;
    }
    
    public void populate(ResourceStorageRuleType instance)
    {
      instance.setStorageType(storageType);
      instance.setStorageAllocatedInBytes(storageAllocatedInBytes);
    }
    
    public Builder withStorageAllocatedInBytes(Long value)
    {
      storageAllocatedInBytes = value;
      return this;
    }
    
    public Builder withStorageType(String value)
    {
      storageType = value;
      return this;
    }
  }
}
