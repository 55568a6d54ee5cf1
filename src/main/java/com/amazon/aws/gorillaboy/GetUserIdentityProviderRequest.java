/*
 * Describes a lookup by organization ID, organization alias, email ID and user repository as a
 * mutable request of four strings, filled through setters or a fluent Builder. build makes a new
 * instance and populate copies every builder field onto it. compareTo, equals and hashCode all
 * walk the fields in one fixed order: organization ID, organization alias, email ID, then user
 * repository. Because equals and hashCode cover the same four fields, equal requests always share
 * a hash.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetUserIdentityProviderRequest implements Comparable<GetUserIdentityProviderRequest> {

    /**
     * This is 31 plus the String hash of the class name. hashCode mixes it in first so that this
     * type's hashes differ from another type holding the same four strings.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserIdentityProviderRequest");

    private String emailId;

    private String organizationAlias;

    private String organizationId;

    private String userRepository;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserIdentityProviderRequest other) {
        if (other == null) return -1;
        if (other == this) return 0;
        // Sorts lexicographically field by field and stops at the first field that differs. For
        // example, organization IDs "a" and "a" tie, so aliases "x" and "y" then return a negative
        // value and the email ID and repository are never read. A null field sorts before a
        // non-null one.
        if (getOrganizationId() != other.getOrganizationId()) {
            final Comparable<String> lhs = getOrganizationId();
            final String rhs = other.getOrganizationId();
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            final int compareResult = lhs.compareTo(rhs);
            if (compareResult != 0) return compareResult;
        }
        if (getOrganizationAlias() != other.getOrganizationAlias()) {
            final Comparable<String> lhs = getOrganizationAlias();
            final String rhs = other.getOrganizationAlias();
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            final int compareResult = lhs.compareTo(rhs);
            if (compareResult != 0) return compareResult;
        }
        // The reference test skips this block when both email IDs are the same object, including
        // when both are null.
        if (getEmailId() != other.getEmailId()) {
            final Comparable<String> lhs = getEmailId();
            final String rhs = other.getEmailId();
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            final int compareResult = lhs.compareTo(rhs);
            if (compareResult != 0) return compareResult;
        }
        if (getUserRepository() != other.getUserRepository()) {
            final Comparable<String> lhs = getUserRepository();
            final String rhs = other.getUserRepository();
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            final int compareResult = lhs.compareTo(rhs);
            if (compareResult != 0) return compareResult;
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Both null, or the same reference, counts as equal. A null lhs against a non-null rhs is
        // unequal without calling equals.
        return  lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetUserIdentityProviderRequest)) return false;
        final GetUserIdentityProviderRequest other = (GetUserIdentityProviderRequest) obj;
        // Evaluation short-circuits, so the first mismatched field ends the check and later
        // getters are not called.
        return internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId()) && 
               internalEqualityCheck(this.getOrganizationAlias(), other.getOrganizationAlias()) && 
               internalEqualityCheck(this.getEmailId(), other.getEmailId()) && 
               internalEqualityCheck(this.getUserRepository(), other.getUserRepository());
    }

    public String getEmailId() {
        return this.emailId;
    }

    public String getOrganizationAlias() {
        return this.organizationAlias;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public String getUserRepository() {
        return this.userRepository;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and multiplies by 31 before adding each element's hash, with
        // 0 for null. Five elements thus give (((((31 + classNameHashCode) * 31 + orgIdHash) * 31
        // + aliasHash) * 31 + emailHash) * 31 + repoHash), wrapping on overflow.
        return internalHashCodeCompute(classNameHashCode,
                                       getOrganizationId(),
                                       getOrganizationAlias(),
                                       getEmailId(),
                                       getUserRepository());
    }

    public void setEmailId(final String emailId) {
        this.emailId = emailId;
    }

    public void setOrganizationAlias(final String organizationAlias) {
        this.organizationAlias = organizationAlias;
    }

    public void setOrganizationId(final String organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserRepository(final String userRepository) {
        this.userRepository = userRepository;
    }

    public static class Builder {

        protected String emailId;

        protected String organizationAlias;

        protected String organizationId;

        protected String userRepository;

        public GetUserIdentityProviderRequest build() {
            final GetUserIdentityProviderRequest impl = new GetUserIdentityProviderRequest();
            populate(impl);
            return impl;
        }

        /**
         * Sets all four fields on the target, writing null for any field the builder was never
         * given.
         */
        public void populate(GetUserIdentityProviderRequest impl) {
            impl.setOrganizationId(this.organizationId);
            impl.setOrganizationAlias(this.organizationAlias);
            impl.setEmailId(this.emailId);
            impl.setUserRepository(this.userRepository);
        }

        /**
         * Each with method returns the same builder so that calls can be chained before build.
         */
        public Builder withEmailId(String val) {
            this.emailId = val;
            return this;
        }

        public Builder withOrganizationAlias(String val) {
            this.organizationAlias = val;
            return this;
        }

        public Builder withOrganizationId(String val) {
            this.organizationId = val;
            return this;
        }

        public Builder withUserRepository(String val) {
            this.userRepository = val;
            return this;
        }
    }

}
