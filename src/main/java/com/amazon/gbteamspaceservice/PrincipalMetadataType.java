package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * One principal's grant on a team space. equals, hashCode and compareTo use the same three fields,
 * so a compare result of 0 matches equals.
 */
public class PrincipalMetadataType implements Comparable<PrincipalMetadataType> {

  /** Hash code seed derived from the fully qualified class name. */
  private static final int CLASS_NAME_HASH_CODE = internalHashCodeCompute(PrincipalMetadataType.class.getName());

  /**
   * The ID of the principal that will be granted or already has been granted the permission on the
   * given team space.
   */
  private String principalId;

  /** The role of the principal on this team space. */
  private String principalRole;

  /** The type of principal that is referred in this permission on the given team space. */
  private String principalType;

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
  public int compareTo(@Deprecated PrincipalMetadataType rhs) {

    // A null argument sorts after this object instead of throwing.
    if (rhs == null) {
      return -1;
    }

    // The same instance is equal without reading any field.
    if (rhs == this) {
      return 0;
    }

    int compareVal;

    // Raw Comparable lets one pair of variables hold each String field in turn.
    Comparable lhsVal;
    Comparable rhsVal;

    // read the principalType attribute
    lhsVal = this.getPrincipalType();
    // Order is principalType, then principalRole, then principalId. Sorted lists therefore group
    // by type first and then by role. Reordering these blocks changes that grouping.
    rhsVal = rhs.getPrincipalType();

    // compare the values
    if (lhsVal != rhsVal) {

      // Skipped when both are null or the same reference. Otherwise a null value sorts before a
      // non-null one.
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

    // read the principalRole attribute
    lhsVal = this.getPrincipalRole();
    rhsVal = rhs.getPrincipalRole();

    // compare the values
    if (lhsVal != rhsVal) {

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

    // read the principalId attribute
    lhsVal = this.getPrincipalId();
    rhsVal = rhs.getPrincipalId();

    // compare the values
    if (lhsVal != rhsVal) {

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

    // Every field matched or was null on both sides.
    return 0;
  }

  public static PrincipalMetadataType.Builder builder() {
    return new PrincipalMetadataType.Builder();
  }

  /** Null-safe equality check of two values. */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    // Two nulls are equal, and equals is never called on a null receiver.
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /** Computes the hashcode scrambling the objects sent together. */
  private static int internalHashCodeCompute(Object... objects) {
    // Arrays.hashCode folds elements as 31 * result + hash, starting from 1 and counting null as
    // 0. A single-element array of the class name yields 31 + name.hashCode().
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
    // Null fails here too, since instanceof is false for null.
    if (!(o instanceof PrincipalMetadataType)) {
      return false;
    }

    PrincipalMetadataType that = (PrincipalMetadataType) o;

    // Must cover the same fields as hashCode so that equal objects hash alike.
    return (internalEqualityCheck(this.getPrincipalType(), that.getPrincipalType()))
        && (internalEqualityCheck(this.getPrincipalRole(), that.getPrincipalRole()))
        && (internalEqualityCheck(this.getPrincipalId(), that.getPrincipalId()));
  }

  /**
   * The ID of the principal that will be granted or already has been granted the permission on the
   * given team space.
   */
  public String getPrincipalId() {
    return this.principalId;
  }

  /** The role of the principal on this team space. */
  public String getPrincipalRole() {
    return this.principalRole;
  }

  /** The type of principal that is referred in this permission on the given team space. */
  public String getPrincipalType() {
    return this.principalType;
  }

  /**
   * Overriding hashcode for hashing behaviour.
   *
   * @return An hash code value for this object.
   */
  @Override
  public int hashCode() {
    // The seed keeps this type's hashes apart from other types with the same field values.
    // Mutating a field changes the hash, so do not mutate an instance stored in a hash collection.
    return internalHashCodeCompute(
        PrincipalMetadataType.CLASS_NAME_HASH_CODE, getPrincipalType(), getPrincipalRole(), getPrincipalId());
  }

  /**
   * The ID of the principal that will be granted or already has been granted the permission on the
   * given team space.
   */
  public void setPrincipalId(String principalId) {
    this.principalId = principalId;
  }

  /** The role of the principal on this team space. */
  public void setPrincipalRole(String principalRole) {
    this.principalRole = principalRole;
  }

  /** The type of principal that is referred in this permission on the given team space. */
  public void setPrincipalType(String principalType) {
    this.principalType = principalType;
  }

  public static class Builder {

    /**
     * The ID of the principal that will be granted or already has been granted the permission on
     * the given team space.
     */
    protected String principalId;

    /** The role of the principal on this team space. */
    protected String principalRole;

    /** The type of principal that is referred in this permission on the given team space. */
    protected String principalType;

    /**
     * Each call returns a new instance, so the builder can be reused.
     */
    public PrincipalMetadataType build() {
      PrincipalMetadataType result = new PrincipalMetadataType();
      this.populate(result);
      return result;
    }

    /**
     * Sets all three fields, nulls included, replacing whatever result already held.
     */
    public void populate(PrincipalMetadataType result) {
      result.setPrincipalType(this.principalType);
      result.setPrincipalRole(this.principalRole);
      result.setPrincipalId(this.principalId);
    }

    /**
     * The ID of the principal that will be granted or already has been granted the permission on
     * the given team space.
     */
    public PrincipalMetadataType.Builder withPrincipalId(String principalId) {
      this.principalId = principalId;
      return this;
    }

    /** The role of the principal on this team space. */
    public PrincipalMetadataType.Builder withPrincipalRole(String principalRole) {
      this.principalRole = principalRole;
      return this;
    }

    /** The type of principal that is referred in this permission on the given team space. */
    public PrincipalMetadataType.Builder withPrincipalType(String principalType) {
      this.principalType = principalType;
      return this;
    }
  }
}
