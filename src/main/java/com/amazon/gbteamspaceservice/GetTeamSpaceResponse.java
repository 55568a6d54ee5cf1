package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * Wraps a single team space. Equality, hash and ordering all depend only on that one field.
 */
public class GetTeamSpaceResponse implements Comparable<GetTeamSpaceResponse> {

  /** Hash code seed derived from the fully qualified class name. */
  private static final int CLASS_NAME_HASH_CODE = internalHashCodeCompute(GetTeamSpaceResponse.class.getName());

  /** The team space object. */
  private TeamSpaceMetadata teamSpace;

  /**
   * Compares the current object with the specified object.
   *
   * <p>In particular, this is used to enforce the natural ordering in sortable collections.
   *
   * @param rhs The object to be compared.
   * @return A negative integer, zero, or a positive integer as this object is less than, equal to,
   *     or greater than the specified object.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated GetTeamSpaceResponse rhs) {

    // A null argument sorts after this object instead of throwing.
    if (rhs == null) {
      return -1;
    }

    if (rhs == this) {
      return 0;
    }

    int compareVal;

    Comparable lhsVal;
    Comparable rhsVal;

    // read the teamSpace attribute
    lhsVal = this.getTeamSpace();
    // Assigning to a raw Comparable compiles only because TeamSpaceMetadata implements Comparable.
    // Response ordering therefore defers to the team space's own natural order.
    rhsVal = rhs.getTeamSpace();

    // compare the values
    if (lhsVal != rhsVal) {

      // A missing team space sorts before a present one. Two nulls are skipped and end as equal.
      if (lhsVal == null) {
        return -1;
      }

      if (rhsVal == null) {
        return 1;
      }

      // compare the lhsVal and rhsVal values
      compareVal = lhsVal.compareTo(rhsVal);

      // have we found a difference?
      if (compareVal != 0) {
        return compareVal;
      }
    }

    return 0;
  }

  public static GetTeamSpaceResponse.Builder builder() {
    return new GetTeamSpaceResponse.Builder();
  }

  /** Null-safe equality check of two values. */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /** Computes the hashcode scrambling the objects sent together. */
  private static int internalHashCodeCompute(Object... objects) {
    return Arrays.hashCode(objects);
  }

  /**
   * Compare this object to the specified object.
   *
   * @param o Object to be compared with.
   * @return true if the objects are equal or false otherwise.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (!(o instanceof GetTeamSpaceResponse)) {
      return false;
    }

    GetTeamSpaceResponse that = (GetTeamSpaceResponse) o;

    return internalEqualityCheck(this.getTeamSpace(), that.getTeamSpace());
  }

  /** The team space object. */
  public TeamSpaceMetadata getTeamSpace() {
    return this.teamSpace;
  }

  /**
   * Overriding hashcode for hashing behaviour.
   *
   * @return An hash code value for this object.
   */
  @Override
  public int hashCode() {
    // The class-name seed comes first, then the team space's own hash. A null team space
    // contributes 0.
    return internalHashCodeCompute(GetTeamSpaceResponse.CLASS_NAME_HASH_CODE, getTeamSpace());
  }

  /** The team space object. */
  public void setTeamSpace(TeamSpaceMetadata teamSpace) {
    this.teamSpace = teamSpace;
  }

  public static class Builder {

    /** The team space object. */
    protected TeamSpaceMetadata teamSpace;

    public GetTeamSpaceResponse build() {
      GetTeamSpaceResponse result = new GetTeamSpaceResponse();
      this.populate(result);
      return result;
    }

    public void populate(GetTeamSpaceResponse result) {
      // Overwrites the team space on result even when the builder holds null.
      result.setTeamSpace(this.teamSpace);
    }

    /** The team space object. */
    public GetTeamSpaceResponse.Builder withTeamSpace(TeamSpaceMetadata teamSpace) {
      this.teamSpace = teamSpace;
      return this;
    }
  }
}
