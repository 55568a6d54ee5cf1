/*
 * Carries the five string values of a logging-session result: an expiration, an access key id, a
 * secret key, a session token and an application id. Values arrive through setters or through the
 * nested Builder, whose build creates a new instance and copies every field in via populate.
 * equals, hashCode and compareTo all walk the fields in one shared order, expiration first and
 * application id last, which differs from the alphabetical order of the field declarations.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetLoggingSessionInformationResponse implements
    Comparable<GetLoggingSessionInformationResponse> {

  /**
   * Accumulates values through chainable with-methods without any checks; one Builder can build
   * several responses, each getting the same string values.
   */
  public static class Builder {

    protected String expiration;
    protected String accessKeyId;
    protected String secretKey;
    protected String sessionToken;
    protected String applicationId;

    public GetLoggingSessionInformationResponse build() {
      GetLoggingSessionInformationResponse getLoggingSessionInformationResultMember = new GetLoggingSessionInformationResponse();

      populate(getLoggingSessionInformationResultMember);
      return getLoggingSessionInformationResultMember;
    }

    /**
     * Assigns all five fields on the target, writing null for anything not set, so calling it on
     * an existing response wipes values the Builder never received.
     */
    public void populate(GetLoggingSessionInformationResponse getLoggingSessionInformationResultMember) {
      getLoggingSessionInformationResultMember.setExpiration(this.expiration);
      getLoggingSessionInformationResultMember.setAccessKeyId(this.accessKeyId);
      getLoggingSessionInformationResultMember.setSecretKey(this.secretKey);
      getLoggingSessionInformationResultMember.setSessionToken(this.sessionToken);
      getLoggingSessionInformationResultMember.setApplicationId(this.applicationId);
    }

    public Builder withAccessKeyId(String value) {
      this.accessKeyId = value;
      return this;
    }

    public Builder withApplicationId(String value) {
      this.applicationId = value;
      return this;
    }

    public Builder withExpiration(String value) {
      this.expiration = value;
      return this;
    }

    public Builder withSecretKey(String value) {
      this.secretKey = value;
      return this;
    }

    public Builder withSessionToken(String value) {
      this.sessionToken = value;
      return this;
    }
  }

  /**
   * Equals 31 plus the class name's String hash, because Arrays.hashCode of a single element is 31
   * * 1 + element hash; mixed into each hashCode so it does not depend on field values alone.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetLoggingSessionInformationResponse");

  /**
   * Declared alphabetically, but equals, hashCode and compareTo visit them as expiration, access
   * key id, secret key, session token, application id; keep that order in all three when adding a
   * field.
   */
  private String accessKeyId;
  private String applicationId;
  private String expiration;
  private String secretKey;
  private String sessionToken;

  @Override
  @Deprecated
  public int compareTo(@Deprecated GetLoggingSessionInformationResponse that) {
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }
    int result;
    {
      // Expiration is held as a String, so it is ordered character by character, not as a time:
      // "10" sorts before "9" because '1' is less than '9'.
      final java.lang.Comparable lhsExpiration = this.getExpiration();
      final java.lang.String rhsExpiration = that.getExpiration();
      // Same reference, which includes both null, counts as a tie and moves on to the next field.
      if (lhsExpiration != rhsExpiration) {
        if (lhsExpiration == null) {
          return -1;
        }
        if (rhsExpiration == null) {
          return 1;
        }
        if ((result = lhsExpiration.compareTo(rhsExpiration)) != 0) {
          return result;
        }
      }
    }
    {
      final java.lang.Comparable lhsAccessKeyId = this.getAccessKeyId();
      final java.lang.String rhsAccessKeyId = that.getAccessKeyId();
      if (lhsAccessKeyId != rhsAccessKeyId) {
        if (lhsAccessKeyId == null) {
          return -1;
        }
        if (rhsAccessKeyId == null) {
          return 1;
        }
        if ((result = lhsAccessKeyId.compareTo(rhsAccessKeyId)) != 0) {
          return result;
        }
      }
    }
    {
      final java.lang.Comparable lhsSecretKey = this.getSecretKey();
      final java.lang.String rhsSecretKey = that.getSecretKey();
      if (lhsSecretKey != rhsSecretKey) {
        if (lhsSecretKey == null) {
          return -1;
        }
        if (rhsSecretKey == null) {
          return 1;
        }
        if ((result = lhsSecretKey.compareTo(rhsSecretKey)) != 0) {
          return result;
        }
      }
    }
    {
      final java.lang.Comparable lhsSessionToken = this.getSessionToken();
      final java.lang.String rhsSessionToken = that.getSessionToken();
      if (lhsSessionToken != rhsSessionToken) {
        if (lhsSessionToken == null) {
          return -1;
        }
        if (rhsSessionToken == null) {
          return 1;
        }
        if ((result = lhsSessionToken.compareTo(rhsSessionToken)) != 0) {
          return result;
        }
      }
    }
    {
      final java.lang.Comparable lhsApplicationId = this.getApplicationId();
      final java.lang.String rhsApplicationId = that.getApplicationId();
      if (lhsApplicationId != rhsApplicationId) {
        if (lhsApplicationId == null) {
          return -1;
        }
        if (rhsApplicationId == null) {
          return 1;
        }
        if ((result = lhsApplicationId.compareTo(rhsApplicationId)) != 0) {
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
   * True for the same reference or two nulls; when lhs is null and rhs is not, the short-circuit
   * returns false without calling equals.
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
    // Rejects null and unrelated types through instanceof; instances of subclasses are accepted
    // and compared by these five fields.
    if (false == (that instanceof GetLoggingSessionInformationResponse)) {
      return false;
    }
    final GetLoggingSessionInformationResponse thatDaltGetLoggingSessionInformationResultMember = (GetLoggingSessionInformationResponse) that;
    return
        internalEqualityCheck(this.getExpiration(), thatDaltGetLoggingSessionInformationResultMember.getExpiration()) &&
        internalEqualityCheck(this.getAccessKeyId(), thatDaltGetLoggingSessionInformationResultMember.getAccessKeyId()) &&
        internalEqualityCheck(this.getSecretKey(), thatDaltGetLoggingSessionInformationResultMember.getSecretKey()) &&
        internalEqualityCheck(this.getSessionToken(), thatDaltGetLoggingSessionInformationResultMember.getSessionToken()) &&
        internalEqualityCheck(this.getApplicationId(), thatDaltGetLoggingSessionInformationResultMember.getApplicationId());
  }

  public java.lang.String getAccessKeyId() {
    return accessKeyId;
  }

  public java.lang.String getApplicationId() {
    return applicationId;
  }

  public java.lang.String getExpiration() {
    return expiration;
  }

  public java.lang.String getSecretKey() {
    return secretKey;
  }

  public java.lang.String getSessionToken() {
    return sessionToken;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds each element as 31 * h + elementHash with null counting as 0, so the
    // argument order matters: swapping two fields changes the hash even though equality is
    // unchanged.
    return internalHashCodeCompute(
        classNameHashCode,
        this.getExpiration(),
        this.getAccessKeyId(),
        this.getSecretKey(),
        this.getSessionToken(),
        this.getApplicationId());
  }

  /**
   * Setters store values as given, with no trimming, validation or null check.
   */
  public void setAccessKeyId(final java.lang.String accessKeyId) {
    this.accessKeyId = accessKeyId;
  }

  public void setApplicationId(final java.lang.String applicationId) {
    this.applicationId = applicationId;
  }

  public void setExpiration(final java.lang.String expiration) {
    this.expiration = expiration;
  }

  public void setSecretKey(final java.lang.String secretKey) {
    this.secretKey = secretKey;
  }

  public void setSessionToken(final java.lang.String sessionToken) {
    this.sessionToken = sessionToken;
  }
}
