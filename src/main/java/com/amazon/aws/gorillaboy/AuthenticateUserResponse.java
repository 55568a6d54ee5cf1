package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Authentication response that carries the tokens and the authenticated user.
 */
public class AuthenticateUserResponse extends AuthenticateUserBaseResponse {

  /**
   * Separate seed, so this type's hash differs from the base type's and from the challenge
   * response's.
   */
  private static final int classNameHashCode = internalHashCodeCompute(
      "com.amazon.aws.gorillaboy.AuthenticateUserResponse");

  private String refreshToken;

  private String authenticationToken;

  private String expiration;

  private User user;

  /**
   * @param another
   * @return int Result of comparing the fields in order; null values come first.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated com.amazon.aws.gorillaboy.AuthenticateUserBaseResponse another) {
    if (another == null) {
      return -1; // by convention, null comes first
    }
    if (another == this) {
      return 0;
    } else if (!(another instanceof com.amazon.aws.gorillaboy.AuthenticateUserResponse)) {
      // Other base-type responses, including challenge responses, sort before this one.
      return 1;
    }
    com.amazon.aws.gorillaboy.AuthenticateUserResponse o = (com.amazon.aws.gorillaboy.AuthenticateUserResponse) another;

    // Fields compare in this order: refreshToken, authenticationToken, expiration, user. The first
    // field that does not tie decides.
    Comparable refreshToken1 = getRefreshToken();
    String refreshToken2 = o.getRefreshToken();

    // The same reference, including both null, ties without calling compareTo. A null field sorts
    // before a non-null one.
    if (refreshToken1 != refreshToken2) {
      if (refreshToken1 == null) {
        return -1; // by convention, null comes first
      }
      if (refreshToken2 == null) {
        return 1; // by convention, null comes first
      }
      int retVal = refreshToken1.compareTo(refreshToken2);
      if (retVal != 0) {
        return retVal;
      }
    }
    Comparable authenticationToken1 = getAuthenticationToken();
    String authenticationToken2 = o.getAuthenticationToken();

    if (authenticationToken1 != authenticationToken2) {
      if (authenticationToken1 == null) {
        return -1; // by convention, null comes first
      }
      if (authenticationToken2 == null) {
        return 1; // by convention, null comes first
      }
      int retVal = authenticationToken1.compareTo(authenticationToken2);
      if (retVal != 0) {
        return retVal;
      }
    }
    // expiration is a String, so it orders as text, not as a point in time. The two orders agree
    // when both values use the same fixed-width, most-significant-first format.
    Comparable expiration1 = getExpiration();
    String expiration2 = o.getExpiration();

    if (expiration1 != expiration2) {
      if (expiration1 == null) {
        return -1; // by convention, null comes first
      }
      if (expiration2 == null) {
        return 1; // by convention, null comes first
      }
      int retVal = expiration1.compareTo(expiration2);
      if (retVal != 0) {
        return retVal;
      }
    }
    // Assigning to a raw Comparable compiles only because User implements Comparable. The ordering
    // here is User's own compareTo.
    Comparable user1 = getUser();
    User user2 = o.getUser();

    if (user1 != user2) {
      if (user1 == null) {
        return -1; // by convention, null comes first
      }
      if (user2 == null) {
        return 1; // by convention, null comes first
      }
      int retVal = user1.compareTo(user2);
      if (retVal != 0) {
        return retVal;
      }
    }
    // another is non-null here, so the base compareTo returns 0. A full tie on all four fields
    // yields 0.
    return super.compareTo(                                      another);
  }

  /**
   * @return A new instance of Builder class.
   */
  public static com.amazon.aws.gorillaboy.AuthenticateUserResponse.Builder builder() {
    return new com.amazon.aws.gorillaboy.AuthenticateUserResponse.Builder();
  }

  /**
   * Used for equality checks of members by the equals method.
   *
   * @param obj1
   * @param obj2
   * @return True if obj1 and obj2 are both null or if obj1.equals(obj2); false otherwise.
   */
  private static boolean internalEqualityCheck(Object obj1, Object obj2) {
    // Null-safe equality. Two nulls are equal, and equals is never called on null.
    return obj1 == obj2 || obj1 != null && obj1.equals(obj2);
  }

  /**
   * @param values
   * @return A hash code value for an array of objects.
   */
  private static int internalHashCodeCompute(Object... values) {
    return Arrays.hashCode(values);
  }

  /**
   * Indicates whether some other object is "equal to" this one.
   *
   * @param obj the reference object with which to compare.
   * @return True if this object is equal to the obj argument; false
   *     otherwise. Returns false if obj is null.
   */
  @Override
  public boolean equals(Object obj) {
    // Rejects plain base-type instances and challenge responses.
    if (!(obj instanceof com.amazon.aws.gorillaboy.AuthenticateUserResponse)) {
      return false;
    }
    com.amazon.aws.gorillaboy.AuthenticateUserResponse o = (com.amazon.aws.gorillaboy.AuthenticateUserResponse) obj;
    // super.equals(o) always holds here, since o already passed the instanceof check. Only the
    // four fields decide.
    return (
    // if both are null, or both are same instance, or both are equal
    // according to equals method [if implemented]
    super.equals(o) &&
        internalEqualityCheck(this.getRefreshToken(), o.getRefreshToken()) &&
        internalEqualityCheck(this.getAuthenticationToken(), o.getAuthenticationToken()) &&
        internalEqualityCheck(this.getExpiration(), o.getExpiration()) &&
        internalEqualityCheck(this.getUser(), o.getUser()));
  }

  /**
   * @return The authentication token of the user.
   */
  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  /**
   * @return The expiration timestamp of the authentication.
   */
  public String getExpiration() {
    return this.expiration;
  }

  /**
   * @return The token used to refresh the authentication.
   */
  public String getRefreshToken() {
    return this.refreshToken;
  }

  /**
   * @return The authenticated user.
   */
  public User getUser() {
    return this.user;
  }

  /**
   * @return A hash code for the this object.
   */
  @Override
  public int hashCode() {
    // super.hashCode() is the same constant for every instance, so only the seed and the four
    // fields vary the result.
    return internalHashCodeCompute(
        super.hashCode(),
        classNameHashCode,
        getRefreshToken(),
        getAuthenticationToken(),
        getExpiration(),
        getUser());
  }

  /**
   * @param authenticationToken The authentication token of the user.
   */
  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /**
   * @param expiration The expiration timestamp of the authentication.
   */
  public void setExpiration(String expiration) {
    this.expiration = expiration;
  }

  /**
   * @param refreshToken The token used to refresh the authentication.
   */
  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  /**
   * @param user The authenticated user.
   */
  public void setUser(User user) {
    // Stores the caller's User reference, so later changes to that object affect this response's
    // equality and ordering.
    this.user = user;
  }

  /**
   * Fluent builder class for the enclosing type.
   *
   * @see com.amazon.aws.gorillaboy.AuthenticateUserResponse
   */
  public static class Builder extends AuthenticateUserBaseResponse.Builder {

    protected String refreshToken;

    protected String authenticationToken;

    protected String expiration;

    protected User user;

    /**
     * @return Constructs a new instance from the assigned values of the fields.
     */
    @Override
    public com.amazon.aws.gorillaboy.AuthenticateUserResponse build() {
      // Covariant override. The populate call binds to this class's overload because obj has the
      // subclass as its static type.
      com.amazon.aws.gorillaboy.AuthenticateUserResponse obj = new com.amazon.aws.gorillaboy.AuthenticateUserResponse();
      populate(obj);
      return obj;
    }

    /**
     * @param obj Instance of AuthenticateUserResponse to populate using the assigned field values.
     */
    public void populate(com.amazon.aws.gorillaboy.AuthenticateUserResponse obj) {
      // This populate overloads rather than overrides the base method. The super call runs the
      // base version, which sets nothing.
      super.populate(obj);
      // Copies all four fields, nulls included, overwriting whatever obj held before.
      obj.setRefreshToken(this.refreshToken);
      obj.setAuthenticationToken(this.authenticationToken);
      obj.setExpiration(this.expiration);
      obj.setUser(this.user);
    }

    /**
     * @param authenticationToken The authentication token of the user.
     */
    public Builder withAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /**
     * @param expiration The expiration timestamp of the authentication.
     */
    public Builder withExpiration(String expiration) {
      this.expiration = expiration;
      return this;
    }

    /**
     * @param refreshToken The token used to refresh the authentication.
     */
    public Builder withRefreshToken(String refreshToken) {
      this.refreshToken = refreshToken;
      return this;
    }

    /**
     * @param user The authenticated user.
     */
    public Builder withUser(User user) {
      this.user = user;
      return this;
    }
  }
}
