/*
 * Carries a request for administrator feature data: an authentication token, an include-config
 * flag and an optional feature id filter. The nested Builder collects values, and build passes a
 * fresh instance to populate, which copies all three through the setters. compareTo, equals and
 * hashCode all use the same order: token, flag, filter. includeConfig is a primitive, so it is
 * false unless it is set and is never null.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetAdminFeatureRequest implements java.lang.Comparable<GetAdminFeatureRequest> {
    /**
     * Computed once at class load and mixed into hashCode, so the same field values give a
     * different hash in a class that mixes in another name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetAdminFeatureRequest");
    private String authenticationToken;
    private boolean includeConfig;
    private String filterFeatureId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetAdminFeatureRequest other) {
        // Null sorts after this object, and the same reference short-circuits to 0.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }
        // compares fields in order they are defined
        String lhsAuthenticationToken = this.getAuthenticationToken();
        String rhsAuthenticationToken = other.getAuthenticationToken();

        // A null token sorts before any non-null token. Non-null tokens are ordered by
        // String.compareTo.
        if (lhsAuthenticationToken != rhsAuthenticationToken) {
            if (lhsAuthenticationToken == null) {
                return -1;
            } else if (rhsAuthenticationToken == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsAuthenticationToken).compareTo(rhsAuthenticationToken);
                if (compare != 0) {
                    return compare;
                }
            }
        }

        boolean lhsIncludeConfig = isIncludeConfig();
        boolean rhsIncludeConfig = other.isIncludeConfig();

        // false sorts before true
        if (lhsIncludeConfig != rhsIncludeConfig) {
            // For example, if this object has false and the other has true, the result is -1, so
            // this one sorts first.
            return lhsIncludeConfig ? 1 : -1;
        }

        String lhsFilterFeatureId = getFilterFeatureId();
        String rhsFilterFeatureId = other.getFilterFeatureId();

        // The filter is the last key. Zero is returned only when the token, the flag and the
        // filter all tie.
        if (lhsFilterFeatureId != rhsFilterFeatureId) {
            if (lhsFilterFeatureId == null) {
                return -1;
            } else if (rhsFilterFeatureId == null) {
                return  1;
            } else {
                //noinspection unchecked
                final int compare = ((java.lang.Comparable)lhsFilterFeatureId).compareTo(rhsFilterFeatureId);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for the same reference or for two nulls. Otherwise it calls lhs.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test also rejects null. The flag is boxed to Boolean for the shared
        // check, and Boolean.equals compares the values.
        if (!(other instanceof GetAdminFeatureRequest)) {
            return false;
        }
        GetAdminFeatureRequest otherObject = (GetAdminFeatureRequest)other;
        if (!internalEqualityCheck(getAuthenticationToken(), otherObject.getAuthenticationToken())) {
            return false;
        }
        if (!internalEqualityCheck(isIncludeConfig(), otherObject.isIncludeConfig())) {
            return false;
        }
        if (!internalEqualityCheck(getFilterFeatureId(), otherObject.getFilterFeatureId())) {
            return false;
        }
        return true;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getFilterFeatureId() {
        return filterFeatureId;
    }

    @Override
    public int hashCode() {
        // The flag is boxed, so Boolean.hashCode adds 1231 for true or 1237 for false into the
        // 31-based fold from Arrays.hashCode.
        return internalHashCodeCompute(
                classNameHashCode,
                getAuthenticationToken(),
                isIncludeConfig(),
                getFilterFeatureId());
    }

    public boolean isIncludeConfig() {
        return includeConfig;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setFilterFeatureId(String filterFeatureId) {
        this.filterFeatureId = filterFeatureId;
    }

    public void setIncludeConfig(boolean includeConfig) {
        this.includeConfig = includeConfig;
    }

    /**
     * includeConfig starts as false and the strings start as null. populate copies all three, so
     * an unset flag always arrives as false.
     */
    public static class Builder {
        protected String authenticationToken;
        protected boolean includeConfig;
        protected String filterFeatureId;

        public GetAdminFeatureRequest build() {
            GetAdminFeatureRequest theObject = new GetAdminFeatureRequest();
            populate(theObject);
            return theObject;
        }

        public void populate(GetAdminFeatureRequest theObject) {
            theObject.setAuthenticationToken(authenticationToken);
            theObject.setIncludeConfig(includeConfig);
            theObject.setFilterFeatureId(filterFeatureId);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withFilterFeatureId(String filterFeatureId) {
            this.filterFeatureId = filterFeatureId;
            return this;
        }

        public Builder withIncludeConfig(boolean includeConfig) {
            this.includeConfig = includeConfig;
            return this;
        }
    }
}
