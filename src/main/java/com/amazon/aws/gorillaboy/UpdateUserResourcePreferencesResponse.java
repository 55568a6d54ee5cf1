package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * UpdateUserResourcePreferencesResponse
 */
public class UpdateUserResourcePreferencesResponse implements Comparable<UpdateUserResourcePreferencesResponse> {
    /**
     * One-element Arrays.hashCode gives 31 + name.hashCode(). It is mixed into each hash so a
     * response and a request with matching values usually hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateUserResourcePreferencesResponse");
    private String resourceId;

    private UserResourcePreferencesType userResourcePreferences;

    /**
     * hashCode implementation based on {@link <a href="#getResourceId()">getResourceId</a>} and {@link <a href="#getUserResourcePreferences()">getUserResourcePreferences</a>} properties
     * @return Hash code value for this object.
     */
    @Override
    public int hashCode() {
        // hashCode covers the same two fields as equals, which keeps equal responses at equal
        // hashes. Null fields add 0.
        return internalHashCodeCompute(classNameHashCode, getResourceId(), getUserResourcePreferences());
    }

    /**
     * Determines whether some other object is "equal to" this one by comparing the {@link <a href="#getResourceId()">getResourceId</a>} and {@link <a href="#getUserResourcePreferences()">getUserResourcePreferences</a>} properties
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof UpdateUserResourcePreferencesResponse)) {
            return false;
        }
        UpdateUserResourcePreferencesResponse other = (UpdateUserResourcePreferencesResponse) obj;
        // Null-safe on both fields: two responses with null resource ids and equal preferences are
        // equal.
        return (internalEqualityCheck(getResourceId(), other.getResourceId()) && internalEqualityCheck(getUserResourcePreferences(), other.getUserResourcePreferences()));
    }

    /**
     * Compares this object with the specified object by the {@link <a href="#getResourceId()">getResourceId</a>} and {@link <a href="#getUserResourcePreferences()">getUserResourcePreferences</a>} properties, in that order.
     * @return zero if the argument is equal to this object; a negative integer value if this object is "less than" the specified object; or a positive integer value otherwise.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateUserResourcePreferencesResponse other) {
        // A null argument sorts after this object.
        if (other == null) { return -1; }
        if (other == this) { return 0; }
        String resourceIdThisValue = this.getResourceId();
        String resourceIdOtherValue = other.getResourceId();
        // Covers both-null too; equal ids fall through to the preferences.
        if (resourceIdThisValue != resourceIdOtherValue) {
            // A null resource id sorts before any non-null id.
            if (resourceIdThisValue == null) { return -1; }
            if (resourceIdOtherValue == null) { return 1; }
            // Unlike the request, the resource id decides first and preferences only break ties.
            int resourceIdDiff = resourceIdThisValue.compareTo(resourceIdOtherValue);
            if (resourceIdDiff != 0) { return resourceIdDiff; }
        }
        UserResourcePreferencesType userResourcePreferencesThisValue = this.getUserResourcePreferences();
        UserResourcePreferencesType userResourcePreferencesOtherValue = other.getUserResourcePreferences();
        if (userResourcePreferencesThisValue != userResourcePreferencesOtherValue) {
            if (userResourcePreferencesThisValue == null) { return -1; }
            if (userResourcePreferencesOtherValue == null) { return 1; }
            // The ordering here is whatever UserResourcePreferencesType.compareTo defines.
            int userResourcePreferencesDiff = userResourcePreferencesThisValue.compareTo(userResourcePreferencesOtherValue);
            if (userResourcePreferencesDiff != 0) { return userResourcePreferencesDiff; }
        }
        return 0;
    }

    /**
     * Creates a new builder object.
     * @return builder object
     */
    public static UpdateUserResourcePreferencesResponse.Builder builder() {
        return new UpdateUserResourcePreferencesResponse.Builder();
    }

    /**
     * Same reference or both null is true; otherwise objectA.equals decides.
     */
    private static boolean internalEqualityCheck(Object objectA, Object objectB) {
        return objectA == objectB || objectA != null && objectA.equals(objectB);
    }

    /**
     * Elements fold as result = 31 * result + hash, starting at 1; null adds 0.
     */
    private static int internalHashCodeCompute(Object... fields) {
        return Arrays.hashCode(fields);
    }

    /**
     * Returns the value of the ResourceId field for this object.
     * @return The value of the ResourceId field for this object.
     */
    public String getResourceId() {
        return resourceId;
    }

    /**
     * Returns the value of the UserResourcePreferences field for this object.
     * @return The value of the UserResourcePreferences field for this object.
     */
    public UserResourcePreferencesType getUserResourcePreferences() {
        return userResourcePreferences;
    }

    /**
     * Sets the value of the ResourceId field for this object.
     * @param value The value to assign to the ResourceId field for this object.
     */
    public void setResourceId(String value) {
        this.resourceId = value;
    }

    /**
     * Sets the value of the UserResourcePreferences field for this object.
     * @param value The value to assign to the UserResourcePreferences field for this object.
     */
    public void setUserResourcePreferences(UserResourcePreferencesType value) {
        this.userResourcePreferences = value;
    }

    /**
     * Builder implementation for the UpdateUserResourcePreferencesResponse object.
     */
    public static class Builder {
        /**
         * Unset fields reach the built response as null.
         */
        protected UserResourcePreferencesType userResourcePreferences;
        protected String resourceId;

        /**
         * Sets the value for ResourceId and returns builder instance for further configuration
         * @param value The ResourceId value to be assigned to the new instance of this builder
         * @return This builder instance so that method calls may be chained together.
         */
        public UpdateUserResourcePreferencesResponse.Builder withResourceId(String value) {
            this.resourceId = value;
            return this;
        }

        /**
         * Sets the value for UserResourcePreferences and returns builder instance for further configuration
         * @param value The UserResourcePreferences value to be assigned to the new instance of this builder
         * @return This builder instance so that method calls may be chained together.
         */
        public UpdateUserResourcePreferencesResponse.Builder withUserResourcePreferences(UserResourcePreferencesType value) {
            this.userResourcePreferences = value;
            return this;
        }

        /**
         * Carries out object creation using the configuration set through declared builder methods.
         * @return An instance of type UpdateUserResourcePreferencesResponse initialized according to the configuration of this builder
         */
        public UpdateUserResourcePreferencesResponse build() {
            // Each call builds a new response from the builder's current values; the builder can
            // be reused.
            UpdateUserResourcePreferencesResponse result = new UpdateUserResourcePreferencesResponse();
            populate(result);
            return result;
        }

        /**
         * Populates an instance of UpdateUserResourcePreferencesResponse initialized according to the configuration of this builder
         * @param result An instance of UpdateUserResourcePreferencesResponse that this builder will populate
         */
        public void populate(UpdateUserResourcePreferencesResponse result) {
            // References are copied as they are; the response shares the builder's preferences
            // object.
            result.setResourceId(this.resourceId);
            result.setUserResourcePreferences(this.userResourcePreferences);
        }
    }
}
