/*
 * Carries a resource id, a reason and an authentication token as a mutable request bean with a
 * fluent Builder. The Builder holds pending values until build() creates a new object and populate
 * copies them across. equals, hashCode and compareTo agree on one field order, resource id, then
 * reason, then token, which differs from the declaration order of the fields. Any of the three
 * fields may be null; every comparison path handles that without throwing.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class RevertCheckoutResourceRequest implements Comparable<RevertCheckoutResourceRequest> {
    /**
     * Seed placed first in the hashCode array, equal to 31 plus the hash of the class name string,
     * so equal field values in another class hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RevertCheckoutResourceRequest");

    private String authenticationToken;

    private String reason;

    private String resourceId;

    @Deprecated
    @Override
    public int compareTo(@Deprecated final RevertCheckoutResourceRequest other) {
        int result;
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable lhs = getResourceId();
        Comparable rhs = other.getResourceId();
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
        lhs = getReason();
        rhs = other.getReason();
        // A shared reference or two nulls skip straight to the token comparison; only distinct
        // references reach the null checks and String.compareTo.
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
        lhs = getAuthenticationToken();
        rhs = other.getAuthenticationToken();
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
        if (!(o instanceof RevertCheckoutResourceRequest)) {
            return false;
        }
        final RevertCheckoutResourceRequest other = (RevertCheckoutResourceRequest) o;
        // && stops at the first mismatching field, checked in the same order compareTo uses.
        return internalEqualityCheck(getResourceId(), other.getResourceId())
                && internalEqualityCheck(getReason(), other.getReason())
                && internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getReason() {
        return this.reason;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    @Override
    public int hashCode() {
        // Four entries are hashed: with seed s and fields r, e, t the result is (((31 + s) * 31 +
        // r) * 31 + e) * 31 + t, nulls counting as 0. The setters change this value, so a stored
        // key must not be mutated.
        return internalHashCodeCompute(classNameHashCode,
                                       getResourceId(),
                                       getReason(),
                                       getAuthenticationToken());
    }

    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    public void setResourceId(final String resourceId) {
        this.resourceId = resourceId;
    }

    public static class Builder {
        protected String authenticationToken;

        protected String reason;

        protected String resourceId;

        public RevertCheckoutResourceRequest build() {
            final RevertCheckoutResourceRequest value = new RevertCheckoutResourceRequest();
            populate(value);
            return value;
        }

        /**
         * Overwrites all three fields of the target, including with null when the builder field
         * was never set.
         */
        public void populate(final RevertCheckoutResourceRequest value) {
            value.setResourceId(this.resourceId);
            value.setReason(this.reason);
            value.setAuthenticationToken(this.authenticationToken);
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withReason(final String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withResourceId(final String resourceId) {
            this.resourceId = resourceId;
            return this;
        }
    }
}
