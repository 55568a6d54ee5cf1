/*
 * Wraps a single UserResourcePreferencesType value returned by a preferences lookup. Because
 * compareTo assigns that value to a Comparable, the type must implement Comparable, and this class
 * passes ordering straight through to it. equals and hashCode likewise depend only on that one
 * value plus a per-class constant. The nested Builder stores the value and sets it on a new
 * instance in build.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetUserResourcePreferencesResponse implements Comparable<GetUserResourcePreferencesResponse> {

    private UserResourcePreferencesType userResourcePreferences;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserResourcePreferencesResponse obj) {
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        {
            Comparable objValue = this.getUserResourcePreferences();
            UserResourcePreferencesType otherValue = obj.getUserResourcePreferences();

            // Skips compareTo when both sides hold the same reference or both are null.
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

    public UserResourcePreferencesType getUserResourcePreferences() {
        return this.userResourcePreferences;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of the class constant and the wrapped value. A null value adds 0.
        return internalHashCodeCompute(classNameHashCode, getUserResourcePreferences());
    }

    public void setUserResourcePreferences(UserResourcePreferencesType userResourcePreferences) {
        this.userResourcePreferences = userResourcePreferences;
    }

    /**
     * Fully qualified class name hashed once at class load and placed first in each hashCode
     * array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserResourcePreferencesResponse");

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... obj) {
        return Arrays.hashCode(obj);
    }

    /**
     * Treats two nulls or the same reference as equal. A null on the left never matches a non-null
     * value; otherwise the wrapped value's equals decides.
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

        protected UserResourcePreferencesType userResourcePreferences;

        public GetUserResourcePreferencesResponse build() {
            GetUserResourcePreferencesResponse object = new GetUserResourcePreferencesResponse();
            populate(object);
            return object;
        }

        /**
         * Sets the stored reference on the target, including null.
         */
        public void populate(GetUserResourcePreferencesResponse object) {
            object.setUserResourcePreferences(userResourcePreferences);
        }

        public Builder withUserResourcePreferences(UserResourcePreferencesType userResourcePreferences) {
            this.userResourcePreferences = userResourcePreferences;
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean rc = false;
        if (!(obj instanceof GetUserResourcePreferencesResponse)) {
            return false;
        }
        // instanceof has already rejected null and other types, so the cast cannot fail.
        final GetUserResourcePreferencesResponse other = (GetUserResourcePreferencesResponse) obj;
        rc = internalEqualityCheck(this.getUserResourcePreferences(), other.getUserResourcePreferences());
        
        return rc;
    }
}
