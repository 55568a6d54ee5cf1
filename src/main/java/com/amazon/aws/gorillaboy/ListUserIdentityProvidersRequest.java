/*
 * Holds the two inputs of a request to list a user's identity providers: an email ID and an
 * organization identifier. Instances are filled through setters or through Builder, whose build
 * creates a new object and copies both fields in via populate. equals, hashCode and compareTo all
 * use the two fields in the order email ID, then organization ID.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class ListUserIdentityProvidersRequest implements Comparable<ListUserIdentityProvidersRequest>
{
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ListUserIdentityProvidersRequest");
    /**
     * <p>Email ID of the user.</p>
     */
    private String emailId;
    /**
     * <p>Identifier of the organization.</p>
     */
    private String organizationId;

    /**
     * <p>Email ID of the user.</p>
     */
    public String getEmailId() {
        return emailId;
    }

    /**
     * <p>Identifier of the organization.</p>
     */
    public String getOrganizationId() {
        return organizationId;
    }

    @Override
    public int hashCode() {
        // With both fields null, Arrays.hashCode gives (31 + classNameHashCode) * 31 * 31,
        // wrapping on int overflow.
        return internalHashCodeCompute(classNameHashCode, getEmailId(), getOrganizationId());
    }

    /**
     * <p>Email ID of the user.</p>
     * @param emailId <p>Email ID of the user.</p>
     */
    public void setEmailId(final String emailId) {
        this.emailId = emailId;
    }

    /**
     * <p>Identifier of the organization.</p>
     * @param organizationId <p>Identifier of the organization.</p>
     */
    public void setOrganizationId(final String organizationId) {
        this.organizationId = organizationId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ListUserIdentityProvidersRequest)) {
            return false;
        }
        ListUserIdentityProvidersRequest other = (ListUserIdentityProvidersRequest)obj;
        // Equality is null-safe per field: two null email IDs match, while null against a non-null
        // value does not.
        return internalEqualityCheck(this.getEmailId(), other.getEmailId()) && internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId());
    }

    private static int internalHashCodeCompute(Object ...objects) {
        return Arrays.hashCode(objects);
    }

    private static boolean internalEqualityCheck(final Object objA, final Object objB) {
        return objA == objB || (objA != null && objA.equals(objB));
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final ListUserIdentityProvidersRequest obj) {
        // A null argument yields -1, ordering this instance before null.
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        // this.emailId <> obj.emailId
        {
            final String lhs = this.getEmailId();
            final String rhs = obj.getEmailId();
            // Identical references, including two nulls, tie and pass on to organizationId;
            // otherwise null sorts before non-null.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // String.compareTo returns the difference of the first differing chars, for
                // example "abc" versus "abd" gives 'c' - 'd' = -1. When one string is a prefix of
                // the other, it returns the length difference.
                int retval = lhs.compareTo(rhs);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        // this.organizationId <> obj.organizationId
        {
            final String lhs = this.getOrganizationId();
            final String rhs = obj.getOrganizationId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int retval = lhs.compareTo(rhs);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        // Reaching here means both fields tie, which for these two String fields happens only when
        // equals would also return true.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected String emailId;
        protected String organizationId;

        public ListUserIdentityProvidersRequest build() {
            final ListUserIdentityProvidersRequest obj = new ListUserIdentityProvidersRequest();
            populate(obj);
            return obj;
        }

        /**
         * Both setters run even for unset builder fields, so populating an existing instance can
         * overwrite its values with null.
         */
        public void populate(final ListUserIdentityProvidersRequest obj) {
            obj.setEmailId(this.emailId);
            obj.setOrganizationId(this.organizationId);
        }

        public Builder withEmailId(final String val) {
            this.emailId = val;
            return this;
        }

        public Builder withOrganizationId(final String val) {
            this.organizationId = val;
            return this;
        }
    }
}
