package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * UpdateUserResourcePreferencesRequest
 */
public class UpdateUserResourcePreferencesRequest implements Comparable<UpdateUserResourcePreferencesRequest> {
    /**
     * Arrays.hashCode over a single element gives 31 + name.hashCode(). It is computed once per
     * class load and mixed into every hash, so objects of different classes with the same field
     * values usually hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateUserResourcePreferencesRequest");
    private String authenticationToken;

    private UserResourcePreferencesType userResourcePreferences;

    /**
     * hashCode implementation based on {@link <a href="#getAuthenticationToken()">getAuthenticationToken</a>} and {@link <a href="#getUserResourcePreferences()">getUserResourcePreferences</a>} properties
     * @return Hash code value for this object.
     */
    @Override
    public int hashCode() {
        // The field order here differs from compareTo, which is harmless. What matters is that
        // hashCode covers the same fields as equals, so equal requests always hash equally. A null
        // field contributes 0.
        return internalHashCodeCompute(classNameHashCode, getUserResourcePreferences(), getAuthenticationToken());
    }

    /**
     * Determines whether some other object is "equal to" this one by comparing the {@link <a href="#getAuthenticationToken()">getAuthenticationToken</a>} and {@link <a href="#getUserResourcePreferences()">getUserResourcePreferences</a>} properties
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check. A
        // subclass instance with the same fields also counts as equal.
        if (!(obj instanceof UpdateUserResourcePreferencesRequest)) {
            return false;
        }
        UpdateUserResourcePreferencesRequest other = (UpdateUserResourcePreferencesRequest) obj;
        // Both fields are compared null-safely, so two requests with null tokens are equal on that
        // field.
        return (internalEqualityCheck(getUserResourcePreferences(), other.getUserResourcePreferences()) && internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken()));
    }

    /**
     * Compares this object with the specified object by the {@link <a href="#getUserResourcePreferences()">getUserResourcePreferences</a>} and {@link <a href="#getAuthenticationToken()">getAuthenticationToken</a>} properties, in that order.
     * @return zero if the argument is equal to this object; a negative integer value if this object is "less than" the specified object; or a positive integer value otherwise.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateUserResourcePreferencesRequest other) {
        // A null argument sorts after this object rather than throwing.
        if (other == null) { return -1; }
        // The same instance is equal without reading any field.
        if (other == this) { return 0; }
        UserResourcePreferencesType userResourcePreferencesThisValue = this.getUserResourcePreferences();
        UserResourcePreferencesType userResourcePreferencesOtherValue = other.getUserResourcePreferences();
        // The reference check also covers both values being null; that case falls through to the
        // token.
        if (userResourcePreferencesThisValue != userResourcePreferencesOtherValue) {
            // Null preferences sort before any non-null preferences.
            if (userResourcePreferencesThisValue == null) { return -1; }
            if (userResourcePreferencesOtherValue == null) { return 1; }
            // Preferences decide first; the authentication token only breaks ties.
            int userResourcePreferencesDiff = userResourcePreferencesThisValue.compareTo(userResourcePreferencesOtherValue);
            if (userResourcePreferencesDiff != 0) { return userResourcePreferencesDiff; }
        }
        String authenticationTokenThisValue = this.getAuthenticationToken();
        String authenticationTokenOtherValue = other.getAuthenticationToken();
        if (authenticationTokenThisValue != authenticationTokenOtherValue) {
            if (authenticationTokenThisValue == null) { return -1; }
            if (authenticationTokenOtherValue == null) { return 1; }
            int authenticationTokenDiff = authenticationTokenThisValue.compareTo(authenticationTokenOtherValue);
            if (authenticationTokenDiff != 0) { return authenticationTokenDiff; }
        }
        return 0;
    }

    /**
     * Creates a new request builder.
     * @return request builder object
     */
    public static UpdateUserResourcePreferencesRequest.Builder builder() {
        return new UpdateUserResourcePreferencesRequest.Builder();
    }

    /**
     * True for the same reference or for both null; otherwise the result is
     * objectA.equals(objectB).
     */
    private static boolean internalEqualityCheck(Object objectA, Object objectB) {
        return objectA == objectB || objectA != null && objectA.equals(objectB);
    }

    /**
     * For fields (c, a, null) the result is ((31 + c) * 31 + a.hashCode()) * 31 + 0.
     */
    private static int internalHashCodeCompute(Object... fields) {
        return Arrays.hashCode(fields);
    }

    /**
     * Returns the value of the AuthenticationToken field for this object.
     * @return The value of the AuthenticationToken field for this object.
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * Returns the value of the UserResourcePreferences field for this object.
     * @return The value of the UserResourcePreferences field for this object.
     */
    public UserResourcePreferencesType getUserResourcePreferences() {
        return userResourcePreferences;
    }

    /**
     * Sets the value of the AuthenticationToken field for this object.
     * @param value The value to assign to the AuthenticationToken field for this object.
     */
    public void setAuthenticationToken(String value) {
        this.authenticationToken = value;
    }

    /**
     * Sets the value of the UserResourcePreferences field for this object.
     * @param value The value to assign to the UserResourcePreferences field for this object.
     */
    public void setUserResourcePreferences(UserResourcePreferencesType value) {
        this.userResourcePreferences = value;
    }

    /**
     * Builder implementation for the UpdateUserResourcePreferencesRequest object.
     */
    public static class Builder {
        protected UserResourcePreferencesType userResourcePreferences;
        protected String authenticationToken;

        /**
         * Sets the value for AuthenticationToken and returns builder instance for further configuration
         * @param value The AuthenticationToken value to be assigned to the new instance of this builder
         * @return This builder instance so that method calls may be chained together.
         */
        public UpdateUserResourcePreferencesRequest.Builder withAuthenticationToken(String value) {
            this.authenticationToken = value;
            return this;
        }

        /**
         * Sets the value for UserResourcePreferences and returns builder instance for further configuration
         * @param value The UserResourcePreferences value to be assigned to the new instance of this builder
         * @return This builder instance so that method calls may be chained together.
         */
        public UpdateUserResourcePreferencesRequest.Builder withUserResourcePreferences(UserResourcePreferencesType value) {
            this.userResourcePreferences = value;
            return this;
        }

        /**
         * Carries out object creation using the configuration set through declared builder methods.
         * @return An instance of type UpdateUserResourcePreferencesRequest initialized according to the configuration of this builder
         */
        public UpdateUserResourcePreferencesRequest build() {
            // Each call returns a new instance. The builder keeps its values, so it can build
            // further requests.
            UpdateUserResourcePreferencesRequest result = new UpdateUserResourcePreferencesRequest();
            populate(result);
            return result;
        }

        /**
         * Populates an instance of UpdateUserResourcePreferencesRequest initialized according to the configuration of this builder
         * @param result An instance of UpdateUserResourcePreferencesRequest that this builder will populate
         */
        public void populate(UpdateUserResourcePreferencesRequest result) {
            // Values are assigned by reference, so the built request shares the preferences object
            // this builder holds.
            result.setUserResourcePreferences(this.userResourcePreferences);
            result.setAuthenticationToken(this.authenticationToken);
        }
    }
}
