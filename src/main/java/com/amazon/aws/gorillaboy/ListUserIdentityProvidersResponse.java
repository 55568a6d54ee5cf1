/*
 * Holds a response made of two lists: identity provider names and enterprise directories. It is
 * filled either through the setters or through the nested Builder, whose build creates an empty
 * instance and copies the staged fields in with populate. equals, hashCode and compareTo all read
 * the fields through the getters in the same order, identity providers first and directories
 * second. The lists are stored by reference, so changing a list after handing it in also changes
 * this object and its hash.
 */
package com.amazon.aws.gorillaboy;

import java.util.List;

public class ListUserIdentityProvidersResponse
  implements Comparable<ListUserIdentityProvidersResponse>
{
  /**
   * Arrays.hashCode of a one-element array holding the class name, which works out to 31 plus the
   * name's String hash; hashCode mixes it in as a per-class term.
   */
  private static final int CLASS_NAME_HASHCODE = internalHashCodeCompute("com.amazon.aws.gorillaboy.ListUserIdentityProvidersResponse");
  private List<EnterpriseDirectory> enterpriseDirectories;
  private List<String> identityProviders;
  
  /**
   * Each with method stores its argument and returns the same builder so calls chain. Nothing is
   * validated, so unset fields stay null in the built object.
   */
  public static class Builder
  {
    protected List<EnterpriseDirectory> enterpriseDirectories;
    protected List<String> identityProviders;
    
    public ListUserIdentityProvidersResponse build()
    {
      ListUserIdentityProvidersResponse built = new ListUserIdentityProvidersResponse();
      populate(built);
      return built;
    }
    
    /**
     * Overwrites both fields of an existing instance, with null too. Objects populated from one
     * builder share the same list references.
     */
    public void populate(ListUserIdentityProvidersResponse dst)
    {
      dst.setIdentityProviders(this.identityProviders);
      dst.setEnterpriseDirectories(this.enterpriseDirectories);
    }
    
    public Builder withEnterpriseDirectories(List<EnterpriseDirectory> enterpriseDirectories)
    {
      this.enterpriseDirectories = enterpriseDirectories;
      return this;
    }
    
    public Builder withIdentityProviders(List<String> identityProviders)
    {
      this.identityProviders = identityProviders;
      return this;
    }
  }
  
  /**
   * Returns at the first field that differs. A null argument gives -1, so a non-null instance
   * sorts before it. A null field sorts before a non-null one. The != check skips a field when
   * both sides are the same list or both null.
   */
  @Deprecated
  public int compareTo(@Deprecated ListUserIdentityProvidersResponse other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    List<String> lValueIdentityProviders = getIdentityProviders();
    List<String> rValueIdentityProviders = other.getIdentityProviders();
    if (lValueIdentityProviders != rValueIdentityProviders)
    {
      if (lValueIdentityProviders == null) {
        return -1;
      }
      if (rValueIdentityProviders == null) {
        return 1;
      }
      // Standard JDK lists such as ArrayList do not implement Comparable, so they take the hash
      // branch below.
      if ((lValueIdentityProviders instanceof Comparable))
      {
        int result = ((Comparable)lValueIdentityProviders).compareTo(rValueIdentityProviders);
        if (result != 0) {
          return result;
        }
      }
      else if (!lValueIdentityProviders.equals(rValueIdentityProviders))
      {
        // If two lists are unequal but have the same hashCode, neither return fires and the
        // comparison goes on to the next field, which can end in 0.
        int lValueHash = lValueIdentityProviders.hashCode();
        int rValueHash = rValueIdentityProviders.hashCode();
        if (lValueHash < rValueHash) {
          return -1;
        }
        if (lValueHash > rValueHash) {
          return 1;
        }
      }
    }
    // Reached only when the identity provider lists tie; the same null, Comparable and hash rules
    // apply to the directory lists.
    List<EnterpriseDirectory> lValueEnterpriseDirectories = getEnterpriseDirectories();
    List<EnterpriseDirectory> rValueEnterpriseDirectories = other.getEnterpriseDirectories();
    if (lValueEnterpriseDirectories != rValueEnterpriseDirectories)
    {
      if (lValueEnterpriseDirectories == null) {
        return -1;
      }
      if (rValueEnterpriseDirectories == null) {
        return 1;
      }
      if ((lValueEnterpriseDirectories instanceof Comparable))
      {
        int result = ((Comparable)lValueEnterpriseDirectories).compareTo(rValueEnterpriseDirectories);
        if (result != 0) {
          return result;
        }
      }
      else if (!lValueEnterpriseDirectories.equals(rValueEnterpriseDirectories))
      {
        int lValueHash = lValueEnterpriseDirectories.hashCode();
        int rValueHash = rValueEnterpriseDirectories.hashCode();
        if (lValueHash < rValueHash) {
          return -1;
        }
        if (lValueHash > rValueHash) {
          return 1;
        }
      }
    }
    return 0;
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  /**
   * True when both are the same reference, including both null. False when only lhs is null.
   * Otherwise it defers to lhs.equals.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    return java.util.Arrays.hashCode(values);
  }
  
  /**
   * instanceof also rejects null; a subclass instance with equal lists compares equal here, since
   * only the two getters are checked.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof ListUserIdentityProvidersResponse)) {
      return false;
    }
    ListUserIdentityProvidersResponse other = (ListUserIdentityProvidersResponse)obj;
    
    return (
    
      internalEqualityCheck(getIdentityProviders(), other.getIdentityProviders())) && (internalEqualityCheck(getEnterpriseDirectories(), other.getEnterpriseDirectories()));
  }
  
  public List<EnterpriseDirectory> getEnterpriseDirectories()
  {
    return this.enterpriseDirectories;
  }
  
  public List<String> getIdentityProviders()
  {
    return this.identityProviders;
  }
  
  /**
   * Arrays.hashCode folds the three values as ((31 + c) * 31 + h(providers)) * 31 +
   * h(directories), where a null list adds 0. It uses the same two fields as equals, so equal
   * objects hash alike.
   */
  public int hashCode()
  {
    return internalHashCodeCompute(
    
      new Object[] {Integer.valueOf(CLASS_NAME_HASHCODE), 
      
      getIdentityProviders(), 
      getEnterpriseDirectories() });
  }
  
  public void setEnterpriseDirectories(List<EnterpriseDirectory> enterpriseDirectories)
  {
    this.enterpriseDirectories = enterpriseDirectories;
  }
  
  public void setIdentityProviders(List<String> identityProviders)
  {
    this.identityProviders = identityProviders;
  }
}
