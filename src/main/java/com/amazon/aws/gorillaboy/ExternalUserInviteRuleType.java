package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Invite rule pairing a scope with an allow status. Equals, hashCode and compareTo all use both
 * fields, and either may be null.
 */
public class ExternalUserInviteRuleType implements Comparable<ExternalUserInviteRuleType> {

  /**
   * A one-element Arrays.hashCode is 31 plus the name's String hash. Mixing it in keeps
   * equal-valued objects of different types apart in hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws"
      + ".gorillaboy.ExternalUserInviteRuleType");
  private String scope;

  private String allowStatus;

  /**
   * <p>Default constructor for an empty ExternalUserInviteRuleType.</p>
   */
  public ExternalUserInviteRuleType() {
  }

  /**
   * @see Comparable#compareTo(Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated ExternalUserInviteRuleType that) {
    // A null argument returns -1, placing this object before null.
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }

    Comparable<String> lhsScope = this.getScope();
    String rhsScope = that.getScope();
    // The same reference, including both null, skips to the next field.
    if (lhsScope != rhsScope) {
      // A null scope sorts before any non-null scope.
      if (lhsScope == null) {
        return -1;
      }
      if (rhsScope == null) {
        return 1;
      }
      int comparison = lhsScope.compareTo(rhsScope);
      if (comparison != 0) {
        return comparison;
      }
    }
    // Allow status only breaks ties between equal scopes.
    Comparable<String> lhsAllowStatus = this.getAllowStatus();
    String rhsAllowStatus = that.getAllowStatus();
    if (lhsAllowStatus != rhsAllowStatus) {
      if (lhsAllowStatus == null) {
        return -1;
      }
      if (rhsAllowStatus == null) {
        return 1;
      }
      int comparison = lhsAllowStatus.compareTo(rhsAllowStatus);
      if (comparison != 0) {
        return comparison;
      }
    }

    // Zero exactly when both fields are equal, matching equals for non-null arguments.
    return 0;
  }

  /**
   * <p>Static Builder class for conveniently generating complex objects.</p>
   *
   * @return an instance of the Builder class for constructing this object.
   */
  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    // Two nulls are equal, and a null never equals a non-null.
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... fields) {
    return Arrays.hashCode(fields);
  }

  /**
   * @see Object#equals(Object)
   */
  @Override
  public boolean equals(Object that) {
    if (!(that instanceof ExternalUserInviteRuleType)) {
      return false;
    }

    ExternalUserInviteRuleType other = (ExternalUserInviteRuleType) that;
    return internalEqualityCheck(this.getScope(), other.getScope())
            && internalEqualityCheck(this.getAllowStatus(), other.getAllowStatus());
  }

  /**
   * <p>
   * The allow status of the scope.
   * </p>
   *
   * @return <p>
   * The allow status of the scope.
   * </p>
   */
  public String getAllowStatus() {

    return allowStatus;
  }

  /**
   * <p>
   * The invite scope.
   * </p>
   *
   * @return <p>
   * The invite scope.
   * </p>
   */
  public String getScope() {

    return scope;
  }

  /**
   * <p>Computes the hash code from the class name and the fields of the current object.</p>
   *
   * @see Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Nulls hash as 0. Scope "s" with a null status gives 31*(31*(31 + c) + h("s")), c being
    // classNameHashCode.
    return internalHashCodeCompute(classNameHashCode, this.getScope(), this.getAllowStatus());
  }

  /**
   * <p>
   * The allow status of the scope.
   * </p>
   *
   * @param allowStatus <p>
   * The allow status of the scope.
   * </p>
   */
  public void setAllowStatus(String allowStatus) {

    this.allowStatus = allowStatus;
  }

  /**
   * <p>
   * The invite scope.
   * </p>
   *
   * @param scope <p>
   * The invite scope.
   * </p>
   */
  public void setScope(String scope) {

    this.scope = scope;
  }

  /**
   * <p>Builder class for building an instance of ExternalUserInviteRuleType as a fluent API.</p>
   */
  public static class Builder {

    protected String scope;

    protected String allowStatus;

    /**
     * <p>Default constructor for an empty Builder.</p>
     */
    public Builder() {
    }

    /**
     * <p>Constructs the ExternalUserInviteRuleType object associated with this builder.</p>
     *
     * @return the ExternalUserInviteRuleType object that was built
     */
    public ExternalUserInviteRuleType build() {
      ExternalUserInviteRuleType result = new ExternalUserInviteRuleType();
      populate(result);
      return result;
    }

    /**
     * <p>Populates a ExternalUserInviteRuleType object from this builder.</p>
     *
     * @param result a ExternalUserInviteRuleType to populate from this builder
     */
    public void populate(ExternalUserInviteRuleType result) {
      // Writes both fields even when null, overwriting whatever the target held.
      result.setScope(scope);
      result.setAllowStatus(allowStatus);
    }

    /**
     * Sets the allow status of the scope.
     *
     * @return this builder
     * @see ExternalUserInviteRuleType#getAllowStatus()
     */
    public Builder withAllowStatus(String allowStatus) {
      this.allowStatus = allowStatus;
      return this;
    }

    /**
     * Sets the invite scope.
     *
     * @return this builder
     * @see ExternalUserInviteRuleType#getScope()
     */
    public Builder withScope(String scope) {
      this.scope = scope;
      return this;
    }

  }

}
