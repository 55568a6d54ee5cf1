/*
 * Wraps a map of preference names to values as a mutable response, set directly or through a
 * Builder that stores the map reference and passes that same reference to each built response.
 * Equality and hashing use the map's own equals and hashCode. Under the Map contract, maps holding
 * the same entries are equal whatever their implementation. A change to the map after build
 * therefore shows up in both.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class GetUserPreferencesResponse implements Comparable<GetUserPreferencesResponse> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserPreferencesResponse");

    private Map<String, String> userPreferences;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserPreferencesResponse other) {
        if (other == null) return -1;
        if (other == this) return 0;
        // A Comparable map type would use its own compareTo. Otherwise maps that are not equal are
        // ordered by hash code, so hashes 3 and 1 return 1. Equal maps fall through to 0, and a
        // null map sorts first.
        if (getUserPreferences() != other.getUserPreferences()) {
            final Object lhs = getUserPreferences();
            final Object rhs = other.getUserPreferences();
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            if (lhs instanceof java.lang.Comparable) {
                final java.lang.Comparable<java.lang.Object> comparable = ((java.lang.Comparable<java.lang.Object>) lhs);
                final int compareResult = comparable.compareTo(rhs);
                if (compareResult != 0) return compareResult;
            } else if (!lhs.equals(rhs)) {
                final int lhshash = lhs.hashCode();
                final int rhshash = rhs.hashCode();
                if (lhshash < rhshash) return -1;
                if (lhshash > rhshash) return 1;
            }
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
        if (!(obj instanceof GetUserPreferencesResponse)) return false;
        final GetUserPreferencesResponse other = (GetUserPreferencesResponse) obj;
        return internalEqualityCheck(this.getUserPreferences(), other.getUserPreferences());
    }

    public Map<String, String> getUserPreferences() {
        return this.userPreferences;
    }

    @Override
    public int hashCode() {
        // Evaluates to 31 * (31 + classNameHashCode) + the map's hash code. By the Map contract,
        // that hash is the sum of its entry hashes, and a null map contributes 0.
        return internalHashCodeCompute(classNameHashCode,
                                       getUserPreferences());
    }

    public void setUserPreferences(final Map<String, String> userPreferences) {
        this.userPreferences = userPreferences;
    }

    public static class Builder {

        protected Map<String, String> userPreferences;

        public GetUserPreferencesResponse build() {
            final GetUserPreferencesResponse impl = new GetUserPreferencesResponse();
            populate(impl);
            return impl;
        }

        public void populate(GetUserPreferencesResponse impl) {
            // The setter stores the reference as is, so the response and the builder share the
            // same map object.
            impl.setUserPreferences(this.userPreferences);
        }

        public Builder withUserPreferences(Map<String, String> val) {
            this.userPreferences = val;
            return this;
        }
    }

}
