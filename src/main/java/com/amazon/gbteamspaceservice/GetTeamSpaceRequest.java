package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * Value object for a team space lookup. equals, hashCode and compareTo all read the same three
 * fields, so two requests that compare as 0 are also equal and hash alike.
 */
public class GetTeamSpaceRequest implements Comparable<GetTeamSpaceRequest> {

  /** Hash code seed derived from the fully qualified class name. */
  private static final int CLASS_NAME_HASH_CODE = internalHashCodeCompute(GetTeamSpaceRequest.class.getName());

  /** This should be password / token of the user/system making the call. */
  private String authenticationToken;

  /** The id of the user / system that initiated this change. */
  private String callerId;

  /** The id of the team space that you want to look up. */
  private String teamSpaceId;

  public GetTeamSpaceRequest() {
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
  public int compareTo(@Deprecated GetTeamSpaceRequest rhs) {

    // A null argument sorts after this object instead of throwing, so non-null requests come
    // first.
    if (rhs == null) {
      return -1;
    }

    // The same instance is equal without reading any field.
    if (rhs == this) {
      return 0;
    }

    int compareVal;

    // Raw Comparable lets one pair of variables hold each field in turn. The unchecked compareTo
    // relies on both sides having the same field type.
    Comparable lhsVal;
    Comparable rhsVal;

    // read the callerId attribute
    lhsVal = this.getCallerId();
    // Fields are compared in the order callerId, teamSpaceId, authenticationToken, and the first
    // difference decides. Reordering these blocks changes the sort order.
    rhsVal = rhs.getCallerId();

    // compare the values
    if (lhsVal != rhsVal) {

      // Skipped when both values are null or are the same reference. Otherwise a null value sorts
      // before any non-null value.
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

    // Every field either matched or was null on both sides.
    return 0;
  }

  public static GetTeamSpaceRequest.Builder builder() {
    return new GetTeamSpaceRequest.Builder();
  }

  /** Null-safe equality check of two values. */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    // Two nulls are equal, and equals is never called on a null receiver.
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /** Computes the hashcode scrambling the objects sent together. */
  private static int internalHashCodeCompute(Object... objects) {
    // Arrays.hashCode starts at 1 and folds each element as 31 * result + element hash, with null
    // counted as 0. For the class-name seed alone this gives 31 + name.hashCode().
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
    // Also covers null, since instanceof is false for null. Subclass instances pass this check.
    if (!(o instanceof GetTeamSpaceRequest)) {
      return false;
    }

    GetTeamSpaceRequest that = (GetTeamSpaceRequest) o;

    // Must compare exactly the fields that hashCode hashes, or equal objects could end up in
    // different hash buckets.
    return (internalEqualityCheck(this.getCallerId(), that.getCallerId()))
        && (internalEqualityCheck(this.getTeamSpaceId(), that.getTeamSpaceId()))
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

  /** The id of the team space that you want to look up. */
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
    // The class-name seed goes first, so another request type with the same field values gets a
    // different hash. The hash changes whenever a setter changes a field, so a request must not be
    // mutated while it is a key in a hash collection.
    return internalHashCodeCompute(GetTeamSpaceRequest.CLASS_NAME_HASH_CODE, getCallerId(), getTeamSpaceId(), getAuthenticationToken());
  }

  /** This should be password / token of the user/system making the call. */
  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /** The id of the user / system that initiated this change. */
  public void setCallerId(String callerId) {
    this.callerId = callerId;
  }

  /** The id of the team space that you want to look up. */
  public void setTeamSpaceId(String teamSpaceId) {
    this.teamSpaceId = teamSpaceId;
  }

  public static class Builder {

    /** This should be password / token of the user/system making the call. */
    protected String authenticationToken;

    /** The id of the user / system that initiated this change. */
    protected String callerId;

    /** The id of the team space that you want to look up. */
    protected String teamSpaceId;

    /**
     * Each call creates a fresh request, so one builder can produce several independent instances.
     */
    public GetTeamSpaceRequest build() {
      GetTeamSpaceRequest result = new GetTeamSpaceRequest();
      this.populate(result);
      return result;
    }

    /**
     * Copies every field, nulls included, so any value already on result is overwritten.
     */
    public void populate(GetTeamSpaceRequest result) {
      result.setCallerId(this.callerId);
      result.setTeamSpaceId(this.teamSpaceId);
      result.setAuthenticationToken(this.authenticationToken);
    }

    /** This should be password / token of the user/system making the call. */
    public GetTeamSpaceRequest.Builder withAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /** The id of the user / system that initiated this change. */
    public GetTeamSpaceRequest.Builder withCallerId(String callerId) {
      this.callerId = callerId;
      return this;
    }

    /** The id of the team space that you want to look up. */
    public GetTeamSpaceRequest.Builder withTeamSpaceId(String teamSpaceId) {
      this.teamSpaceId = teamSpaceId;
      return this;
    }
  }
}
