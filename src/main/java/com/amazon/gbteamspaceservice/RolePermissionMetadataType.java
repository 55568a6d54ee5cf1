/*
 * A value object pairing a permission type with a role, both plain strings. equals, hashCode and
 * compareTo all check type first and role second, so instances comparing as 0 are also equal. The
 * Builder collects both strings and populate copies them onto a new instance.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class RolePermissionMetadataType
  implements Comparable<RolePermissionMetadataType>
{
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.RolePermissionMetadataType");
  private String role;
  private String type;
  
  /**
   * Orders by type, then role, with null sorting before non-null and a null argument returning -1.
   * Example: types "A" and "B" give a negative result; with both types "A", role "admin" against
   * "viewer" is negative, since 'a' precedes 'v'.
   */
  @Deprecated
  public int compareTo(@Deprecated RolePermissionMetadataType other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    String lhsValue = getType();
    String rhsValue = other.getType();
    // Identical references or two nulls skip the field; equal but distinct strings reach compareTo
    // and yield 0.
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
    lhsValue = getRole();
    rhsValue = other.getRole();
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
    // Null-safe equality: two nulls or one shared reference are equal; otherwise lhs.equals(rhs)
    // decides.
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    return Arrays.hashCode(values);
  }
  
  public boolean equals(Object obj)
  {
    if (!(obj instanceof RolePermissionMetadataType)) {
      return false;
    }
    RolePermissionMetadataType other = (RolePermissionMetadataType)obj;
    if (!internalEqualityCheck(getType(), other.getType())) {
      return false;
    }
    return internalEqualityCheck(getRole(), other.getRole());
  }
  
  public String getRole()
  {
    return role;
  }
  
  public String getType()
  {
    return type;
  }
  
  public int hashCode()
  {
    // Hashes type before role to match the order equals uses.
    return internalHashCodeCompute(classNameHashCode, getType(), getRole());
  }
  
  public void setRole(String value)
  {
    role = value;
  }
  
  public void setType(String value)
  {
    type = value;
  }
  
  public static class Builder
  {
    protected String role;
    protected String type;
    
    public RolePermissionMetadataType build()
    {
      RolePermissionMetadataType instance = new RolePermissionMetadataType();
      populate(instance);
      return instance;
    }
    
    public void populate(RolePermissionMetadataType instance)
    {
      instance.setType(type);
      instance.setRole(role);
    }
    
    public Builder withRole(String value)
    {
      role = value;
      return this;
    }
    
    public Builder withType(String value)
    {
      type = value;
      return this;
    }
  }
}
