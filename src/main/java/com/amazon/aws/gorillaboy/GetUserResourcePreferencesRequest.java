/*
 * Carries the two string inputs for reading a user's preferences on a resource: a resource id and
 * an authentication token. It can be filled through setters or through the nested Builder, which
 * copies its values onto a new instance in build. compareTo, equals, hashCode and Builder.populate
 * all handle resource id first and token second. Null is accepted in either field.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetUserResourcePreferencesRequest implements Comparable<GetUserResourcePreferencesRequest> {

    private String authenticationToken;

    private String resourceId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserResourcePreferencesRequest obj) {
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        {
            Comparable objValue = this.getResourceId();
            String otherValue = obj.getResourceId();

            // When both sides are the same reference or both null, this field is treated as equal
            // and the token decides.
            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        {
            Comparable objValue = this.getAuthenticationToken();
            String otherValue = obj.getAuthenticationToken();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        return 0;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    @Override
    public int hashCode() {
        // Hashes the class constant, then the resource id, then the token. Nulls add 0, and the
        // field order matches equals.
        return internalHashCodeCompute(classNameHashCode, getResourceId(), getAuthenticationToken());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Hash of the fully qualified class name, computed once at class load. It is always the first
     * element hashed.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserResourcePreferencesRequest");

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... obj) {
        return Arrays.hashCode(obj);
    }

    /**
     * Null-safe equality: two nulls or the same reference are equal, and a null on the left never
     * equals a non-null value. Otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object obj, Object otherObj) {
        if (obj == otherObj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return obj.equals(otherObj);
    }

    public static class Builder {

        protected String authenticationToken;

        protected String resourceId;

        public GetUserResourcePreferencesRequest build() {
            GetUserResourcePreferencesRequest object = new GetUserResourcePreferencesRequest();
            populate(object);
            return object;
        }

        /**
         * Writes both builder values onto the target, including nulls, so any earlier values on
         * the object are replaced.
         */
        public void populate(GetUserResourcePreferencesRequest object) {
            object.setResourceId(resourceId);
            object.setAuthenticationToken(authenticationToken);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean rc = false;
        // Also covers null, which fails instanceof and returns false.
        if (!(obj instanceof GetUserResourcePreferencesRequest)) {
            return false;
        }
        final GetUserResourcePreferencesRequest other = (GetUserResourcePreferencesRequest) obj;
        // Short-circuit: the token is compared only when the resource ids match.
        rc = internalEqualityCheck(this.getResourceId(), other.getResourceId())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
        
        return rc;
    }
}
