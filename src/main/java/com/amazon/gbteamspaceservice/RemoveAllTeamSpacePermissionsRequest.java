package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * Request to drop every permission on one team space. equals, hashCode and compareTo all read the
 * same three fields.
 */
public class RemoveAllTeamSpacePermissionsRequest
    implements Comparable<RemoveAllTeamSpacePermissionsRequest> {

  /** Hash code seed derived from the fully qualified class name. */
  private static final int CLASS_NAME_HASH_CODE = internalHashCodeCompute(RemoveAllTeamSpacePermissionsRequest.class.getName());

  /** This should be password / token of the user/system making the call. */
  private String authenticationToken;

  /** The id of the user / system that initiated this change. */
  private String callerId;

  /** The id of the team space that you want to remove permissions from. */
  private String teamSpaceId;

  public RemoveAllTeamSpacePermissionsRequest() {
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
  public int compareTo(@Deprecated RemoveAllTeamSpacePermissionsRequest rhs) {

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

    // read the authenticationToken attribute
    lhsVal = this.getAuthenticationToken();
    // Order is authenticationToken, then teamSpaceId, then callerId. Unlike the other request
    // types, sorting here is by token first. Reordering these blocks changes the sort order.
    rhsVal = rhs.getAuthenticationToken();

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

    // read the teamSpaceId attribute
    lhsVal = this.getTeamSpaceId();
    rhsVal = rhs.getTeamSpaceId();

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

    // Every field matched or was null on both sides.
    return 0;
  }

  public static RemoveAllTeamSpacePermissionsRequest.Builder builder() {
    return new RemoveAllTeamSpacePermissionsRequest.Builder();
  }

  /** Null-safe equality check of two values. */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    // Two nulls are equal, and equals is never called on a null receiver.
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /** Computes the hashcode scrambling the objects sent together. */
  private static int internalHashCodeCompute(Object... objects) {
    // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, with null counted
    // as 0. The class-name seed alone is 31 + name.hashCode().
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
    // Null fails here too, since instanceof is false for null. Subclass instances pass.
    if (!(o instanceof RemoveAllTeamSpacePermissionsRequest)) {
      return false;
    }

    RemoveAllTeamSpacePermissionsRequest that = (RemoveAllTeamSpacePermissionsRequest) o;

    // Must check exactly the fields hashed in hashCode, or equal requests could hash differently.
    return (internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken()))
        && (internalEqualityCheck(this.getTeamSpaceId(), that.getTeamSpaceId()))
        && (internalEqualityCheck(this.getCallerId(), that.getCallerId()));
  }

  /** This should be password / token of the user/system making the call. */
  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  /** The id of the user / system that initiated this change. */
  public String getCallerId() {
    return this.callerId;
  }

  /** The id of the team space that you want to remove permissions from. */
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
    // The seed is first, then the fields in token, team space, caller order. Changing a field
    // changes the hash, so do not mutate a request while it is a key in a hash collection.
    return internalHashCodeCompute(
        RemoveAllTeamSpacePermissionsRequest.CLASS_NAME_HASH_CODE, getAuthenticationToken(), getTeamSpaceId(), getCallerId());
  }

  /** This should be password / token of the user/system making the call. */
  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /** The id of the user / system that initiated this change. */
  public void setCallerId(String callerId) {
    this.callerId = callerId;
  }

  /** The id of the team space that you want to remove permissions from. */
  public void setTeamSpaceId(String teamSpaceId) {
    this.teamSpaceId = teamSpaceId;
  }

  public static class Builder {

    /** This should be password / token of the user/system making the call. */
    protected String authenticationToken;

    /** The id of the user / system that initiated this change. */
    protected String callerId;

    /** The id of the team space that you want to remove permissions from. */
    protected String teamSpaceId;

    /**
     * Each call returns a fresh request, so one builder can produce several.
     */
    public RemoveAllTeamSpacePermissionsRequest build() {
      RemoveAllTeamSpacePermissionsRequest result = new RemoveAllTeamSpacePermissionsRequest();
      this.populate(result);
      return result;
    }

    /**
     * Copies all three fields, nulls included, overwriting anything already on result.
     */
    public void populate(RemoveAllTeamSpacePermissionsRequest result) {
      result.setAuthenticationToken(this.authenticationToken);
      result.setTeamSpaceId(this.teamSpaceId);
      result.setCallerId(this.callerId);
    }

    /** This should be password / token of the user/system making the call. */
    public RemoveAllTeamSpacePermissionsRequest.Builder withAuthenticationToken(
        String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /** The id of the user / system that initiated this change. */
    public RemoveAllTeamSpacePermissionsRequest.Builder withCallerId(String callerId) {
      this.callerId = callerId;
      return this;
    }

    /** The id of the team space that you want to remove permissions from. */
    public RemoveAllTeamSpacePermissionsRequest.Builder withTeamSpaceId(String teamSpaceId) {
      this.teamSpaceId = teamSpaceId;
      return this;
    }
  }
}
