package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * The input for the VerifyOrganizationAuditEmail operation.
 * </p>
 */
public class VerifyOrganizationAuditEmailRequest implements Comparable<VerifyOrganizationAuditEmailRequest> {
  /**
   * Seeding the hash with the class name keeps another class with the same two String values from
   * hashing alike.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.VerifyOrganizationAuditEmailRequest");

  /**
   * <p>
   * The authentication token.
   * </p>
   */
  private String authenticationToken;

  /**
   * <p>
   * The verification code contained in the email verification message.
   * </p>
   */
  private String verificationCode;

  /**
   * @return <p>
   *         The authentication token.
   *         </p>
   */
  public String getAuthenticationToken() {
    return authenticationToken;
  }

  /**
   * @return <p>
   *         The verification code contained in the email verification message.
   *         </p>
   */
  public String getVerificationCode() {
    return verificationCode;
  }

  /**
   * @param authenticationToken <p>
   *          The authentication token.
   *          </p>
   */
  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /**
   * @param verificationCode <p>
   *          The verification code contained in the email verification message.
   *          </p>
   */
  public void setVerificationCode(String verificationCode) {
    this.verificationCode = verificationCode;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof VerifyOrganizationAuditEmailRequest)) {
      return false;
    }
    VerifyOrganizationAuditEmailRequest other = (VerifyOrganizationAuditEmailRequest) obj;

    return (internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken()))
        && (internalEqualityCheck(getVerificationCode(), other.getVerificationCode()));
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // With both fields null the hash is (31 + classNameHashCode) * 961, since each null counts as
    // 0 in Arrays.hashCode.
    return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getVerificationCode());
  }

  /**
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated VerifyOrganizationAuditEmailRequest obj) {
    // A null argument sorts after this object. Ordering is by authentication token, then by
    // verification code.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    int cmp;

    // Identical references, both null included, give 0 before any cast. A null on this side alone
    // sorts first.
    if ((cmp = ((getAuthenticationToken()) == (obj.getAuthenticationToken()) ? 0
        : (getAuthenticationToken()) == null ? -1
            : (obj.getAuthenticationToken()) == null ? 1
                : getAuthenticationToken().compareTo(obj.getAuthenticationToken()))) != 0) {
      return cmp;
    }
    if ((cmp = ((getVerificationCode()) == (obj.getVerificationCode()) ? 0
        : (getVerificationCode()) == null ? -1
            : (obj.getVerificationCode()) == null ? 1
                : getVerificationCode().compareTo(obj.getVerificationCode()))) != 0) {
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
   * Builder class used to build instances of VerifyOrganizationAuditEmailRequest objects
   */
  public static class Builder {
    protected String authenticationToken;

    protected String verificationCode;

    public Builder withAuthenticationToken(String s) {
      authenticationToken = s;
      return this;
    }

    public Builder withVerificationCode(String s) {
      verificationCode = s;
      return this;
    }

    /**
     * Copies both fields, nulls included, so a value never set on the builder clears the one on
     * the target.
     */
    public void populate(VerifyOrganizationAuditEmailRequest obj) {
      obj.setAuthenticationToken(authenticationToken);
      obj.setVerificationCode(verificationCode);
    }

    public VerifyOrganizationAuditEmailRequest build() {
      VerifyOrganizationAuditEmailRequest obj = new VerifyOrganizationAuditEmailRequest();
      populate(obj);
      return obj;
    }

  }
}
