package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Ordering compares expiration, refresh token, user and access token in that order, and the first
 * difference decides. Null field values sort first.
 */
public class ValidatePostureAssessmentResponse implements Comparable<ValidatePostureAssessmentResponse> {
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ValidatePostureAssessmentResponse");

  /**
   * The time in which a token expires.
   */
  private String expirationDateTime;

  /**
   * The refresher token to use when generating a new token.
   */
  private String refreshToken;

  /**
   * The information of the user.
   */
  private User user;

  /**
   * The access token to authorize further actions for this user.
   */
  private String accessToken;

  /**
   * @return Returns The time in which a token expires.
   */
  public String getExpirationDateTime() {
    return expirationDateTime;
  }

  /**
   * @return Returns The refresher token to use when generating a new token.
   */
  public String getRefreshToken() {
    return refreshToken;
  }

  /**
   * @return Returns The information of the user.
   */
  public User getUser() {
    return user;
  }

  /**
   * @return Returns The access token to authorize further actions for this user.
   */
  public String getAccessToken() {
    return accessToken;
  }

  /**
   * @param expirationDateTime The time in which a token expires.
   */
  public void setExpirationDateTime(String expirationDateTime) {
    this.expirationDateTime = expirationDateTime;
  }

  /**
   * @param refreshToken The refresher token to use when generating a new token.
   */
  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  /**
   * @param user The information of the user.
   */
  public void setUser(User user) {
    this.user = user;
  }

  /**
   * @param accessToken The access token to authorize further actions for this user.
   */
  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ValidatePostureAssessmentResponse)) {
      return false;
    }
    ValidatePostureAssessmentResponse other = (ValidatePostureAssessmentResponse) obj;

    return (internalEqualityCheck(getExpirationDateTime(), other.getExpirationDateTime()))
        && (internalEqualityCheck(getRefreshToken(), other.getRefreshToken()))
        && (internalEqualityCheck(getUser(), other.getUser()))
        && (internalEqualityCheck(getAccessToken(), other.getAccessToken()));
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // All four fields feed the hash. Replacing a token through a setter changes the hash code of
    // an instance already held in a hash-based collection.
    return internalHashCodeCompute(classNameHashCode, getExpirationDateTime(), getRefreshToken(), getUser(), getAccessToken());
  }

  /**
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated ValidatePostureAssessmentResponse obj) {
    // A null argument sorts after this object.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    int cmp;

    // expirationDateTime is a String, so this ordering is by character, not by time. It matches
    // time order only when every value uses the same fixed-width format.
    if ((cmp = ((getExpirationDateTime()) == (obj.getExpirationDateTime()) ? 0
        : (getExpirationDateTime()) == null ? -1
            : (obj.getExpirationDateTime()) == null ? 1
                : getExpirationDateTime().compareTo(obj.getExpirationDateTime()))) != 0) {
      return cmp;
    }
    if ((cmp = ((getRefreshToken()) == (obj.getRefreshToken()) ? 0
        : (getRefreshToken()) == null ? -1
            : (obj.getRefreshToken()) == null ? 1
                : getRefreshToken().compareTo(obj.getRefreshToken()))) != 0) {
      return cmp;
    }
    // The cast is reached only when both users are non-null and are not the same reference.
    if ((cmp = ((getUser()) == (obj.getUser()) ? 0
        : (getUser()) == null ? -1
            : (obj.getUser()) == null ? 1
                : getUser().compareTo(obj.getUser()))) != 0) {
      return cmp;
    }
    if ((cmp = ((getAccessToken()) == (obj.getAccessToken()) ? 0
        : (getAccessToken()) == null ? -1
            : (obj.getAccessToken()) == null ? 1
                : getAccessToken().compareTo(obj.getAccessToken()))) != 0) {
      return cmp;
    }
    return 0;
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  private static boolean internalEqualityCheck(Object obj, Object other) {
    return obj == other || obj != null && obj.equals(other);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder class used to build instances of ValidatePostureAssessmentResponse objects
   */
  public static class Builder {
    protected String expirationDateTime;

    protected String refreshToken;

    protected User user;

    protected String accessToken;

    public Builder withExpirationDateTime(String s) {
      expirationDateTime = s;
      return this;
    }

    public Builder withRefreshToken(String s) {
      refreshToken = s;
      return this;
    }

    public Builder withUser(User o) {
      user = o;
      return this;
    }

    public Builder withAccessToken(String s) {
      accessToken = s;
      return this;
    }

    /**
     * Copies every field, nulls included, so tokens or a user never set on the builder clear any
     * value already on the target.
     */
    public void populate(ValidatePostureAssessmentResponse obj) {
      obj.setExpirationDateTime(expirationDateTime);
      obj.setRefreshToken(refreshToken);
      obj.setUser(user);
      obj.setAccessToken(accessToken);
    }

    public ValidatePostureAssessmentResponse build() {
      ValidatePostureAssessmentResponse obj = new ValidatePostureAssessmentResponse();
      populate(obj);
      return obj;
    }

  }
}
