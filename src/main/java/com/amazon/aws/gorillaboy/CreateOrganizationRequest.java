/*
 * Holds the ten values of a request to create an organization: four administrator strings, an
 * invite code, an organization name and subdomain, and three rule values. The object is mutable
 * and is filled either by the nested Builder or by the setters. The Builder keeps its own copy of
 * each value and writes them onto a new instance only when build calls populate. equals, hashCode
 * and compareTo all read the fields through the getters in one fixed order, beginning with the
 * administrator email and storage rule and ending with the user invite rule, so the three agree on
 * which fields count.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateOrganizationRequest
  implements Comparable<CreateOrganizationRequest>
{
  /**
   * Computed once when the class loads as Arrays.hashCode of a one-element array holding the class
   * name, which is 31 plus that string's hash. Every hashCode result uses it as its first element.
   * Java allows a static initializer to call a static method that is declared further down the
   * class.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateOrganizationRequest");
  private String administratorEmail;
  private String administratorGivenName;
  private String administratorPassword;
  private String administratorSurname;
  private String inviteCode;
  private String organizationName;
  private String organizationSubdomain;
  private SharingRuleType sharingRule;
  private StorageRuleType storageRule;
  private UserInviteRuleType userInviteRule;
  
  /**
   * Orders requests field by field, in the same order equals uses, and returns the first nonzero
   * result. A difference in administrator email therefore decides the order before any later field
   * is read. A null field sorts before a non-null one, and the method returns 0 only when every
   * field compares equal.
   */
  @Deprecated
  public int compareTo(@Deprecated CreateOrganizationRequest o)
  {
    // A null argument returns -1, which places this object ahead of it instead of throwing.
    if (o == null) {
      return -1;
    }
    // Comparing an object with itself skips every field check.
    if (o == this) {
      return 0;
    }
    // The left value is held as a raw Comparable so every field type can follow the same pattern.
    // The != test compares references: two null fields skip the block, while equal but distinct
    // strings still reach compareTo and give 0.
    Comparable lhsAdministratorEmail = getAdministratorEmail();
    String rhsAdministratorEmail = o.getAdministratorEmail();
    if (lhsAdministratorEmail != rhsAdministratorEmail)
    {
      // For example, a null email here against "x" on the other side returns -1, and the reverse
      // case returns 1.
      if (lhsAdministratorEmail == null) {
        return -1;
      }
      if (rhsAdministratorEmail == null) {
        return 1;
      }
      int retVal = lhsAdministratorEmail.compareTo(rhsAdministratorEmail);
      if (retVal != 0) {
        return retVal;
      }
    }
    // The storage rule is the second sort key even though it is declared near the end of the field
    // list; its type is assignable to Comparable.
    Comparable lhsStorageRule = getStorageRule();
    StorageRuleType rhsStorageRule = o.getStorageRule();
    if (lhsStorageRule != rhsStorageRule)
    {
      if (lhsStorageRule == null) {
        return -1;
      }
      if (rhsStorageRule == null) {
        return 1;
      }
      int retVal = lhsStorageRule.compareTo(rhsStorageRule);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsInviteCode = getInviteCode();
    String rhsInviteCode = o.getInviteCode();
    if (lhsInviteCode != rhsInviteCode)
    {
      if (lhsInviteCode == null) {
        return -1;
      }
      if (rhsInviteCode == null) {
        return 1;
      }
      int retVal = lhsInviteCode.compareTo(rhsInviteCode);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsOrganizationName = getOrganizationName();
    String rhsOrganizationName = o.getOrganizationName();
    if (lhsOrganizationName != rhsOrganizationName)
    {
      if (lhsOrganizationName == null) {
        return -1;
      }
      if (rhsOrganizationName == null) {
        return 1;
      }
      int retVal = lhsOrganizationName.compareTo(rhsOrganizationName);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsAdministratorSurname = getAdministratorSurname();
    String rhsAdministratorSurname = o.getAdministratorSurname();
    if (lhsAdministratorSurname != rhsAdministratorSurname)
    {
      if (lhsAdministratorSurname == null) {
        return -1;
      }
      if (rhsAdministratorSurname == null) {
        return 1;
      }
      int retVal = lhsAdministratorSurname.compareTo(rhsAdministratorSurname);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsOrganizationSubdomain = getOrganizationSubdomain();
    String rhsOrganizationSubdomain = o.getOrganizationSubdomain();
    if (lhsOrganizationSubdomain != rhsOrganizationSubdomain)
    {
      if (lhsOrganizationSubdomain == null) {
        return -1;
      }
      if (rhsOrganizationSubdomain == null) {
        return 1;
      }
      int retVal = lhsOrganizationSubdomain.compareTo(rhsOrganizationSubdomain);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsSharingRule = getSharingRule();
    SharingRuleType rhsSharingRule = o.getSharingRule();
    if (lhsSharingRule != rhsSharingRule)
    {
      if (lhsSharingRule == null) {
        return -1;
      }
      if (rhsSharingRule == null) {
        return 1;
      }
      int retVal = lhsSharingRule.compareTo(rhsSharingRule);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsAdministratorGivenName = getAdministratorGivenName();
    String rhsAdministratorGivenName = o.getAdministratorGivenName();
    if (lhsAdministratorGivenName != rhsAdministratorGivenName)
    {
      if (lhsAdministratorGivenName == null) {
        return -1;
      }
      if (rhsAdministratorGivenName == null) {
        return 1;
      }
      int retVal = lhsAdministratorGivenName.compareTo(rhsAdministratorGivenName);
      if (retVal != 0) {
        return retVal;
      }
    }
    // The password takes part in ordering like any other field, so two requests that differ only
    // here still compare nonzero.
    Comparable lhsAdministratorPassword = getAdministratorPassword();
    String rhsAdministratorPassword = o.getAdministratorPassword();
    if (lhsAdministratorPassword != rhsAdministratorPassword)
    {
      if (lhsAdministratorPassword == null) {
        return -1;
      }
      if (rhsAdministratorPassword == null) {
        return 1;
      }
      int retVal = lhsAdministratorPassword.compareTo(rhsAdministratorPassword);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable lhsUserInviteRule = getUserInviteRule();
    UserInviteRuleType rhsUserInviteRule = o.getUserInviteRule();
    if (lhsUserInviteRule != rhsUserInviteRule)
    {
      if (lhsUserInviteRule == null) {
        return -1;
      }
      if (rhsUserInviteRule == null) {
        return 1;
      }
      int retVal = lhsUserInviteRule.compareTo(rhsUserInviteRule);
      if (retVal != 0) {
        return retVal;
      }
    }
    // Reached only when every field pair is the same reference or compares as 0.
    return 0;
  }
  
  /**
   * Mutable collector for request values; any field left unset stays null and is copied as null.
   */
  public static class Builder
  {
    protected String administratorEmail;
    protected String administratorGivenName;
    protected String administratorPassword;
    protected String administratorSurname;
    protected String inviteCode;
    protected String organizationName;
    protected String organizationSubdomain;
    protected SharingRuleType sharingRule;
    protected StorageRuleType storageRule;
    protected UserInviteRuleType userInviteRule;
    
    /**
     * Writes every builder field onto the given object through its setters, in the same order
     * equals uses. Any value already on the target is replaced, including by null when the builder
     * field was never set.
     */
    public void populate(CreateOrganizationRequest toPopulate)
    {
      toPopulate.setAdministratorEmail(this.administratorEmail);
      toPopulate.setStorageRule(this.storageRule);
      toPopulate.setInviteCode(this.inviteCode);
      toPopulate.setOrganizationName(this.organizationName);
      toPopulate.setAdministratorSurname(this.administratorSurname);
      toPopulate.setOrganizationSubdomain(this.organizationSubdomain);
      toPopulate.setSharingRule(this.sharingRule);
      toPopulate.setAdministratorGivenName(this.administratorGivenName);
      toPopulate.setAdministratorPassword(this.administratorPassword);
      toPopulate.setUserInviteRule(this.userInviteRule);
    }
    
    /**
     * Each call makes a new request, so one builder can produce several independent objects, and
     * later with calls do not change requests already built.
     */
    public CreateOrganizationRequest build()
    {
      CreateOrganizationRequest toBuild = new CreateOrganizationRequest();
      populate(toBuild);
      return toBuild;
    }
    
    /**
     * Each with method stores one value and returns the same builder so calls can be chained;
     * calling one twice keeps the last value.
     */
    public Builder withAdministratorEmail(String administratorEmail)
    {
      this.administratorEmail = administratorEmail;
      return this;
    }
    
    public Builder withAdministratorGivenName(String administratorGivenName)
    {
      this.administratorGivenName = administratorGivenName;
      return this;
    }
    
    public Builder withAdministratorPassword(String administratorPassword)
    {
      this.administratorPassword = administratorPassword;
      return this;
    }
    
    public Builder withAdministratorSurname(String administratorSurname)
    {
      this.administratorSurname = administratorSurname;
      return this;
    }
    
    public Builder withInviteCode(String inviteCode)
    {
      this.inviteCode = inviteCode;
      return this;
    }
    
    public Builder withOrganizationName(String organizationName)
    {
      this.organizationName = organizationName;
      return this;
    }
    
    public Builder withOrganizationSubdomain(String organizationSubdomain)
    {
      this.organizationSubdomain = organizationSubdomain;
      return this;
    }
    
    public Builder withSharingRule(SharingRuleType sharingRule)
    {
      this.sharingRule = sharingRule;
      return this;
    }
    
    public Builder withStorageRule(StorageRuleType storageRule)
    {
      this.storageRule = storageRule;
      return this;
    }
    
    public Builder withUserInviteRule(UserInviteRuleType userInviteRule)
    {
      this.userInviteRule = userInviteRule;
      return this;
    }
  }
  
  /**
   * Returns a fresh builder with every field null.
   */
  public static Builder builder()
  {
    return new Builder();
  }
  
  /**
   * Null-tolerant equality: two nulls or the same reference are equal, and a null on the left
   * against a non-null on the right is not. Otherwise the left object's equals decides.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  /**
   * Varargs wrapper over Arrays.hashCode, which folds the element hashes as 31 times the running
   * result plus each hash, counting null as 0.
   */
  private static int internalHashCodeCompute(Object... objs)
  {
    return Arrays.hashCode(objs);
  }
  
  /**
   * Compares all ten fields with internalEqualityCheck and is true only when every pair matches.
   */
  public boolean equals(Object obj)
  {
    // instanceof is false for null, so a null argument returns false here; instances of subclasses
    // pass this test.
    if (!(obj instanceof CreateOrganizationRequest)) {
      return false;
    }
    boolean val = true;
    CreateOrganizationRequest other = (CreateOrganizationRequest)obj;
    
    // The && chain stops calling equals after the first mismatch; the remaining lines still run
    // but leave val false.
    val = (val) && (internalEqualityCheck(getAdministratorEmail(), other.getAdministratorEmail()));
    val = (val) && (internalEqualityCheck(getStorageRule(), other.getStorageRule()));
    val = (val) && (internalEqualityCheck(getInviteCode(), other.getInviteCode()));
    val = (val) && (internalEqualityCheck(getOrganizationName(), other.getOrganizationName()));
    val = (val) && (internalEqualityCheck(getAdministratorSurname(), other.getAdministratorSurname()));
    val = (val) && (internalEqualityCheck(getOrganizationSubdomain(), other.getOrganizationSubdomain()));
    val = (val) && (internalEqualityCheck(getSharingRule(), other.getSharingRule()));
    val = (val) && (internalEqualityCheck(getAdministratorGivenName(), other.getAdministratorGivenName()));
    val = (val) && (internalEqualityCheck(getAdministratorPassword(), other.getAdministratorPassword()));
    val = (val) && (internalEqualityCheck(getUserInviteRule(), other.getUserInviteRule()));
    return val;
  }
  
  public String getAdministratorEmail()
  {
    return this.administratorEmail;
  }
  
  public String getAdministratorGivenName()
  {
    return this.administratorGivenName;
  }
  
  public String getAdministratorPassword()
  {
    return this.administratorPassword;
  }
  
  public String getAdministratorSurname()
  {
    return this.administratorSurname;
  }
  
  public String getInviteCode()
  {
    return this.inviteCode;
  }
  
  public String getOrganizationName()
  {
    return this.organizationName;
  }
  
  public String getOrganizationSubdomain()
  {
    return this.organizationSubdomain;
  }
  
  public SharingRuleType getSharingRule()
  {
    return this.sharingRule;
  }
  
  public StorageRuleType getStorageRule()
  {
    return this.storageRule;
  }
  
  public UserInviteRuleType getUserInviteRule()
  {
    return this.userInviteRule;
  }
  
  /**
   * Hashes the class-name constant followed by the ten fields in equals order. Objects that are
   * equal under equals therefore get the same hash, as long as each field type keeps its own
   * equals and hashCode consistent. Changing a field after the object is stored in a hash-based
   * collection changes its hash.
   */
  public int hashCode()
  {
    return internalHashCodeCompute(new Object[] { Integer.valueOf(classNameHashCode), getAdministratorEmail(), getStorageRule(), getInviteCode(), getOrganizationName(), getAdministratorSurname(), getOrganizationSubdomain(), getSharingRule(), getAdministratorGivenName(), getAdministratorPassword(), getUserInviteRule() });
  }
  
  /**
   * Setters replace the field without checks, so null and empty strings are stored exactly as
   * given.
   */
  public void setAdministratorEmail(String administratorEmail)
  {
    this.administratorEmail = administratorEmail;
  }
  
  public void setAdministratorGivenName(String administratorGivenName)
  {
    this.administratorGivenName = administratorGivenName;
  }
  
  public void setAdministratorPassword(String administratorPassword)
  {
    this.administratorPassword = administratorPassword;
  }
  
  public void setAdministratorSurname(String administratorSurname)
  {
    this.administratorSurname = administratorSurname;
  }
  
  public void setInviteCode(String inviteCode)
  {
    this.inviteCode = inviteCode;
  }
  
  public void setOrganizationName(String organizationName)
  {
    this.organizationName = organizationName;
  }
  
  public void setOrganizationSubdomain(String organizationSubdomain)
  {
    this.organizationSubdomain = organizationSubdomain;
  }
  
  public void setSharingRule(SharingRuleType sharingRule)
  {
    this.sharingRule = sharingRule;
  }
  
  public void setStorageRule(StorageRuleType storageRule)
  {
    this.storageRule = storageRule;
  }
  
  public void setUserInviteRule(UserInviteRuleType userInviteRule)
  {
    this.userInviteRule = userInviteRule;
  }
}
