/*
 * A request that carries a lock owner and a lock ID on top of the fields it inherits from
 * CheckinResourceRequest. Its Builder extends the parent builder, and build fills the parent's
 * fields first through super.populate, then the two lock fields. equals, hashCode and compareTo
 * each combine the two lock fields with the parent's own result.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UnlockResourceForApplicationRequest extends CheckinResourceRequest {

    private String lockOwner;

    private String lockId;

    public static Builder builder() {
        return new Builder();
    }

    public String getLockOwner() {
        return lockOwner;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockOwner(String lockOwner) {
        this.lockOwner = lockOwner;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    /**
     * Needs the parent's equals to hold and both lock fields to match. An object that is not an
     * UnlockResourceForApplicationRequest fails the instanceof test before the parent is
     * consulted.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof UnlockResourceForApplicationRequest)) {
            return false;
        }

        UnlockResourceForApplicationRequest obj = (UnlockResourceForApplicationRequest) other;
        return super.equals(other) && internalEqualityCheck(getLockOwner(), obj.getLockOwner())
                && internalEqualityCheck(getLockId(), obj.getLockId());
    }

    /**
     * The parent's hash comes first, then classNameHashCode and the two lock fields. A change to
     * any of them changes the array that is hashed.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLockOwner(), getLockId());
    }


    /**
     * Accepts any CheckinResourceRequest. A null argument gives -1, and one that is not an
     * UnlockResourceForApplicationRequest gives 1, so this type sorts after those. Within this
     * type, requests are ordered by lockOwner and then lockId, with null first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final CheckinResourceRequest other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        } else if (!(other instanceof UnlockResourceForApplicationRequest)) {
            return 1;
        }

        int result = 0;
        UnlockResourceForApplicationRequest rhsObj = (UnlockResourceForApplicationRequest) other;
        String lhslockOwner = this.getLockOwner();
        String rhslockOwner = rhsObj.getLockOwner();
        if (lhslockOwner != rhslockOwner) {
            if (lhslockOwner == null) {
                return -1;
            } else if (rhslockOwner == null) {
                return 1;
            } else {
                result = lhslockOwner.compareTo(rhslockOwner);
                if (result != 0) {
                    return result;
                }
            }
        }

        String lhslockId = this.getLockId();
        String rhslockId = rhsObj.getLockId();
        if (lhslockId != rhslockId) {
            if (lhslockId == null) {
                return -1;
            } else if (rhslockId == null) {
                return 1;
            } else {
                result = lhslockId.compareTo(rhslockId);
                if (result != 0) {
                    return result;
                }
            }
        }

        // The parent's ordering breaks the tie only after both lock fields match. For example, two
        // requests with owner "a" and ID "x" are ordered by their parent fields.
        return super.compareTo(rhsObj);
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.UnlockResourceForApplicationRequest");

    public static class Builder extends CheckinResourceRequest.Builder {

        protected String lockOwner;
        protected String lockId;

        public Builder withLockOwner(final String lockOwner) {
            this.lockOwner = lockOwner;
            return this;
        }

        public Builder withLockId(final String lockId) {
            this.lockId = lockId;
            return this;
        }

        /**
         * These overrides exist only to narrow the return type to this Builder, so a chain such as
         * withResourceId(...).withLockId(...) still compiles.
         */
        @Override
        public Builder withAuthenticationToken(final String authToken) {
            super.withAuthenticationToken(authToken);
            return this;
        }

        @Override
        public Builder withResourceId(final String resourceId) {
            super.withResourceId(resourceId);
            return this;
        }

        @Override
        public Builder withReason(final String reason) {
            super.withReason(reason);
            return this;
        }

        /**
         * Fills the inherited fields through the parent builder before setting the two lock
         * fields, so the subclass instance receives values from both builders.
         */
        public void populate(final UnlockResourceForApplicationRequest dest) {
            super.populate(dest);
            dest.setLockOwner(this.lockOwner);
            dest.setLockId(this.lockId);
        }

        /**
         * Creates the subclass instance, so the parent builder's values land on an object that
         * also holds the lock fields.
         */
        @Override
        public UnlockResourceForApplicationRequest build() {
            UnlockResourceForApplicationRequest dest = new UnlockResourceForApplicationRequest();
            this.populate(dest);
            return dest;
        }
    }
}
