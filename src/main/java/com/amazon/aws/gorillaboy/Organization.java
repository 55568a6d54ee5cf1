package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Organization uses a value-based comparison.
 */
public class Organization implements Comparable<Organization> {

    /**
     * Private member for storing the hashCode of this class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Organization");

    /**
     * Every attribute may be null and none is checked here; equals, hashCode and compareTo all
     * treat null as an ordinary value.
     */
    private String awsAccountId;
    /**
     * Boxed, so an absent value (null) is distinct from 0; in compareTo null sorts before any
     * number, including negative ones.
     */
    private Integer contentRetentionTimeInSeconds;
    /**
     * Timestamps are held as plain strings and nothing here parses them, so equality and ordering
     * of created and modified are by text.
     */
    private String created;
    private ExternalUserInviteRuleType externalUserInviteRule;
    private String id;
    private String locale;
    private LongLivedTokenRuleType longLivedTokenRule;
    private String mode;
    private String modified;
    private String name;
    private NewUserRuleType newUserRule;
    private String orgWideSharingScope;
    private SelfActivationRuleType selfActivationRule;
    private SharingRuleType sharingRule;
    private OrganizationStorageMetadata storageMetadata;
    private String subdomain;
    private UserInviteRuleType userInviteRule;

    /**
     * Builder pattern for the class attributes.
     */
    public static class Builder {

        /**
         * Property for externalUserInviteRule.
         */
        protected ExternalUserInviteRuleType externalUserInviteRule;

        /**
         * Property for modified.
         */
        protected String modified;

        /**
         * Property for name.
         */
        protected String name;

        /**
         * Property for orgWideSharingScope.
         */
        protected String orgWideSharingScope;

        /**
         * Property for userInviteRule.
         */
        protected UserInviteRuleType userInviteRule;

        /**
         * Property for awsAccountId.
         */
        protected String awsAccountId;

        /**
         * Property for id.
         */
        protected String id;

        /**
         * Property for selfActivationRule.
         */
        protected SelfActivationRuleType selfActivationRule;

        /**
         * Property for subdomain.
         */
        protected String subdomain;

        /**
         * Property for storageMetadata.
         */
        protected OrganizationStorageMetadata storageMetadata;

        /**
         * Property for newUserRule.
         */
        protected NewUserRuleType newUserRule;

        /**
         * Property for longLivedTokenRule.
         */
        protected LongLivedTokenRuleType longLivedTokenRule;

        /**
         * Property for sharingRule.
         */
        protected SharingRuleType sharingRule;

        /**
         * Property for created.
         */
        protected String created;

        /**
         * Property for contentRetentionTimeInSeconds.
         */
        protected Integer contentRetentionTimeInSeconds;

        /**
         * Property for mode.
         */
        protected String mode;

        /**
         * Property for locale.
         */
        protected String locale;

        /**
         * Build a new Organization object using this builder.
         * @return The Organization object built by this builder.
         */
        public Organization build() {
            // The builder keeps its values after build, so calling build twice gives two distinct
            // objects that are equal and share attribute references.
            Organization output = new Organization();
            // Same routine that callers can use on an existing object, so building and populating
            // always write the same set of attributes.
            populate(output);
            return output;
        }

        /**
         * Populate a Organization object with this builder's values.
         * @param output The object to populate.
         */
        public void populate(Organization output) {
            // Every attribute is written, including ones never set on the builder, so populating
            // an existing object overwrites its values with null wherever the builder holds none.
            output.setExternalUserInviteRule(externalUserInviteRule);
            output.setModified(modified);
            output.setName(name);
            output.setOrgWideSharingScope(orgWideSharingScope);
            output.setUserInviteRule(userInviteRule);
            output.setAwsAccountId(awsAccountId);
            output.setId(id);
            output.setSelfActivationRule(selfActivationRule);
            output.setSubdomain(subdomain);
            output.setStorageMetadata(storageMetadata);
            output.setNewUserRule(newUserRule);
            output.setLongLivedTokenRule(longLivedTokenRule);
            output.setSharingRule(sharingRule);
            output.setCreated(created);
            output.setContentRetentionTimeInSeconds(contentRetentionTimeInSeconds);
            output.setMode(mode);
            output.setLocale(locale);
        }

        /**
         * Set the awsAccountId attribute, and return this builder.
         * @param awsAccountId The awsAccountId to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withAwsAccountId(String awsAccountId) {
            // Setting a property again replaces the earlier value; only the last value set before
            // build or populate is used.
            this.awsAccountId = awsAccountId;
            return this;
        }

        /**
         * Set the contentRetentionTimeInSeconds attribute, and return this builder.
         * @param contentRetentionTimeInSeconds The contentRetentionTimeInSeconds to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withContentRetentionTimeInSeconds(Integer contentRetentionTimeInSeconds) {
            this.contentRetentionTimeInSeconds = contentRetentionTimeInSeconds;
            return this;
        }

        /**
         * Set the created attribute, and return this builder.
         * @param created The created to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withCreated(String created) {
            this.created = created;
            return this;
        }

        /**
         * Set the externalUserInviteRule attribute, and return this builder.
         * @param externalUserInviteRule The externalUserInviteRule to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withExternalUserInviteRule(ExternalUserInviteRuleType externalUserInviteRule) {
            this.externalUserInviteRule = externalUserInviteRule;
            return this;
        }

        /**
         * Set the id attribute, and return this builder.
         * @param id The id to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Set the locale attribute, and return this builder.
         * @param locale The locale to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withLocale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Set the longLivedTokenRule attribute, and return this builder.
         * @param longLivedTokenRule The longLivedTokenRule to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withLongLivedTokenRule(LongLivedTokenRuleType longLivedTokenRule) {
            this.longLivedTokenRule = longLivedTokenRule;
            return this;
        }

        /**
         * Set the mode attribute, and return this builder.
         * @param mode The mode to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withMode(String mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Set the modified attribute, and return this builder.
         * @param modified The modified to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withModified(String modified) {
            this.modified = modified;
            return this;
        }

        /**
         * Set the name attribute, and return this builder.
         * @param name The name to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Set the newUserRule attribute, and return this builder.
         * @param newUserRule The newUserRule to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withNewUserRule(NewUserRuleType newUserRule) {
            this.newUserRule = newUserRule;
            return this;
        }

        /**
         * Set the orgWideSharingScope attribute, and return this builder.
         * @param orgWideSharingScope The orgWideSharingScope to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withOrgWideSharingScope(String orgWideSharingScope) {
            this.orgWideSharingScope = orgWideSharingScope;
            return this;
        }

        /**
         * Set the selfActivationRule attribute, and return this builder.
         * @param selfActivationRule The selfActivationRule to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withSelfActivationRule(SelfActivationRuleType selfActivationRule) {
            this.selfActivationRule = selfActivationRule;
            return this;
        }

        /**
         * Set the sharingRule attribute, and return this builder.
         * @param sharingRule The sharingRule to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withSharingRule(SharingRuleType sharingRule) {
            this.sharingRule = sharingRule;
            return this;
        }

        /**
         * Set the storageMetadata attribute, and return this builder.
         * @param storageMetadata The storageMetadata to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withStorageMetadata(OrganizationStorageMetadata storageMetadata) {
            this.storageMetadata = storageMetadata;
            return this;
        }

        /**
         * Set the subdomain attribute, and return this builder.
         * @param subdomain The subdomain to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withSubdomain(String subdomain) {
            this.subdomain = subdomain;
            return this;
        }

        /**
         * Set the userInviteRule attribute, and return this builder.
         * @param userInviteRule The userInviteRule to set.
         * @return This builder so that this syntax may be used:
         * <pre>{@code
            Organization x = Organization.builder()
              .withProperty(value)
              .build()
           }</pre>
         */
        public Builder withUserInviteRule(UserInviteRuleType userInviteRule) {
            this.userInviteRule = userInviteRule;
            return this;
        }

    }

    /**
     * Each call returns a new builder with every property null, so builders are not shared between
     * callers.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A null argument compares as -1.
     * Attributes are compared one by one; a null attribute sorts before a non-null one.
     * @param other The object to compare; may be null.
     * @return Return an int that is less than 0, equal to 0, or greater than 0 to indicate whether this object is less than the argument, is equal to the argument, or if greater than the argument respectively.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated Organization other) {
        // A null argument yields -1 rather than an exception, so a non-null object orders before
        // null here.
        if (other == null) {
            return -1;
        } 

        // An object compared with itself returns 0 without reading any attribute.
        if (other == this) {
            return 0;
        }

        // Attributes are compared in this fixed order, the same order used by equals, hashCode and
        // populate; the first non-zero result decides, so moving a block changes the sort order.
        // Declaring the local as Comparable makes it a compile error if the attribute type stops
        // implementing Comparable.
        Comparable<ExternalUserInviteRuleType> externalUserInviteRuleValue1 = getExternalUserInviteRule();
        ExternalUserInviteRuleType externalUserInviteRuleValue2 = other.getExternalUserInviteRule();
        // The reference check skips pairs that are both null or the same instance; equal but
        // distinct values fall through to compareTo and yield 0 there.
        if (externalUserInviteRuleValue1 != externalUserInviteRuleValue2) {
            // Only this side is null, so this object orders before one whose value is set.
            if (externalUserInviteRuleValue1 == null) {
                return -1;
            }
            // Only the argument's value is null, so this object orders after it.
            if (externalUserInviteRuleValue2 == null) {
                return 1;
            }
            // A result of 0 moves on to the next attribute, so ties are broken by the attributes
            // that follow.
            int externalUserInviteRuleResult = externalUserInviteRuleValue1.compareTo(externalUserInviteRuleValue2);
            if (externalUserInviteRuleResult != 0) {
                return externalUserInviteRuleResult;
            }
        }

        // Strings compare lexicographically by UTF-16 code unit, so "B" sorts before "a" and "10"
        // before "9".
        Comparable<String> modifiedValue1 = getModified();
        String modifiedValue2 = other.getModified();
        if (modifiedValue1 != modifiedValue2) {
            if (modifiedValue1 == null) {
                return -1;
            }
            if (modifiedValue2 == null) {
                return 1;
            }
            int modifiedResult = modifiedValue1.compareTo(modifiedValue2);
            if (modifiedResult != 0) {
                return modifiedResult;
            }
        }

        Comparable<String> nameValue1 = getName();
        String nameValue2 = other.getName();
        if (nameValue1 != nameValue2) {
            if (nameValue1 == null) {
                return -1;
            }
            if (nameValue2 == null) {
                return 1;
            }
            int nameResult = nameValue1.compareTo(nameValue2);
            if (nameResult != 0) {
                return nameResult;
            }
        }

        Comparable<String> orgWideSharingScopeValue1 = getOrgWideSharingScope();
        String orgWideSharingScopeValue2 = other.getOrgWideSharingScope();
        if (orgWideSharingScopeValue1 != orgWideSharingScopeValue2) {
            if (orgWideSharingScopeValue1 == null) {
                return -1;
            }
            if (orgWideSharingScopeValue2 == null) {
                return 1;
            }
            int orgWideSharingScopeResult = orgWideSharingScopeValue1.compareTo(orgWideSharingScopeValue2);
            if (orgWideSharingScopeResult != 0) {
                return orgWideSharingScopeResult;
            }
        }

        Comparable<UserInviteRuleType> userInviteRuleValue1 = getUserInviteRule();
        UserInviteRuleType userInviteRuleValue2 = other.getUserInviteRule();
        if (userInviteRuleValue1 != userInviteRuleValue2) {
            if (userInviteRuleValue1 == null) {
                return -1;
            }
            if (userInviteRuleValue2 == null) {
                return 1;
            }
            int userInviteRuleResult = userInviteRuleValue1.compareTo(userInviteRuleValue2);
            if (userInviteRuleResult != 0) {
                return userInviteRuleResult;
            }
        }

        Comparable<String> awsAccountIdValue1 = getAwsAccountId();
        String awsAccountIdValue2 = other.getAwsAccountId();
        if (awsAccountIdValue1 != awsAccountIdValue2) {
            if (awsAccountIdValue1 == null) {
                return -1;
            }
            if (awsAccountIdValue2 == null) {
                return 1;
            }
            int awsAccountIdResult = awsAccountIdValue1.compareTo(awsAccountIdValue2);
            if (awsAccountIdResult != 0) {
                return awsAccountIdResult;
            }
        }

        // Because id comes seventh, earlier attributes decide first: objects named "a" and "b"
        // order by name whatever their ids.
        Comparable<String> idValue1 = getId();
        String idValue2 = other.getId();
        if (idValue1 != idValue2) {
            if (idValue1 == null) {
                return -1;
            }
            if (idValue2 == null) {
                return 1;
            }
            int idResult = idValue1.compareTo(idValue2);
            if (idResult != 0) {
                return idResult;
            }
        }

        Comparable<SelfActivationRuleType> selfActivationRuleValue1 = getSelfActivationRule();
        SelfActivationRuleType selfActivationRuleValue2 = other.getSelfActivationRule();
        if (selfActivationRuleValue1 != selfActivationRuleValue2) {
            if (selfActivationRuleValue1 == null) {
                return -1;
            }
            if (selfActivationRuleValue2 == null) {
                return 1;
            }
            int selfActivationRuleResult = selfActivationRuleValue1.compareTo(selfActivationRuleValue2);
            if (selfActivationRuleResult != 0) {
                return selfActivationRuleResult;
            }
        }

        Comparable<String> subdomainValue1 = getSubdomain();
        String subdomainValue2 = other.getSubdomain();
        if (subdomainValue1 != subdomainValue2) {
            if (subdomainValue1 == null) {
                return -1;
            }
            if (subdomainValue2 == null) {
                return 1;
            }
            int subdomainResult = subdomainValue1.compareTo(subdomainValue2);
            if (subdomainResult != 0) {
                return subdomainResult;
            }
        }

        // Ordering here depends entirely on the compareTo of the metadata type; a 0 from it lets
        // later attributes decide.
        Comparable<OrganizationStorageMetadata> storageMetadataValue1 = getStorageMetadata();
        OrganizationStorageMetadata storageMetadataValue2 = other.getStorageMetadata();
        if (storageMetadataValue1 != storageMetadataValue2) {
            if (storageMetadataValue1 == null) {
                return -1;
            }
            if (storageMetadataValue2 == null) {
                return 1;
            }
            int storageMetadataResult = storageMetadataValue1.compareTo(storageMetadataValue2);
            if (storageMetadataResult != 0) {
                return storageMetadataResult;
            }
        }

        Comparable<NewUserRuleType> newUserRuleValue1 = getNewUserRule();
        NewUserRuleType newUserRuleValue2 = other.getNewUserRule();
        if (newUserRuleValue1 != newUserRuleValue2) {
            if (newUserRuleValue1 == null) {
                return -1;
            }
            if (newUserRuleValue2 == null) {
                return 1;
            }
            int newUserRuleResult = newUserRuleValue1.compareTo(newUserRuleValue2);
            if (newUserRuleResult != 0) {
                return newUserRuleResult;
            }
        }

        Comparable<LongLivedTokenRuleType> longLivedTokenRuleValue1 = getLongLivedTokenRule();
        LongLivedTokenRuleType longLivedTokenRuleValue2 = other.getLongLivedTokenRule();
        if (longLivedTokenRuleValue1 != longLivedTokenRuleValue2) {
            if (longLivedTokenRuleValue1 == null) {
                return -1;
            }
            if (longLivedTokenRuleValue2 == null) {
                return 1;
            }
            int longLivedTokenRuleResult = longLivedTokenRuleValue1.compareTo(longLivedTokenRuleValue2);
            if (longLivedTokenRuleResult != 0) {
                return longLivedTokenRuleResult;
            }
        }

        Comparable<SharingRuleType> sharingRuleValue1 = getSharingRule();
        SharingRuleType sharingRuleValue2 = other.getSharingRule();
        if (sharingRuleValue1 != sharingRuleValue2) {
            if (sharingRuleValue1 == null) {
                return -1;
            }
            if (sharingRuleValue2 == null) {
                return 1;
            }
            int sharingRuleResult = sharingRuleValue1.compareTo(sharingRuleValue2);
            if (sharingRuleResult != 0) {
                return sharingRuleResult;
            }
        }

        // Text order matches time order only when both strings share one fixed-width format;
        // otherwise "9" sorts after "10".
        Comparable<String> createdValue1 = getCreated();
        String createdValue2 = other.getCreated();
        if (createdValue1 != createdValue2) {
            if (createdValue1 == null) {
                return -1;
            }
            if (createdValue2 == null) {
                return 1;
            }
            int createdResult = createdValue1.compareTo(createdValue2);
            if (createdResult != 0) {
                return createdResult;
            }
        }

        // Equal Integer values may be distinct boxes, for example two separately boxed 1000s, so
        // they fail the reference check and reach compareTo, which compares numerically and
        // returns 0.
        Comparable<Integer> contentRetentionTimeInSecondsValue1 = getContentRetentionTimeInSeconds();
        Integer contentRetentionTimeInSecondsValue2 = other.getContentRetentionTimeInSeconds();
        if (contentRetentionTimeInSecondsValue1 != contentRetentionTimeInSecondsValue2) {
            if (contentRetentionTimeInSecondsValue1 == null) {
                return -1;
            }
            if (contentRetentionTimeInSecondsValue2 == null) {
                return 1;
            }
            int contentRetentionTimeInSecondsResult = contentRetentionTimeInSecondsValue1.compareTo(contentRetentionTimeInSecondsValue2);
            if (contentRetentionTimeInSecondsResult != 0) {
                return contentRetentionTimeInSecondsResult;
            }
        }

        Comparable<String> modeValue1 = getMode();
        String modeValue2 = other.getMode();
        if (modeValue1 != modeValue2) {
            if (modeValue1 == null) {
                return -1;
            }
            if (modeValue2 == null) {
                return 1;
            }
            int modeResult = modeValue1.compareTo(modeValue2);
            if (modeResult != 0) {
                return modeResult;
            }
        }

        Comparable<String> localeValue1 = getLocale();
        String localeValue2 = other.getLocale();
        if (localeValue1 != localeValue2) {
            if (localeValue1 == null) {
                return -1;
            }
            if (localeValue2 == null) {
                return 1;
            }
            int localeResult = localeValue1.compareTo(localeValue2);
            if (localeResult != 0) {
                return localeResult;
            }
        }

        // Reached only when every attribute was the same reference, both null, or compared as 0.
        return 0;
    }

    /**
     * Private member for null-safe equality checks.
     */
    private static boolean internalEqualityCheck(final Object left, final Object right) {
        // Two nulls are equal, a null on the left equals only null, and otherwise the left value's
        // equals decides.
        return (left == right || (left != null && left.equals(right)));
    }

    /**
     * Private member for computing hash codes.
     * @param hashParts The array of hash parts.
     * @return An int that is the hash code.
     */
    private static int internalHashCodeCompute(final Object... hashParts) {
        // Starts from 1 and folds each part as h = 31 * h + part hash, with null parts adding 0;
        // an empty array hashes to 1 and a one-element array holding null to 31.
        return Arrays.hashCode(hashParts);
    }
    /**
     * Compute equality based on another object's type and attributes.
     * @param obj The object to compare to.
     * @return A boolean, true if the objects are equal.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and returns false; instances of subclasses pass and are
        // compared by attributes alone.
        if (!(obj instanceof Organization x)) {
            return false;
        }
        // These 17 attributes must stay the same set as in hashCode so equal objects keep equal
        // hash codes; the order only affects where the && chain stops early.
        return (internalEqualityCheck(getExternalUserInviteRule(), x.getExternalUserInviteRule()) &&
        internalEqualityCheck(getModified(), x.getModified()) &&
        internalEqualityCheck(getName(), x.getName()) &&
        internalEqualityCheck(getOrgWideSharingScope(), x.getOrgWideSharingScope()) &&
        internalEqualityCheck(getUserInviteRule(), x.getUserInviteRule()) &&
        internalEqualityCheck(getAwsAccountId(), x.getAwsAccountId()) &&
        internalEqualityCheck(getId(), x.getId()) &&
        internalEqualityCheck(getSelfActivationRule(), x.getSelfActivationRule()) &&
        internalEqualityCheck(getSubdomain(), x.getSubdomain()) &&
        internalEqualityCheck(getStorageMetadata(), x.getStorageMetadata()) &&
        internalEqualityCheck(getNewUserRule(), x.getNewUserRule()) &&
        internalEqualityCheck(getLongLivedTokenRule(), x.getLongLivedTokenRule()) &&
        internalEqualityCheck(getSharingRule(), x.getSharingRule()) &&
        internalEqualityCheck(getCreated(), x.getCreated()) &&
        internalEqualityCheck(getContentRetentionTimeInSeconds(), x.getContentRetentionTimeInSeconds()) &&
        internalEqualityCheck(getMode(), x.getMode()) &&
        internalEqualityCheck(getLocale(), x.getLocale()));
    }

    /**
     * Getter for the awsAccountId attribute.
     * @return The value of the attribute.
     */
    public String getAwsAccountId() {
        return this.awsAccountId;
    }

    /**
     * Getter for the contentRetentionTimeInSeconds attribute.
     * @return The value of the attribute.
     */
    public Integer getContentRetentionTimeInSeconds() {
        return this.contentRetentionTimeInSeconds;
    }

    /**
     * Getter for the created attribute.
     * @return The value of the attribute.
     */
    public String getCreated() {
        return this.created;
    }

    /**
     * Getter for the externalUserInviteRule attribute.
     * @return The value of the attribute.
     */
    public ExternalUserInviteRuleType getExternalUserInviteRule() {
        return this.externalUserInviteRule;
    }

    /**
     * Getter for the id attribute.
     * @return The value of the attribute.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Getter for the locale attribute.
     * @return The value of the attribute.
     */
    public String getLocale() {
        return this.locale;
    }

    /**
     * Getter for the longLivedTokenRule attribute.
     * @return The value of the attribute.
     */
    public LongLivedTokenRuleType getLongLivedTokenRule() {
        return this.longLivedTokenRule;
    }

    /**
     * Getter for the mode attribute.
     * @return The value of the attribute.
     */
    public String getMode() {
        return this.mode;
    }

    /**
     * Getter for the modified attribute.
     * @return The value of the attribute.
     */
    public String getModified() {
        return this.modified;
    }

    /**
     * Getter for the name attribute.
     * @return The value of the attribute.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Getter for the newUserRule attribute.
     * @return The value of the attribute.
     */
    public NewUserRuleType getNewUserRule() {
        return this.newUserRule;
    }

    /**
     * Getter for the orgWideSharingScope attribute.
     * @return The value of the attribute.
     */
    public String getOrgWideSharingScope() {
        return this.orgWideSharingScope;
    }

    /**
     * Getter for the selfActivationRule attribute.
     * @return The value of the attribute.
     */
    public SelfActivationRuleType getSelfActivationRule() {
        return this.selfActivationRule;
    }

    /**
     * Getter for the sharingRule attribute.
     * @return The value of the attribute.
     */
    public SharingRuleType getSharingRule() {
        return this.sharingRule;
    }

    /**
     * Getter for the storageMetadata attribute.
     * @return The value of the attribute.
     */
    public OrganizationStorageMetadata getStorageMetadata() {
        return this.storageMetadata;
    }

    /**
     * Getter for the subdomain attribute.
     * @return The value of the attribute.
     */
    public String getSubdomain() {
        return this.subdomain;
    }

    /**
     * Getter for the userInviteRule attribute.
     * @return The value of the attribute.
     */
    public UserInviteRuleType getUserInviteRule() {
        return this.userInviteRule;
    }

    /**
     * Override the hashCode method.
     * This method delegates to internalHashCodeCompute, which uses Arrays.hashCode, having passed it an array of hash parts.
     * @return The hashCode value.
     */
    @Override
    public int hashCode() {
        // The class-name hash is the first part, computed once as 31 plus the hash of the name
        // string. With every attribute null the result is (31 + classNameHashCode) multiplied by
        // 31 seventeen times, wrapping on int overflow. Because setters change these attributes,
        // modifying an object held in a hash-based collection changes its hash.
        return internalHashCodeCompute(classNameHashCode, getExternalUserInviteRule(), getModified(), getName(), getOrgWideSharingScope(), getUserInviteRule(), getAwsAccountId(), getId(), getSelfActivationRule(), getSubdomain(), getStorageMetadata(), getNewUserRule(), getLongLivedTokenRule(), getSharingRule(), getCreated(), getContentRetentionTimeInSeconds(), getMode(), getLocale());
    }

    /**
     * Setter for the awsAccountId attribute.
     * @param awsAccountId The value to set attribute to.
     */
    public void setAwsAccountId(String awsAccountId) {
        // Setters accept null and apply no checks; they replace whatever a builder populated.
        this.awsAccountId = awsAccountId;
    }

    /**
     * Setter for the contentRetentionTimeInSeconds attribute.
     * @param contentRetentionTimeInSeconds The value to set attribute to.
     */
    public void setContentRetentionTimeInSeconds(Integer contentRetentionTimeInSeconds) {
        this.contentRetentionTimeInSeconds = contentRetentionTimeInSeconds;
    }

    /**
     * Setter for the created attribute.
     * @param created The value to set attribute to.
     */
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Setter for the externalUserInviteRule attribute.
     * @param externalUserInviteRule The value to set attribute to.
     */
    public void setExternalUserInviteRule(ExternalUserInviteRuleType externalUserInviteRule) {
        this.externalUserInviteRule = externalUserInviteRule;
    }

    /**
     * Setter for the id attribute.
     * @param id The value to set attribute to.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Setter for the locale attribute.
     * @param locale The value to set attribute to.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Setter for the longLivedTokenRule attribute.
     * @param longLivedTokenRule The value to set attribute to.
     */
    public void setLongLivedTokenRule(LongLivedTokenRuleType longLivedTokenRule) {
        this.longLivedTokenRule = longLivedTokenRule;
    }

    /**
     * Setter for the mode attribute.
     * @param mode The value to set attribute to.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Setter for the modified attribute.
     * @param modified The value to set attribute to.
     */
    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * Setter for the name attribute.
     * @param name The value to set attribute to.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setter for the newUserRule attribute.
     * @param newUserRule The value to set attribute to.
     */
    public void setNewUserRule(NewUserRuleType newUserRule) {
        this.newUserRule = newUserRule;
    }

    /**
     * Setter for the orgWideSharingScope attribute.
     * @param orgWideSharingScope The value to set attribute to.
     */
    public void setOrgWideSharingScope(String orgWideSharingScope) {
        this.orgWideSharingScope = orgWideSharingScope;
    }

    /**
     * Setter for the selfActivationRule attribute.
     * @param selfActivationRule The value to set attribute to.
     */
    public void setSelfActivationRule(SelfActivationRuleType selfActivationRule) {
        this.selfActivationRule = selfActivationRule;
    }

    /**
     * Setter for the sharingRule attribute.
     * @param sharingRule The value to set attribute to.
     */
    public void setSharingRule(SharingRuleType sharingRule) {
        this.sharingRule = sharingRule;
    }

    /**
     * Setter for the storageMetadata attribute.
     * @param storageMetadata The value to set attribute to.
     */
    public void setStorageMetadata(OrganizationStorageMetadata storageMetadata) {
        this.storageMetadata = storageMetadata;
    }

    /**
     * Setter for the subdomain attribute.
     * @param subdomain The value to set attribute to.
     */
    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    /**
     * Setter for the userInviteRule attribute.
     * @param userInviteRule The value to set attribute to.
     */
    public void setUserInviteRule(UserInviteRuleType userInviteRule) {
        this.userInviteRule = userInviteRule;
    }

}
