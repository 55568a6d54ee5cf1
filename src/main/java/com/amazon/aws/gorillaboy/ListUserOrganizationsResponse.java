/*
 * Holds one page of organization aliases together with a marker string, built through setters or
 * the chained Builder. compareTo orders by marker first and then by the alias list. equals and
 * hashCode cover the same two fields. The alias list is kept by reference, not copied.
 */
package com.amazon.aws.gorillaboy;

import java.util.List;

public class ListUserOrganizationsResponse implements Comparable<ListUserOrganizationsResponse> {
  /**
   * Per-class term derived from the class name, added as the first element of hashCode's array.
   */
  private static final int CLASS_NAME_HASHCODE = internalHashCodeCompute("com.amazon.aws.gorillaboy.ListUserOrganizationsResponse");
  private String marker;
  private List<String> organizationAliasList;
  
  public static class Builder
  {
    protected String marker;
    protected List<String> organizationAliasList;
    
    public ListUserOrganizationsResponse build()
    {
      ListUserOrganizationsResponse built = new ListUserOrganizationsResponse();
      populate(built);
      return built;
    }
    
    /**
     * Copies the marker and the alias list reference onto dst, overwriting both, even with null.
     */
    public void populate(ListUserOrganizationsResponse dst)
    {
      dst.setMarker(this.marker);
      dst.setOrganizationAliasList(this.organizationAliasList);
    }
    
    public Builder withMarker(String marker)
    {
      this.marker = marker;
      return this;
    }
    
    public Builder withOrganizationAliasList(List<String> organizationAliasList)
    {
      this.organizationAliasList = organizationAliasList;
      return this;
    }
  }
  
  /**
   * A null argument gives -1 and the same instance gives 0. A null marker or list sorts before a
   * non-null one, and the list is consulted only when the markers tie.
   */
  @Deprecated
  public int compareTo(@Deprecated ListUserOrganizationsResponse other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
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
      // Markers compare lexically by UTF-16 code units, e.g. "a" against "b" gives -1.
      int result = lValueMarker.compareTo(rValueMarker);
      if (result != 0) {
        return result;
      }
    }
    List<String> lValueOrganizationAliasList = getOrganizationAliasList();
    List<String> rValueOrganizationAliasList = other.getOrganizationAliasList();
    if (lValueOrganizationAliasList != rValueOrganizationAliasList)
    {
      if (lValueOrganizationAliasList == null) {
        return -1;
      }
      if (rValueOrganizationAliasList == null) {
        return 1;
      }
      // Only list types that implement Comparable take this branch; standard lists such as
      // ArrayList fall through to the hash comparison.
      if ((lValueOrganizationAliasList instanceof Comparable))
      {
        int result = ((Comparable)lValueOrganizationAliasList).compareTo(rValueOrganizationAliasList);
        if (result != 0) {
          return result;
        }
      }
      else if (!lValueOrganizationAliasList.equals(rValueOrganizationAliasList))
      {
        // Unequal lists are ordered by their hashCode values; if those are equal, the method falls
        // through to return 0.
        int lValueHash = lValueOrganizationAliasList.hashCode();
        int rValueHash = rValueOrganizationAliasList.hashCode();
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
  
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... values)
  {
    return java.util.Arrays.hashCode(values);
  }
  
  /**
   * Both fields must match under null-tolerant equality; a null marker equals only another null
   * marker.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof ListUserOrganizationsResponse)) {
      return false;
    }
    ListUserOrganizationsResponse other = (ListUserOrganizationsResponse)obj;
    
    return (
    
      internalEqualityCheck(getMarker(), other.getMarker())) && (internalEqualityCheck(getOrganizationAliasList(), other.getOrganizationAliasList()));
  }
  
  public String getMarker()
  {
    return this.marker;
  }
  
  public List<String> getOrganizationAliasList()
  {
    return this.organizationAliasList;
  }
  
  public int hashCode()
  {
    // Combines the class term, marker and list as ((31 + c) * 31 + h(marker)) * 31 + h(list), with
    // nulls counted as 0.
    return internalHashCodeCompute(
    
      new Object[] {Integer.valueOf(CLASS_NAME_HASHCODE), 
      
      getMarker(), 
      getOrganizationAliasList() });
  }
  
  public void setMarker(String marker)
  {
    this.marker = marker;
  }
  
  public void setOrganizationAliasList(List<String> organizationAliasList)
  {
    this.organizationAliasList = organizationAliasList;
  }
}
