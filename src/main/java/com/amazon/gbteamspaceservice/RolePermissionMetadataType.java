package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * Pairs a type with a role. Ordering, equality and hashCode compare the type first, then the role.
 */
public class RolePermissionMetadataType
  implements Comparable<RolePermissionMetadataType>
{
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.RolePermissionMetadataType");
  private String role;
  private String type;
  
  @Deprecated
  public int compareTo(@Deprecated RolePermissionMetadataType other)
  {
    // A null argument sorts after this instance.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    String lastCompared = getType();
    String otherLastCompared = other.getType();
    // Type decides first, and a null sorts first. Type "A" with role "Z" sorts before type "B"
    // with role "A".
    if (lastCompared != otherLastCompared)
    {
      if (lastCompared == null) {
        return -1;
      }
      if (otherLastCompared == null) {
        return 1;
      }
      int comparison = lastCompared.compareTo(otherLastCompared);
      if (comparison != 0) {
        return comparison;
      }
    }
    lastCompared = getRole();
    otherLastCompared = other.getRole();
    // Role only breaks ties between equal types. Comparison is case-sensitive.
    if (lastCompared != otherLastCompared)
    {
      if (lastCompared == null) {
        return -1;
      }
      if (otherLastCompared == null) {
        return 1;
      }
      int comparison = lastCompared.compareTo(otherLastCompared);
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
    // Same fields as equals, in the same order. Null fields count as 0.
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
    
    /**
     * Sets both fields even when null, overwriting earlier values.
     */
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
