/*
 * Holds an email id, an organization id and a user id as a mutable request bean, filled by setters
 * or through the nested Builder. build() creates an instance and populate copies the builder's
 * three fields onto it. equals, hashCode and compareTo all walk the fields in one order, email id,
 * then organization id, then user id. Because String.compareTo returns 0 exactly when
 * String.equals holds, compareTo returns 0 exactly when equals would for two instances of this
 * class.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class RevokeAllSessionsRequest implements Comparable<RevokeAllSessionsRequest> {
    /**
     * Seed for hashCode, 31 plus the class name string's hash, computed once when the class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RevokeAllSessionsRequest");

    private String emailId;

    private String organizationId;

    private String userId;

    @Deprecated
    @Override
    public int compareTo(@Deprecated final RevokeAllSessionsRequest other) {
        int result;
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable lhs = getEmailId();
        Comparable rhs = other.getEmailId();
        // Identical references, two nulls included, leave the result undecided and go on to the
        // next field.
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        lhs = getOrganizationId();
        rhs = other.getOrganizationId();
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        lhs = getUserId();
        rhs = other.getUserId();
        if (lhs != rhs) {
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }
            result = lhs.compareTo(rhs);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object a, final Object b) {
        return a == b || a != null && a.equals(b);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object o) {
        // Rejects null and unrelated types with false; subclass instances pass this test.
        if (!(o instanceof RevokeAllSessionsRequest)) {
            return false;
        }
        final RevokeAllSessionsRequest other = (RevokeAllSessionsRequest) o;
        return internalEqualityCheck(getEmailId(), other.getEmailId())
                && internalEqualityCheck(getOrganizationId(), other.getOrganizationId())
                && internalEqualityCheck(getUserId(), other.getUserId());
    }

    public String getEmailId() {
        return this.emailId;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // Seed s and fields e, o, u hash to (((31 + s) * 31 + e) * 31 + o) * 31 + u, with null as
        // 0, so an object whose fields are all null still hashes to a value that depends on the
        // class name.
        return internalHashCodeCompute(classNameHashCode,
                                       getEmailId(),
                                       getOrganizationId(),
                                       getUserId());
    }

    public void setEmailId(final String emailId) {
        this.emailId = emailId;
    }

    public void setOrganizationId(final String organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public static class Builder {
        protected String emailId;

        protected String organizationId;

        protected String userId;

        public RevokeAllSessionsRequest build() {
            final RevokeAllSessionsRequest value = new RevokeAllSessionsRequest();
            populate(value);
            return value;
        }

        /**
         * Sets all three fields on the target, so values unset on the builder become null there.
         */
        public void populate(final RevokeAllSessionsRequest value) {
            value.setEmailId(this.emailId);
            value.setOrganizationId(this.organizationId);
            value.setUserId(this.userId);
        }

        public Builder withEmailId(final String emailId) {
            this.emailId = emailId;
            return this;
        }

        public Builder withOrganizationId(final String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public Builder withUserId(final String userId) {
            this.userId = userId;
            return this;
        }
    }
}
