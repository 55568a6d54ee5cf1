/*
 * Carries a single identity-provider string as a mutable response, set directly or through a
 * Builder whose build copies the string onto a new instance. Ordering, equality and hashing all
 * use only that one field.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetUserIdentityProviderResponse implements Comparable<GetUserIdentityProviderResponse> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserIdentityProviderResponse");

    private String identityProvider;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserIdentityProviderResponse other) {
        if (other == null) return -1;
        if (other == this) return 0;
        // Ordinary String order applies when both values are non-null and distinct objects. A null
        // value sorts first, and the same reference or both null skips straight to 0.
        if (getIdentityProvider() != other.getIdentityProvider()) {
            final Comparable<String> lhs = getIdentityProvider();
            final String rhs = other.getIdentityProvider();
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
        if (!(obj instanceof GetUserIdentityProviderResponse)) return false;
        final GetUserIdentityProviderResponse other = (GetUserIdentityProviderResponse) obj;
        return internalEqualityCheck(this.getIdentityProvider(), other.getIdentityProvider());
    }

    public String getIdentityProvider() {
        return this.identityProvider;
    }

    @Override
    public int hashCode() {
        // Equals 31 * (31 + classNameHashCode) + the string's hash, or the same without the last
        // term when the value is null.
        return internalHashCodeCompute(classNameHashCode,
                                       getIdentityProvider());
    }

    public void setIdentityProvider(final String identityProvider) {
        this.identityProvider = identityProvider;
    }

    public static class Builder {

        protected String identityProvider;

        public GetUserIdentityProviderResponse build() {
            final GetUserIdentityProviderResponse impl = new GetUserIdentityProviderResponse();
            populate(impl);
            return impl;
        }

        public void populate(GetUserIdentityProviderResponse impl) {
            // Copies the builder's value onto the target, including null if withIdentityProvider
            // was never called.
            impl.setIdentityProvider(this.identityProvider);
        }

        public Builder withIdentityProvider(String val) {
            this.identityProvider = val;
            return this;
        }
    }

}
