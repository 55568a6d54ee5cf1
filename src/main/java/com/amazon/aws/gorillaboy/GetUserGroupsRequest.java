/*
 * Carries an authentication token and a user ID as a mutable request, filled through setters or
 * through a Builder whose build creates a fresh instance and copies both fields onto it.
 * compareTo, equals and hashCode each take the token before the user ID. equals and hashCode count
 * the same two fields, which keeps equal requests in the same hash bucket.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetUserGroupsRequest implements Comparable<GetUserGroupsRequest> {

    /**
     * Computed once when the class loads: Arrays.hashCode over the class name alone is 31 plus the
     * name's String hash. hashCode then mixes it with the field hashes.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserGroupsRequest");

    private String authenticationToken;

    private String userId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserGroupsRequest other) {
        if (other == null) return -1;
        if (other == this) return 0;
        // The token decides first and the user ID only breaks ties. The != test skips the field
        // when both sides are one reference, both null included. For example, tokens "a" and "b"
        // return a negative value without the user IDs being read.
        if (getAuthenticationToken() != other.getAuthenticationToken()) {
            final Comparable<String> lhs = getAuthenticationToken();
            final String rhs = other.getAuthenticationToken();
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            final int compareResult = lhs.compareTo(rhs);
            if (compareResult != 0) return compareResult;
        }
        if (getUserId() != other.getUserId()) {
            final Comparable<String> lhs = getUserId();
            final String rhs = other.getUserId();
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
        return  lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for a null argument, so no separate null check is
        // needed.
        if (!(obj instanceof GetUserGroupsRequest)) return false;
        final GetUserGroupsRequest other = (GetUserGroupsRequest) obj;
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && 
               internalEqualityCheck(this.getUserId(), other.getUserId());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // The order of fields matters to Arrays.hashCode, which computes ((31 + classNameHashCode)
        // * 31 + tokenHash) * 31 + userIdHash with 0 for a null field. Reordering would change
        // every hash value but not equality.
        return internalHashCodeCompute(classNameHashCode,
                                       getAuthenticationToken(),
                                       getUserId());
    }

    public void setAuthenticationToken(final String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public static class Builder {

        protected String authenticationToken;

        protected String userId;

        public GetUserGroupsRequest build() {
            final GetUserGroupsRequest impl = new GetUserGroupsRequest();
            populate(impl);
            return impl;
        }

        /**
         * Overwrites both fields on the target, writing null for any field the builder was never
         * given.
         */
        public void populate(GetUserGroupsRequest impl) {
            impl.setAuthenticationToken(this.authenticationToken);
            impl.setUserId(this.userId);
        }

        public Builder withAuthenticationToken(String val) {
            this.authenticationToken = val;
            return this;
        }

        public Builder withUserId(String val) {
            this.userId = val;
            return this;
        }
    }

}
