/*
 * Carries the result of creating an organization as two object references, the organization and
 * its administrator user, set through the nested Builder or directly. equals, hashCode and
 * compareTo all check the organization first and the administrator second. compareTo relies on
 * both types being assignable to Comparable.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateOrganizationResponse
  implements Comparable<CreateOrganizationResponse>
{
  /**
   * Equals 31 plus the hash of the class name string, and comes first in every hashCode array.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateOrganizationResponse");
  private User administrator;
  private Organization organization;
  
  /**
   * Returns the first nonzero comparison, organization before administrator. A null field sorts
   * first, and a null argument gives -1.
   */
  @Deprecated
  public int compareTo(@Deprecated CreateOrganizationResponse o)
  {
    if (o == null) {
      return -1;
    }
    if (o == this) {
      return 0;
    }
    Comparable lhsOrganization = getOrganization();
    Organization rhsOrganization = o.getOrganization();
    // Reference inequality, so two nulls or the same instance skip the comparison.
    if (lhsOrganization != rhsOrganization)
    {
      if (lhsOrganization == null) {
        return -1;
      }
      if (rhsOrganization == null) {
        return 1;
      }
      int retVal = lhsOrganization.compareTo(rhsOrganization);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsAdministrator = getAdministrator();
    User rhsAdministrator = o.getAdministrator();
    if (lhsAdministrator != rhsAdministrator)
    {
      if (lhsAdministrator == null) {
        return -1;
      }
      if (rhsAdministrator == null) {
        return 1;
      }
      int retVal = lhsAdministrator.compareTo(rhsAdministrator);
      if (retVal != 0) {
        return retVal;
      }
    }
    return 0;
  }
  
  public static class Builder
  {
    protected User administrator;
    protected Organization organization;
    
    /**
     * Copies both builder fields onto the target, overwriting whatever it held, including with
     * null.
     */
    public void populate(CreateOrganizationResponse toPopulate)
    {
      toPopulate.setOrganization(this.organization);
      toPopulate.setAdministrator(this.administrator);
    }
    
    /**
     * Each call yields a new response that holds the same references as the builder, because the
     * setters only assign them.
     */
    public CreateOrganizationResponse build()
    {
      CreateOrganizationResponse toBuild = new CreateOrganizationResponse();
      populate(toBuild);
      return toBuild;
    }
    
    public Builder withAdministrator(User administrator)
    {
      this.administrator = administrator;
      return this;
    }
    
    public Builder withOrganization(Organization organization)
    {
      this.organization = organization;
      return this;
    }
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  /**
   * True for two nulls or the same reference; otherwise the left value's equals decides, and a
   * null left against a non-null right is false.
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
    if (!(obj instanceof CreateOrganizationResponse)) {
      return false;
    }
    boolean val = true;
    CreateOrganizationResponse other = (CreateOrganizationResponse)obj;
    
    val = (val) && (internalEqualityCheck(getOrganization(), other.getOrganization()));
    val = (val) && (internalEqualityCheck(getAdministrator(), other.getAdministrator()));
    return val;
  }
  
  public User getAdministrator()
  {
    return this.administrator;
  }
  
  public Organization getOrganization()
  {
    return this.organization;
  }
  
  public int hashCode()
  {
    // Hashes the class constant, then the organization and the administrator, in the same order
    // equals compares them.
    return internalHashCodeCompute(new Object[] { Integer.valueOf(classNameHashCode), getOrganization(), getAdministrator() });
  }
  
  public void setAdministrator(User administrator)
  {
    this.administrator = administrator;
  }
  
  public void setOrganization(Organization organization)
  {
    this.organization = organization;
  }
}
