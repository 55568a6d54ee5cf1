/*
 * Holds a request with an external provider, an external token, a paging marker and an Integer
 * limit, filled through setters or through the chained Builder. populate, compareTo, equals and
 * hashCode all walk the fields in one order: provider, marker, limit, token. compareTo returns at
 * the first field that differs. equals and hashCode cover the same four fields, so equal requests
 * hash alike.
 */
package com.amazon.aws.gorillaboy;

public class ListUserOrganizationsRequest implements Comparable<ListUserOrganizationsRequest> {
  /**
   * Per-class term of 31 plus the String hash of the class name, mixed into hashCode.
   */
  private static final int CLASS_NAME_HASHCODE = internalHashCodeCompute("com.amazon.aws.gorillaboy.ListUserOrganizationsRequest");
  private String externalProvider;
  private String externalToken;
  private Integer limit;
  private String marker;
  
  /**
   * Setters on this builder only stage values; nothing reaches a request until build or populate
   * runs, and unset fields copy over as null.
   */
  public static class Builder
  {
    protected String externalProvider;
    protected String externalToken;
    protected Integer limit;
    protected String marker;
    
    public ListUserOrganizationsRequest build()
    {
      ListUserOrganizationsRequest built = new ListUserOrganizationsRequest();
      populate(built);
      return built;
    }
    
    /**
     * Writes all four staged fields onto dst, replacing whatever dst held, nulls included.
     */
    public void populate(ListUserOrganizationsRequest dst)
    {
      dst.setExternalProvider(this.externalProvider);
      dst.setMarker(this.marker);
      dst.setLimit(this.limit);
      dst.setExternalToken(this.externalToken);
    }
    
    public Builder withExternalProvider(String externalProvider)
    {
      this.externalProvider = externalProvider;
      return this;
    }
    
    public Builder withExternalToken(String externalToken)
    {
      this.externalToken = externalToken;
      return this;
    }
    
    public Builder withLimit(Integer limit)
    {
      this.limit = limit;
      return this;
    }
    
    public Builder withMarker(String marker)
    {
      this.marker = marker;
      return this;
    }
  }
  
  /**
   * A null argument returns -1 and the same instance returns 0. For each field, the same reference
   * or both null means a tie; otherwise a null value sorts first.
   */
  @Deprecated
  public int compareTo(@Deprecated ListUserOrganizationsRequest other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    String lValueExternalProvider = getExternalProvider();
    String rValueExternalProvider = other.getExternalProvider();
    if (lValueExternalProvider != rValueExternalProvider)
    {
      if (lValueExternalProvider == null) {
        return -1;
      }
      if (rValueExternalProvider == null) {
        return 1;
      }
      // String.compareTo orders by UTF-16 code units and is case-sensitive: "Abc" against "abc"
      // gives 'A' - 'a' = 65 - 97 = -32, so uppercase sorts first.
      int result = lValueExternalProvider.compareTo(rValueExternalProvider);
      if (result != 0) {
        return result;
      }
    }
    String lValueMarker = getMarker();
    String rValueMarker = other.getMarker();
    if (lValueMarker != rValueMarker)
    {
      if (lValueMarker == null) {
        return -1;
      }
      if (rValueMarker == null) {
        return 1;
      }
      // Reached only when the providers tie, so the marker only breaks ties between requests for
      // the same provider.
      int result = lValueMarker.compareTo(rValueMarker);
      if (result != 0) {
        return result;
      }
    }
    Integer lValueLimit = getLimit();
    Integer rValueLimit = other.getLimit();
    if (lValueLimit != rValueLimit)
    {
      if (lValueLimit == null) {
        return -1;
      }
      if (rValueLimit == null) {
        return 1;
      }
      // Numeric order, since limit is an Integer: 10 against 9 gives 1, whereas comparing them as
      // the text "10" and "9" would put 10 first.
      int result = lValueLimit.compareTo(rValueLimit);
      if (result != 0) {
        return result;
      }
    }
    String lValueExternalToken = getExternalToken();
    String rValueExternalToken = other.getExternalToken();
    if (lValueExternalToken != rValueExternalToken)
    {
      if (lValueExternalToken == null) {
        return -1;
      }
      if (rValueExternalToken == null) {
        return 1;
      }
      // The token is the last tie-breaker; when all four fields tie the result is 0, which agrees
      // with equals.
      int result = lValueExternalToken.compareTo(rValueExternalToken);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  /**
   * Null-tolerant equality: true for the same reference or both null, false when only lhs is null,
   * otherwise lhs.equals(rhs).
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
   * Short-circuits left to right, so a provider mismatch skips the remaining three checks.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof ListUserOrganizationsRequest)) {
      return false;
    }
    ListUserOrganizationsRequest other = (ListUserOrganizationsRequest)obj;
    
    return (
    
      internalEqualityCheck(getExternalProvider(), other.getExternalProvider())) && (
      internalEqualityCheck(getMarker(), other.getMarker())) && (
      internalEqualityCheck(getLimit(), other.getLimit())) && (internalEqualityCheck(getExternalToken(), other.getExternalToken()));
  }
  
  public String getExternalProvider()
  {
    return this.externalProvider;
  }
  
  public String getExternalToken()
  {
    return this.externalToken;
  }
  
  public Integer getLimit()
  {
    return this.limit;
  }
  
  public String getMarker()
  {
    return this.marker;
  }
  
  public int hashCode()
  {
    // Arrays.hashCode over the class term and the four fields in compareTo order; each null field
    // contributes 0 to the 31-based sum.
    return internalHashCodeCompute(
    
      new Object[] {Integer.valueOf(CLASS_NAME_HASHCODE), 
      
      getExternalProvider(), 
      getMarker(), 
      getLimit(), 
      getExternalToken() });
  }
  
  public void setExternalProvider(String externalProvider)
  {
    this.externalProvider = externalProvider;
  }
  
  public void setExternalToken(String externalToken)
  {
    this.externalToken = externalToken;
  }
  
  public void setLimit(Integer limit)
  {
    this.limit = limit;
  }
  
  public void setMarker(String marker)
  {
    this.marker = marker;
  }
}
