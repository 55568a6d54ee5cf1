/*
 * Holds the optional settings of an organization update request: a token, a content retention time
 * in seconds, a locale, a sharing scope and several rule values. An instance can be filled through
 * its setters or through the nested Builder, whose populate method copies every builder field into
 * a request through those setters. The equals, hashCode and compareTo methods all read the same
 * eleven fields through the getters and treat null as a value in its own right. Instances are
 * mutable, so changing a field after putting the object into a hash-based collection changes its
 * hash code.
 */
package com.amazon.aws.gorillaboy;

public class UpdateOrganizationRequest implements Comparable<UpdateOrganizationRequest> {
  /**
   * Computed once when the class loads by passing the class name through the varargs helper, so it
   * equals Arrays.hashCode of a one-element array, that is 31 plus the name's hash code. It is the
   * first value mixed into hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute(UpdateOrganizationRequest.class.getName());
  /**
   * <p>The authentication token.</p>
   */
  private String authenticationToken;
  /**
   * <p>The retention period in seconds for content.</p>
   */
  private java.lang.Integer contentRetentionTimeInSeconds;
  /**
   * compareTo assigns this field and the other rule-typed fields to a raw Comparable, so each of
   * these rule types must implement Comparable for the class to compile.
   */
  private com.amazon.aws.gorillaboy.ExternalUserInviteRuleType externalUserInviteRule;
  /**
   * <p>The locale.</p>
   */
  private String locale;
  private com.amazon.aws.gorillaboy.LongLivedTokenRuleType longLivedTokenRule;
  private com.amazon.aws.gorillaboy.NewUserRuleType newUserRule;
  /**
   * Plain String that compareTo checks last, so it only decides the order when all ten earlier
   * fields compare equal.
   */
  private String orgWideSharingScope;
  private com.amazon.aws.gorillaboy.SelfActivationRuleType selfActivationRule;
  private com.amazon.aws.gorillaboy.SharingRuleType sharingRule;
  private com.amazon.aws.gorillaboy.StorageRuleType storageRule;
  private com.amazon.aws.gorillaboy.UserInviteRuleType userInviteRule;

  /**
   * Walks the fields in a fixed order and returns the first nonzero result: external invite rule,
   * long-lived token rule, token, storage rule, retention, locale, sharing rule, user invite rule,
   * new user rule, self activation rule, scope. For example, two requests that differ only in
   * locale "en" and "fr" pass the first five fields, then return "en".compareTo("fr"), which is
   * -1. The calls go through raw Comparable references, so they are unchecked.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final UpdateOrganizationRequest o) {
    // A null argument gives -1, so this instance sorts before null rather than throwing.
    if (o == null) {
      return -1;
    }
    // The same reference is equal to itself, so all field checks are skipped.
    if (o == this) {
      return 0;
    }
    final java.lang.Comparable this_externalUserInviteRule  = getExternalUserInviteRule();
    final com.amazon.aws.gorillaboy.ExternalUserInviteRuleType that_externalUserInviteRule = o.getExternalUserInviteRule();
    // Reference inequality is checked first. When both fields are null or are the same object, the
    // comparison falls through to the next field without calling compareTo.
    if (this_externalUserInviteRule != that_externalUserInviteRule) {
      // Within any field, a null value sorts before a non-null one, and a non-null value sorts
      // after a null one.
      if (this_externalUserInviteRule == null) {
        return -1;
      }
      if (that_externalUserInviteRule == null) {
        return 1;
      }

      int externalUserInviteRuleCompare = this_externalUserInviteRule.compareTo(that_externalUserInviteRule);
      if (externalUserInviteRuleCompare != 0) {
        return externalUserInviteRuleCompare;
      }
    }

    final java.lang.Comparable this_longLivedTokenRule  = getLongLivedTokenRule();
    final com.amazon.aws.gorillaboy.LongLivedTokenRuleType that_longLivedTokenRule = o.getLongLivedTokenRule();
    if (this_longLivedTokenRule != that_longLivedTokenRule) {
      if (this_longLivedTokenRule == null) {
        return -1;
      }
      if (that_longLivedTokenRule == null) {
        return 1;
      }

      int longLivedTokenRuleCompare = this_longLivedTokenRule.compareTo(that_longLivedTokenRule);
      if (longLivedTokenRuleCompare != 0) {
        return longLivedTokenRuleCompare;
      }
    }

    // Strings compare lexicographically by UTF-16 code units, so "B" sorts before "a".
    final java.lang.Comparable this_authenticationToken  = getAuthenticationToken();
    final java.lang.String that_authenticationToken = o.getAuthenticationToken();
    if (this_authenticationToken != that_authenticationToken) {
      if (this_authenticationToken == null) {
        return -1;
      }
      if (that_authenticationToken == null) {
        return 1;
      }

      int authenticationTokenCompare = this_authenticationToken.compareTo(that_authenticationToken);
      if (authenticationTokenCompare != 0) {
        return authenticationTokenCompare;
      }
    }

    final java.lang.Comparable this_storageRule  = getStorageRule();
    final com.amazon.aws.gorillaboy.StorageRuleType that_storageRule = o.getStorageRule();
    if (this_storageRule != that_storageRule) {
      if (this_storageRule == null) {
        return -1;
      }
      if (that_storageRule == null) {
        return 1;
      }

      int storageRuleCompare = this_storageRule.compareTo(that_storageRule);
      if (storageRuleCompare != 0) {
        return storageRuleCompare;
      }
    }

    // Two boxed Integers with equal values can be different objects, so they pass the != test.
    // Integer.compareTo then returns 0 and the comparison moves on. Values 30 and 3600 give a
    // negative result.
    final java.lang.Comparable this_contentRetentionTimeInSeconds  = getContentRetentionTimeInSeconds();
    final java.lang.Integer that_contentRetentionTimeInSeconds = o.getContentRetentionTimeInSeconds();
    if (this_contentRetentionTimeInSeconds != that_contentRetentionTimeInSeconds) {
      if (this_contentRetentionTimeInSeconds == null) {
        return -1;
      }
      if (that_contentRetentionTimeInSeconds == null) {
        return 1;
      }

      int contentRetentionTimeInSecondsCompare = this_contentRetentionTimeInSeconds.compareTo(that_contentRetentionTimeInSeconds);
      if (contentRetentionTimeInSecondsCompare != 0) {
        return contentRetentionTimeInSecondsCompare;
      }
    }

    final java.lang.Comparable this_locale  = getLocale();
    final java.lang.String that_locale = o.getLocale();
    if (this_locale != that_locale) {
      if (this_locale == null) {
        return -1;
      }
      if (that_locale == null) {
        return 1;
      }

      int localeCompare = this_locale.compareTo(that_locale);
      if (localeCompare != 0) {
        return localeCompare;
      }
    }

    final java.lang.Comparable this_sharingRule  = getSharingRule();
    final com.amazon.aws.gorillaboy.SharingRuleType that_sharingRule = o.getSharingRule();
    if (this_sharingRule != that_sharingRule) {
      if (this_sharingRule == null) {
        return -1;
      }
      if (that_sharingRule == null) {
        return 1;
      }

      int sharingRuleCompare = this_sharingRule.compareTo(that_sharingRule);
      if (sharingRuleCompare != 0) {
        return sharingRuleCompare;
      }
    }

    final java.lang.Comparable this_userInviteRule  = getUserInviteRule();
    final com.amazon.aws.gorillaboy.UserInviteRuleType that_userInviteRule = o.getUserInviteRule();
    if (this_userInviteRule != that_userInviteRule) {
      if (this_userInviteRule == null) {
        return -1;
      }
      if (that_userInviteRule == null) {
        return 1;
      }

      int userInviteRuleCompare = this_userInviteRule.compareTo(that_userInviteRule);
      if (userInviteRuleCompare != 0) {
        return userInviteRuleCompare;
      }
    }

    final java.lang.Comparable this_newUserRule  = getNewUserRule();
    final com.amazon.aws.gorillaboy.NewUserRuleType that_newUserRule = o.getNewUserRule();
    if (this_newUserRule != that_newUserRule) {
      if (this_newUserRule == null) {
        return -1;
      }
      if (that_newUserRule == null) {
        return 1;
      }

      int newUserRuleCompare = this_newUserRule.compareTo(that_newUserRule);
      if (newUserRuleCompare != 0) {
        return newUserRuleCompare;
      }
    }

    final java.lang.Comparable this_selfActivationRule  = getSelfActivationRule();
    final com.amazon.aws.gorillaboy.SelfActivationRuleType that_selfActivationRule = o.getSelfActivationRule();
    if (this_selfActivationRule != that_selfActivationRule) {
      if (this_selfActivationRule == null) {
        return -1;
      }
      if (that_selfActivationRule == null) {
        return 1;
      }

      int selfActivationRuleCompare = this_selfActivationRule.compareTo(that_selfActivationRule);
      if (selfActivationRuleCompare != 0) {
        return selfActivationRuleCompare;
      }
    }

    final java.lang.Comparable this_orgWideSharingScope  = getOrgWideSharingScope();
    final java.lang.String that_orgWideSharingScope = o.getOrgWideSharingScope();
    if (this_orgWideSharingScope != that_orgWideSharingScope) {
      if (this_orgWideSharingScope == null) {
        return -1;
      }
      if (that_orgWideSharingScope == null) {
        return 1;
      }

      int orgWideSharingScopeCompare = this_orgWideSharingScope.compareTo(that_orgWideSharingScope);
      if (orgWideSharingScopeCompare != 0) {
        return orgWideSharingScopeCompare;
      }
    }

    // Reached only when every pair of fields is either the same reference, both null, or compares
    // as 0.
    return 0;
  }

  /**
   * <p>Creates a new Builder for this class.</p>
   *
   * @return A new UpdateOrganizationRequest.Builder
   */
  public static Builder builder() {
    // Every field of the returned builder starts as null, so a build with no with-calls gives a
    // request whose fields are all null.
    return new Builder();
  }

  /**
   * True when both are null or are the same reference. Otherwise it returns a.equals(b), which
   * only runs when a is non-null. A null a with a non-null b gives false.
   */
  private static boolean internalEqualityCheck(final java.lang.Object a, final java.lang.Object b) {
    return (a == b) || ((a != null) && a.equals(b));
  }

  /**
   * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds that element's
   * hash, with null adding 0. Element order therefore changes the result.
   */
  private static int internalHashCodeCompute(final java.lang.Object... a) {
    return java.util.Arrays.hashCode(a);
  }

  /**
   * The instanceof test also rejects null, so equals(null) returns false. A subclass instance can
   * compare equal to a base instance if its fields match.
   */
  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof UpdateOrganizationRequest)) {
      return false;
    }

    final UpdateOrganizationRequest that = (UpdateOrganizationRequest)o;
    // Compares the same eleven fields that hashCode hashes, stopping at the first mismatch, so
    // equal requests always produce equal hash codes.
    return (internalEqualityCheck(this.getExternalUserInviteRule(), that.getExternalUserInviteRule()))
      && (internalEqualityCheck(this.getLongLivedTokenRule(), that.getLongLivedTokenRule()))
      && (internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken()))
      && (internalEqualityCheck(this.getStorageRule(), that.getStorageRule()))
      && (internalEqualityCheck(this.getContentRetentionTimeInSeconds(), that.getContentRetentionTimeInSeconds()))
      && (internalEqualityCheck(this.getLocale(), that.getLocale()))
      && (internalEqualityCheck(this.getSharingRule(), that.getSharingRule()))
      && (internalEqualityCheck(this.getUserInviteRule(), that.getUserInviteRule()))
      && (internalEqualityCheck(this.getNewUserRule(), that.getNewUserRule()))
      && (internalEqualityCheck(this.getSelfActivationRule(), that.getSelfActivationRule()))
      && (internalEqualityCheck(this.getOrgWideSharingScope(), that.getOrgWideSharingScope()))
      ;
  }

  /**
   * <p>The authentication token.</p>
   *
   * @return The authentication token.
   */
  public String getAuthenticationToken() {
    return authenticationToken;
  }

  /**
   * <p>The retention period in seconds for content.</p>
   *
   * @return The retention period in seconds for content.
   */
  public java.lang.Integer getContentRetentionTimeInSeconds() {
    // May return null when no retention was set, so unboxing it into an int at the caller would
    // throw a NullPointerException.
    return contentRetentionTimeInSeconds;
  }

  public com.amazon.aws.gorillaboy.ExternalUserInviteRuleType getExternalUserInviteRule() {
    return externalUserInviteRule;
  }

  /**
   * <p>The locale.</p>
   *
   * @return The locale.
   */
  public String getLocale() {
    return locale;
  }

  public com.amazon.aws.gorillaboy.LongLivedTokenRuleType getLongLivedTokenRule() {
    return longLivedTokenRule;
  }

  public com.amazon.aws.gorillaboy.NewUserRuleType getNewUserRule() {
    return newUserRule;
  }

  public String getOrgWideSharingScope() {
    return orgWideSharingScope;
  }

  public com.amazon.aws.gorillaboy.SelfActivationRuleType getSelfActivationRule() {
    return selfActivationRule;
  }

  public com.amazon.aws.gorillaboy.SharingRuleType getSharingRule() {
    return sharingRule;
  }

  public com.amazon.aws.gorillaboy.StorageRuleType getStorageRule() {
    return storageRule;
  }

  public com.amazon.aws.gorillaboy.UserInviteRuleType getUserInviteRule() {
    return userInviteRule;
  }

  @Override
  public int hashCode() {
    // Mixes the class-name hash with the eleven field values in the same order as equals. Because
    // a null field adds 0, a request with every field null still hashes to a fixed value derived
    // from the class name.
    return internalHashCodeCompute(
      classNameHashCode,
      this.getExternalUserInviteRule(),
      this.getLongLivedTokenRule(),
      this.getAuthenticationToken(),
      this.getStorageRule(),
      this.getContentRetentionTimeInSeconds(),
      this.getLocale(),
      this.getSharingRule(),
      this.getUserInviteRule(),
      this.getNewUserRule(),
      this.getSelfActivationRule(),
      this.getOrgWideSharingScope()
    );
  }

  /**
   * <p>The authentication token.</p>
   *
   * @param authenticationToken The authentication token.
   */
  public void setAuthenticationToken(final String authenticationToken) {
    // This setter and the ones below store the given value as is, with no validation. Null, empty
    // strings, and zero or negative retention values are all accepted.
    this.authenticationToken = authenticationToken;
  }

  /**
   * <p>The retention period in seconds for content.</p>
   *
   * @param contentRetentionTimeInSeconds The retention period in seconds for content.
   */
  public void setContentRetentionTimeInSeconds(final java.lang.Integer contentRetentionTimeInSeconds) {
    this.contentRetentionTimeInSeconds = contentRetentionTimeInSeconds;
  }

  public void setExternalUserInviteRule(final com.amazon.aws.gorillaboy.ExternalUserInviteRuleType externalUserInviteRule) {
    this.externalUserInviteRule = externalUserInviteRule;
  }

  /**
   * <p>The locale.</p>
   *
   * @param locale The locale.
   */
  public void setLocale(final String locale) {
    this.locale = locale;
  }

  public void setLongLivedTokenRule(final com.amazon.aws.gorillaboy.LongLivedTokenRuleType longLivedTokenRule) {
    this.longLivedTokenRule = longLivedTokenRule;
  }

  public void setNewUserRule(final com.amazon.aws.gorillaboy.NewUserRuleType newUserRule) {
    this.newUserRule = newUserRule;
  }

  public void setOrgWideSharingScope(final String orgWideSharingScope) {
    this.orgWideSharingScope = orgWideSharingScope;
  }

  public void setSelfActivationRule(final com.amazon.aws.gorillaboy.SelfActivationRuleType selfActivationRule) {
    this.selfActivationRule = selfActivationRule;
  }

  public void setSharingRule(final com.amazon.aws.gorillaboy.SharingRuleType sharingRule) {
    this.sharingRule = sharingRule;
  }

  public void setStorageRule(final com.amazon.aws.gorillaboy.StorageRuleType storageRule) {
    this.storageRule = storageRule;
  }

  public void setUserInviteRule(final com.amazon.aws.gorillaboy.UserInviteRuleType userInviteRule) {
    this.userInviteRule = userInviteRule;
  }

  /**
   * A mutable builder holding one protected field for each request field. The with-methods return
   * this so calls can be chained, and a later call for the same field overwrites the earlier one.
   */
  public static class Builder {
    protected String authenticationToken;
    protected java.lang.Integer contentRetentionTimeInSeconds;
    protected com.amazon.aws.gorillaboy.ExternalUserInviteRuleType externalUserInviteRule;
    protected String locale;
    protected com.amazon.aws.gorillaboy.LongLivedTokenRuleType longLivedTokenRule;
    protected com.amazon.aws.gorillaboy.NewUserRuleType newUserRule;
    protected String orgWideSharingScope;
    protected com.amazon.aws.gorillaboy.SelfActivationRuleType selfActivationRule;
    protected com.amazon.aws.gorillaboy.SharingRuleType sharingRule;
    protected com.amazon.aws.gorillaboy.StorageRuleType storageRule;
    protected com.amazon.aws.gorillaboy.UserInviteRuleType userInviteRule;

    /**
     * <p>Creates a new UpdateOrganizationRequest populated from this Builder.</p>
     *
     * @return A new UpdateOrganizationRequest
     */
    public UpdateOrganizationRequest build() {
      // Each call creates a new request. Calling build twice on one builder gives two distinct
      // requests that share the same field references.
      UpdateOrganizationRequest value = new UpdateOrganizationRequest();
      populate(value);
      return value;
    }

    /**
     * Copies all eleven fields, nulls included, through the target's setters. Populating an
     * existing request therefore clears any field that was never set on this builder.
     */
    public void populate(final UpdateOrganizationRequest toPopulate) {
      toPopulate.setExternalUserInviteRule(this.externalUserInviteRule);
      toPopulate.setLongLivedTokenRule(this.longLivedTokenRule);
      toPopulate.setAuthenticationToken(this.authenticationToken);
      toPopulate.setStorageRule(this.storageRule);
      toPopulate.setContentRetentionTimeInSeconds(this.contentRetentionTimeInSeconds);
      toPopulate.setLocale(this.locale);
      toPopulate.setSharingRule(this.sharingRule);
      toPopulate.setUserInviteRule(this.userInviteRule);
      toPopulate.setNewUserRule(this.newUserRule);
      toPopulate.setSelfActivationRule(this.selfActivationRule);
      toPopulate.setOrgWideSharingScope(this.orgWideSharingScope);
    }

    /**
     * <p>The authentication token.</p>
     *
     * @param authenticationToken The authentication token.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withAuthenticationToken(final String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /**
     * <p>The retention period in seconds for content.</p>
     *
     * @param contentRetentionTimeInSeconds The retention period in seconds for content.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withContentRetentionTimeInSeconds(final java.lang.Integer contentRetentionTimeInSeconds) {
      // The value is stored without any range check. Whether it is null, zero or negative only
      // matters to whatever later reads the built request.
      this.contentRetentionTimeInSeconds = contentRetentionTimeInSeconds;
      return this;
    }

    /**
     * @param externalUserInviteRule The external user invite rule.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withExternalUserInviteRule(final com.amazon.aws.gorillaboy.ExternalUserInviteRuleType externalUserInviteRule) {
      this.externalUserInviteRule = externalUserInviteRule;
      return this;
    }

    /**
     * <p>The locale.</p>
     *
     * @param locale The locale.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withLocale(final String locale) {
      this.locale = locale;
      return this;
    }

    /**
     * @param longLivedTokenRule The long-lived token rule.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withLongLivedTokenRule(final com.amazon.aws.gorillaboy.LongLivedTokenRuleType longLivedTokenRule) {
      this.longLivedTokenRule = longLivedTokenRule;
      return this;
    }

    /**
     * @param newUserRule The new user rule.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withNewUserRule(final com.amazon.aws.gorillaboy.NewUserRuleType newUserRule) {
      this.newUserRule = newUserRule;
      return this;
    }

    /**
     * @param orgWideSharingScope The organization-wide sharing scope.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withOrgWideSharingScope(final String orgWideSharingScope) {
      this.orgWideSharingScope = orgWideSharingScope;
      return this;
    }

    /**
     * @param selfActivationRule The self activation rule.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withSelfActivationRule(final com.amazon.aws.gorillaboy.SelfActivationRuleType selfActivationRule) {
      this.selfActivationRule = selfActivationRule;
      return this;
    }

    /**
     * @param sharingRule The sharing rule.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withSharingRule(final com.amazon.aws.gorillaboy.SharingRuleType sharingRule) {
      this.sharingRule = sharingRule;
      return this;
    }

    /**
     * @param storageRule The storage rule.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withStorageRule(final com.amazon.aws.gorillaboy.StorageRuleType storageRule) {
      this.storageRule = storageRule;
      return this;
    }

    /**
     * @param userInviteRule The user invite rule.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withUserInviteRule(final com.amazon.aws.gorillaboy.UserInviteRuleType userInviteRule) {
      // The last with-method. Like the others, it only records the value, and nothing reaches a
      // request until build or populate runs.
      this.userInviteRule = userInviteRule;
      return this;
    }
  }
}
