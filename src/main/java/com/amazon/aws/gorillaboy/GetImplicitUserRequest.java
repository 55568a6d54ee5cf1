/*
 * Holds the two string inputs of a request, an authentication token and an upload method, as a
 * mutable bean that is filled through setters or through the nested Builder. The Builder's build
 * makes a fresh instance and copies both values in through populate. Equality, hashing and
 * ordering all read the same two fields, so instances with equal values are equal, hash alike and
 * compare as 0.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetImplicitUserRequest implements
    Comparable<GetImplicitUserRequest> {

  /**
   * Chainable with-methods only record values and check nothing, so any field never set reaches
   * the request as null.
   */
  public static class Builder {

    protected String authenticationToken;
    protected String uploadMethod;

    public GetImplicitUserRequest build() {
      GetImplicitUserRequest listUsersRequest = new GetImplicitUserRequest();

      populate(listUsersRequest);
      return listUsersRequest;
    }

    /**
     * Overwrites both fields of the given request, using null for any value never set, so on an
     * existing instance this replaces values rather than merging them.
     */
    public void populate(GetImplicitUserRequest listUsersRequest) {
      listUsersRequest.setAuthenticationToken(this.authenticationToken);
      listUsersRequest.setUploadMethod(this.uploadMethod);
    }

    public Builder withAuthenticationToken(String value) {
      this.authenticationToken = value;
      return this;
    }

    public Builder withUploadMethod(String value) {
      this.uploadMethod = value;
      return this;
    }
  }

  /**
   * Arrays.hashCode of a one-element array, which is 31 plus the String hash of the class name;
   * computed once and mixed into every hashCode below.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetImplicitUserRequest");

  private String authenticationToken;
  private String uploadMethod;

  @Override
  @Deprecated
  public int compareTo(@Deprecated GetImplicitUserRequest that) {
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }
    int result;
    {
      final java.lang.Comparable lhsAuthenticationToken = this.getAuthenticationToken();
      final java.lang.String rhsAuthenticationToken = that.getAuthenticationToken();
      if (lhsAuthenticationToken != rhsAuthenticationToken) {
        if (lhsAuthenticationToken == null) {
          return -1;
        }
        if (rhsAuthenticationToken == null) {
          return 1;
        }
        if ((result = lhsAuthenticationToken.compareTo(rhsAuthenticationToken)) != 0) {
          return result;
        }
      }
    }
    {
      final java.lang.Comparable lhsUploadMethod = this.getUploadMethod();
      final java.lang.String rhsUploadMethod = that.getUploadMethod();
      if (lhsUploadMethod != rhsUploadMethod) {
        if (lhsUploadMethod == null) {
          return -1;
        }
        if (rhsUploadMethod == null) {
          return 1;
        }
        if ((result = lhsUploadMethod.compareTo(rhsUploadMethod)) != 0) {
          return result;
        }
      }
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * True when both are the same reference, including both null; a null lhs with a non-null rhs
   * gives false, so equals is never called on null.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs
        || (lhs != null
        && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object that) {
    // instanceof is false for null, so equals(null) returns false; subclass instances pass this
    // check.
    if (false == (that instanceof GetImplicitUserRequest)) {
      return false;
    }
    final GetImplicitUserRequest thatDaltGetImplicitUserRequest = (GetImplicitUserRequest) that;
    return
        internalEqualityCheck(this.getAuthenticationToken(), thatDaltGetImplicitUserRequest.getAuthenticationToken()) &&
        internalEqualityCheck(this.getUploadMethod(), thatDaltGetImplicitUserRequest.getUploadMethod());
  }

  public java.lang.String getAuthenticationToken() {
    return authenticationToken;
  }

  public java.lang.String getUploadMethod() {
    return uploadMethod;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(
        classNameHashCode,
        this.getAuthenticationToken(),
        this.getUploadMethod());
  }

  public void setAuthenticationToken(final java.lang.String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  public void setUploadMethod(final java.lang.String uploadMethod) {
    this.uploadMethod = uploadMethod;
  }
}
