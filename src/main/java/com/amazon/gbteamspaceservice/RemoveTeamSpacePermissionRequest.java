package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * Request to drop one principal's permission on a team space. equals, hashCode and compareTo all
 * use the same five fields, so a compare result of 0 matches equals.
 */
public class RemoveTeamSpacePermissionRequest
    implements Comparable<RemoveTeamSpacePermissionRequest> {

  /** Hash code seed derived from the fully qualified class name. */
  private static final int CLASS_NAME_HASH_CODE = internalHashCodeCompute(RemoveTeamSpacePermissionRequest.class.getName());

  /** This should be password / token of the user/system making the call. */
  private String authenticationToken;

  /** The id of the user / system that initiated this change. */
  private String callerId;

  /** The id of the principal that you want to remove the permission for. */
  private String principalId;

  /** The type of principal you are trying to &quot;remove&quot; the permission for. */
  private String principalType;

  /** The id of the team space that you want to remove a permission from. */
  private String teamSpaceId;

  public RemoveTeamSpacePermissionRequest() {
    super();
  }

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
  public int compareTo(@Deprecated RemoveTeamSpacePermissionRequest rhs) {

    // A null argument sorts after this object instead of throwing.
    if (rhs == null) {
      return -1;
    }

    // The same instance is equal without reading any field.
    if (rhs == this) {
      return 0;
    }

    int compareVal;

    // Raw Comparable lets one pair of variables hold each String field in turn. The unchecked
    // compareTo relies on both sides having the same field type.
    Comparable lhsVal;
    Comparable rhsVal;

    // read the teamSpaceId attribute
    lhsVal = this.getTeamSpaceId();
    // Fields are compared as teamSpaceId, callerId, principalId, principalType, then
    // authenticationToken, and the first difference decides. Sorted requests therefore group by
    // team space and then by caller. Reordering these blocks changes the sort order.
    rhsVal = rhs.getTeamSpaceId();

    // compare the values
    if (lhsVal != rhsVal) {

      // Skipped when both are null or the same reference. Otherwise a null value sorts before any
      // non-null value.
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

    // read the callerId attribute
    lhsVal = this.getCallerId();
    rhsVal = rhs.getCallerId();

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

    // read the principalType attribute
    lhsVal = this.getPrincipalType();
    // A principal id shared across principal types is ordered by type only after the id ties.
    rhsVal = rhs.getPrincipalType();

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

    // read the authenticationToken attribute
    lhsVal = this.getAuthenticationToken();
    rhsVal = rhs.getAuthenticationToken();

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

    // All five fields matched or were null on both sides.
    return 0;
  }

  public static RemoveTeamSpacePermissionRequest.Builder builder() {
    return new RemoveTeamSpacePermissionRequest.Builder();
  }

  /** Null-safe equality check of two values. */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    // Two nulls are equal, and equals is never called on a null receiver.
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /** Computes the hashcode scrambling the objects sent together. */
  private static int internalHashCodeCompute(Object... objects) {
    // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, with null counted
    // as 0. For the class-name seed alone this gives 31 + name.hashCode().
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
    // Null fails here too, since instanceof is false for null. Subclass instances pass this check.
    if (!(o instanceof RemoveTeamSpacePermissionRequest)) {
      return false;
    }

    RemoveTeamSpacePermissionRequest that = (RemoveTeamSpacePermissionRequest) o;

    // Must compare the same five fields that hashCode hashes, or equal requests could land in
    // different buckets.
    return (internalEqualityCheck(this.getTeamSpaceId(), that.getTeamSpaceId()))
        && (internalEqualityCheck(this.getCallerId(), that.getCallerId()))
        && (internalEqualityCheck(this.getPrincipalId(), that.getPrincipalId()))
        && (internalEqualityCheck(this.getPrincipalType(), that.getPrincipalType()))
        && (internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken()));
  }

  /** This should be password / token of the user/system making the call. */
  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  /** The id of the user / system that initiated this change. */
  public String getCallerId() {
    return this.callerId;
  }

  /** The id of the principal that you want to remove the permission for. */
  public String getPrincipalId() {
    return this.principalId;
  }

  /** The type of principal you are trying to &quot;remove&quot; the permission for. */
  public String getPrincipalType() {
    return this.principalType;
  }

  /** The id of the team space that you want to remove a permission from. */
  public String getTeamSpaceId() {
    return this.teamSpaceId;
  }

  /**
   * Overriding hashcode for hashing behaviour.
   *
   * @return An hash code value for this object.
   */
  @Override
  public int hashCode() {
    // The class-name seed goes first, so another type with the same field values hashes
    // differently. With six elements the seed's contribution is multiplied by 31 five times, so
    // the field order matters. Changing any field changes the hash, so a request must not be
    // mutated while it is a key in a hash collection.
    return internalHashCodeCompute(
        RemoveTeamSpacePermissionRequest.CLASS_NAME_HASH_CODE,
        getTeamSpaceId(),
        getCallerId(),
        getPrincipalId(),
        getPrincipalType(),
        getAuthenticationToken());
  }

  /** This should be password / token of the user/system making the call. */
  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /** The id of the user / system that initiated this change. */
  public void setCallerId(String callerId) {
    this.callerId = callerId;
  }

  /** The id of the principal that you want to remove the permission for. */
  public void setPrincipalId(String principalId) {
    this.principalId = principalId;
  }

  /** The type of principal you are trying to &quot;remove&quot; the permission for. */
  public void setPrincipalType(String principalType) {
    this.principalType = principalType;
  }

  /** The id of the team space that you want to remove a permission from. */
  public void setTeamSpaceId(String teamSpaceId) {
    this.teamSpaceId = teamSpaceId;
  }

  public static class Builder {

    /** This should be password / token of the user/system making the call. */
    protected String authenticationToken;

    /** The id of the user / system that initiated this change. */
    protected String callerId;

    /** The id of the principal that you want to remove the permission for. */
    protected String principalId;

    /** The type of principal you are trying to &quot;remove&quot; the permission for. */
    protected String principalType;

    /** The id of the team space that you want to remove a permission from. */
    protected String teamSpaceId;

    /**
     * Each call creates a fresh request, so one builder can produce several independent instances.
     */
    public RemoveTeamSpacePermissionRequest build() {
      RemoveTeamSpacePermissionRequest result = new RemoveTeamSpacePermissionRequest();
      this.populate(result);
      return result;
    }

    /**
     * Copies all five fields, nulls included, so any value already set on result is overwritten.
     */
    public void populate(RemoveTeamSpacePermissionRequest result) {
      result.setTeamSpaceId(this.teamSpaceId);
      result.setCallerId(this.callerId);
      result.setPrincipalId(this.principalId);
      result.setPrincipalType(this.principalType);
      result.setAuthenticationToken(this.authenticationToken);
    }

    /** This should be password / token of the user/system making the call. */
    public RemoveTeamSpacePermissionRequest.Builder withAuthenticationToken(
        String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /** The id of the user / system that initiated this change. */
    public RemoveTeamSpacePermissionRequest.Builder withCallerId(String callerId) {
      this.callerId = callerId;
      return this;
    }

    /** The id of the principal that you want to remove the permission for. */
    public RemoveTeamSpacePermissionRequest.Builder withPrincipalId(String principalId) {
      this.principalId = principalId;
      return this;
    }

    /** The type of principal you are trying to &quot;remove&quot; the permission for. */
    public RemoveTeamSpacePermissionRequest.Builder withPrincipalType(String principalType) {
      this.principalType = principalType;
      return this;
    }

    /** The id of the team space that you want to remove a permission from. */
    public RemoveTeamSpacePermissionRequest.Builder withTeamSpaceId(String teamSpaceId) {
      this.teamSpaceId = teamSpaceId;
      return this;
    }
  }
}
