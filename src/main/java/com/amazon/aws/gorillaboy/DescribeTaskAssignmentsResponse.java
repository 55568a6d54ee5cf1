/*
 * Holds a page of task assignments: a list of principals, maps of user and group metadata keyed by
 * string, and a pagination marker. compareTo orders by users, then marker, then principals, then
 * groups, and equals and hashCode use the same four fields in the same order. For the collection
 * fields a null sorts first, a Comparable collection is compared directly and any other is ordered
 * by hash code when not equal. The nested builder gathers the four references and sets them on a
 * new or given instance.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DescribeTaskAssignmentsResponse implements Comparable<DescribeTaskAssignmentsResponse> {
  /**
   * Computed once as 31 plus the String hash of the class name, and folded first into every
   * instance hash.
   */
  private static final int classNameHashCode =
          internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeTaskAssignmentsResponse");
  private Map<String, GroupMetadata> groups;
  private String marker;
  private List<TaskPrincipal> principals;
  private Map<String, UserMetadata> users;

  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeTaskAssignmentsResponse obj) {
    // Returns -1 for a null argument, so non-null responses come first; the same reference returns
    // 0.
    if (obj == null) return -1;
    if (obj == this) return 0;
    Map<String, UserMetadata> lhsUsers = this.getUsers();
    Map<String, UserMetadata> rhsUsers = obj.getUsers();
    if (lhsUsers != rhsUsers) {
      if (lhsUsers == null) return -1;
      if (rhsUsers == null) return 1;
      // Standard maps such as HashMap and TreeMap do not implement Comparable, so they take the
      // equals-then-hash branch, where a Map hash code is the sum of its entry hash codes.
      if (lhsUsers instanceof Comparable) {
        Comparable lhsComparable = (Comparable) lhsUsers;
        if (lhsComparable.compareTo(rhsUsers) != 0) return lhsComparable.compareTo(rhsUsers);
      } else if (!lhsUsers.equals(rhsUsers)) {
        // Collections that are not comparable are ordered by hash code
        int hashCode1 = lhsUsers.hashCode();
        // Example: users hash codes 40 and 12 return 1; maps with equal entries, or unequal ones
        // with matching sums, move on to the marker.
        int hashCode2 = rhsUsers.hashCode();
        if (hashCode1 < hashCode2) return -1;
        if (hashCode1 > hashCode2) return 1;
      }
    }
    Comparable lhsMarker = this.getMarker();
    Comparable rhsMarker = obj.getMarker();
    // Markers are the second key, read only after the users tie, and compared lexicographically
    // with null first.
    if (lhsMarker != rhsMarker) {
      if (lhsMarker == null) return -1;
      if (rhsMarker == null) return 1;
      if (lhsMarker.compareTo(rhsMarker) != 0) return lhsMarker.compareTo(rhsMarker);
    }
    List<TaskPrincipal> lhsPrincipals = this.getPrincipals();
    List<TaskPrincipal> rhsPrincipals = obj.getPrincipals();
    if (lhsPrincipals != rhsPrincipals) {
      if (lhsPrincipals == null) return -1;
      if (rhsPrincipals == null) return 1;
      // Principals follow the same pattern; a List hash code depends on element order, so the same
      // principals in another order can hash differently and so sort differently.
      if (lhsPrincipals instanceof Comparable) {
        Comparable lhsComparable = (Comparable) lhsPrincipals;
        if (lhsComparable.compareTo(rhsPrincipals) != 0) return lhsComparable.compareTo(rhsPrincipals);
      } else if (!lhsPrincipals.equals(rhsPrincipals)) {
        int hashCode1 = lhsPrincipals.hashCode();
        int hashCode2 = rhsPrincipals.hashCode();
        if (hashCode1 < hashCode2) return -1;
        if (hashCode1 > hashCode2) return 1;
      }
    }
    Map<String, GroupMetadata> lhsGroups = this.getGroups();
    Map<String, GroupMetadata> rhsGroups = obj.getGroups();
    if (lhsGroups != rhsGroups) {
      if (lhsGroups == null) return -1;
      if (rhsGroups == null) return 1;
      // Groups decide only when users, marker and principals all tie.
      if (lhsGroups instanceof Comparable) {
        Comparable lhsComparable = (Comparable) lhsGroups;
        if (lhsComparable.compareTo(rhsGroups) != 0) return lhsComparable.compareTo(rhsGroups);
      } else if (!lhsGroups.equals(rhsGroups)) {
        int hashCode1 = lhsGroups.hashCode();
        int hashCode2 = rhsGroups.hashCode();
        if (hashCode1 < hashCode2) return -1;
        if (hashCode1 > hashCode2) return 1;
      }
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(Object obj) {
    if ((obj instanceof DescribeTaskAssignmentsResponse) == false) return false;
    DescribeTaskAssignmentsResponse other = (DescribeTaskAssignmentsResponse) obj;
    // Each pair goes through internalEqualityCheck, so two null fields match and Map.equals
    // compares entries whatever the map class.
    return internalEqualityCheck(this.getUsers(), other.getUsers()) &&
            internalEqualityCheck(this.getMarker(), other.getMarker()) &&
            internalEqualityCheck(this.getPrincipals(), other.getPrincipals()) &&
            internalEqualityCheck(this.getGroups(), other.getGroups());
  }

  /**
   * The group metadata, by key.
   *
   * @return The group metadata, by key.
   */
  public Map<String, GroupMetadata> getGroups() {
    return this.groups;
  }

  /**
   * The pagination marker.
   *
   * @return The pagination marker.
   */
  public String getMarker() {
    return this.marker;
  }

  /**
   * The list of principals.
   *
   * @return The list of principals.
   */
  public List<TaskPrincipal> getPrincipals() {
    return this.principals;
  }

  /**
   * The user metadata, by key.
   *
   * @return The user metadata, by key.
   */
  public Map<String, UserMetadata> getUsers() {
    return this.users;
  }

  @Override
  public int hashCode() {
    // Argument order matters to Arrays.hashCode, which computes 31*h plus each element's hash from
    // left to right with null as 0.
    return internalHashCodeCompute(classNameHashCode, this.getUsers(), this.getMarker(), this.getPrincipals(), this.getGroups());
  }

  /**
   * The group metadata, by key.
   *
   * @param groups The group metadata, by key.
   */
  public void setGroups(Map<String, GroupMetadata> groups) {
    this.groups = groups;
  }

  /**
   * The pagination marker.
   *
   * @param marker The pagination marker.
   */
  public void setMarker(String marker) {
    this.marker = marker;
  }

  /**
   * The list of principals.
   *
   * @param principals The list of principals.
   */
  public void setPrincipals(List<TaskPrincipal> principals) {
    this.principals = principals;
  }

  /**
   * The user metadata, by key.
   *
   * @param users The user metadata, by key.
   */
  public void setUsers(Map<String, UserMetadata> users) {
    this.users = users;
  }

  public static class Builder {
    protected Map<String, GroupMetadata> groups;
    protected String marker;
    protected List<TaskPrincipal> principals;
    protected Map<String, UserMetadata> users;

    public DescribeTaskAssignmentsResponse build() {
      DescribeTaskAssignmentsResponse instance = new DescribeTaskAssignmentsResponse();
      populate(instance);
      return instance;
    }

    /**
     * Assigns all four references as held, so a list or map passed to withPrincipals, withUsers or
     * withGroups is shared, not copied, and an unset field becomes null on the instance.
     */
    public void populate(DescribeTaskAssignmentsResponse instance) {
      instance.setUsers(this.users);
      instance.setMarker(this.marker);
      instance.setPrincipals(this.principals);
      instance.setGroups(this.groups);
    }

    public Builder withGroups(Map<String, GroupMetadata> groups) {
      this.groups = groups;
      return this;
    }

    public Builder withMarker(String marker) {
      this.marker = marker;
      return this;
    }

    public Builder withPrincipals(List<TaskPrincipal> principals) {
      this.principals = principals;
      return this;
    }

    public Builder withUsers(Map<String, UserMetadata> users) {
      this.users = users;
      return this;
    }
  }
}
