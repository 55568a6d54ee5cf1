/*
 * Holds a user ID and an authentication token as a mutable request, set either through the setters
 * or through a fluent Builder whose build makes a new instance and copies both fields onto it.
 * Equality, hashing and ordering all read the two fields through their getters and use the same
 * two fields. Two requests holding equal strings are therefore equal, hash alike and compare as 0.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetUserFeaturesRequest implements Comparable<GetUserFeaturesRequest> {

    /**
     * Arrays.hashCode over a one-element array gives 31 plus the class name's String hash. Mixing
     * it into hashCode keeps these hashes apart from other types that hold the same strings in the
     * same order.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserFeaturesRequest");

    private String authenticationToken;

    private String userId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserFeaturesRequest other) {
        if (other == null) return -1;
        if (other == this) return 0;
        // User ID decides first and the token only breaks ties. The reference test skips a field
        // whose two values are the same object or both null. A null field sorts before any
        // non-null one, so a null user ID against "a" returns -1 at once.
        if (getUserId() != other.getUserId()) {
            final Comparable<String> lhs = getUserId();
            final String rhs = other.getUserId();
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            final int compareResult = lhs.compareTo(rhs);
            if (compareResult != 0) return compareResult;
        }
        if (getAuthenticationToken() != other.getAuthenticationToken()) {
            final Comparable<String> lhs = getAuthenticationToken();
            final String rhs = other.getAuthenticationToken();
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
        // True when both sides are the same reference (both null included) or lhs.equals(rhs). A
        // null lhs with a non-null rhs yields false without calling equals.
        return  lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetUserFeaturesRequest)) return false;
        final GetUserFeaturesRequest other = (GetUserFeaturesRequest) obj;
        return internalEqualityCheck(this.getUserId(), other.getUserId()) && 
               internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // With both fields null this is 31 * (31 * (31 + classNameHashCode)), wrapping on int
        // overflow, because Arrays.hashCode starts at 1 and counts a null as 0. It hashes the same
        // fields equals checks, so equal requests hash alike.
        return internalHashCodeCompute(classNameHashCode,
                                       getUserId(),
                                       getAuthenticationToken());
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

        public GetUserFeaturesRequest build() {
            final GetUserFeaturesRequest impl = new GetUserFeaturesRequest();
            populate(impl);
            return impl;
        }

        public void populate(GetUserFeaturesRequest impl) {
            impl.setUserId(this.userId);
            impl.setAuthenticationToken(this.authenticationToken);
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
