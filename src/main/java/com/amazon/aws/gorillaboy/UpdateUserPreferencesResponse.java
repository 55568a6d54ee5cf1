package com.amazon.aws.gorillaboy;

/**
 * Value holder returned after a preferences update. equals, hashCode and compareTo cover only
 * userId and userPreferences.
 */
public class UpdateUserPreferencesResponse implements Comparable<UpdateUserPreferencesResponse> {

    /**
     * Seeds hashCode with the class name, which keeps these hashes apart from other types that
     * hold the same fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateUserPreferencesResponse");

    private String userId;

    private java.util.Map<String, String> userPreferences;

    /**
     * Builder used to create {@link UpdateUserPreferencesResponse} instances
     */
    public static class Builder {

        protected String userId;

        protected java.util.Map<String, String> userPreferences;

        /**
         * @see {@link UpdateUserPreferencesResponse#userId}
         * 
         * @param userId
         *            The user ID.
         * @return This instance
         */

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * @see {@link UpdateUserPreferencesResponse#userPreferences}
         * 
         * @param userPreferences
         *            The user's preferences.
         * @return This instance
         */

        public Builder withUserPreferences(java.util.Map<String, String> userPreferences) {
            // The map is stored by reference, so caller changes after this call reach the built
            // response.
            this.userPreferences = userPreferences;
            return this;
        }

        /**
         * Create a {@link UpdateUserPreferencesResponse} instance from this {@link Builder}
         * 
         * @return A new {@link UpdateUserPreferencesResponse} instance
         */
        public UpdateUserPreferencesResponse build() {
            // A fresh response per call. Responses built from one builder share the map.
            UpdateUserPreferencesResponse response = new UpdateUserPreferencesResponse();
            populate(response);
            return response;
        }

        /**
         * Populate the specified {@link UpdateUserPreferencesResponse} with all fields of this {@link Builder}
         * 
         * @param response
         *            The instance to populate
         */
        public void populate(UpdateUserPreferencesResponse response) {
            // Both fields are overwritten, with null where the builder was never given a value.
            response.setUserPreferences(this.userPreferences);
            response.setUserId(this.userId);
        }

    }

    /**
     * The user ID.
     * 
     * 
     * @return The user ID.
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * The user's preferences.
     * 
     * 
     * @return The user's preferences.
     */
    public java.util.Map<String, String> getUserPreferences() {
        return this.userPreferences;
    }

    /**
     * Compute a hash code for this object
     * 
     * @return A hash code for this object
     */
    @Override
    public int hashCode() {
        // Elements are folded in the order class hash, preferences, userId. With both fields null
        // the result is 961 * (31 + name hash), wrapping on overflow.
        return internalHashCodeCompute(classNameHashCode, getUserPreferences(), getUserId());
    }

    /**
     * Compare this object to the specified object to determine if all fields are equivalent
     * 
     * @param obj
     *            The object to compare this {@link UpdateUserPreferencesResponse} against
     * @return true if the specified object is equal to this {@link UpdateUserPreferencesResponse}, false otherwise
     */
    @Override
    public boolean equals(Object obj) {

        // Rejects null and unrelated classes. Subclass instances pass the check.
        if (!(obj instanceof UpdateUserPreferencesResponse)) {
            return false;
        }

        UpdateUserPreferencesResponse other = (UpdateUserPreferencesResponse) obj;
        return internalEqualityCheck(this.getUserPreferences(), other.getUserPreferences()) && internalEqualityCheck(this.getUserId(), other.getUserId());

    }

    /**
     * @deprecated {@link UpdateUserPreferencesResponse} does not implement {@link Comparable} in a meaningful way and
     *             should not be used as such.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateUserPreferencesResponse other) {

        // A null argument sorts after this instance.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        int result = 0;
        java.util.Map<java.lang.String, java.lang.String> thisUserPreferences = this.getUserPreferences();
        java.util.Map<java.lang.String, java.lang.String> otherUserPreferences = other.getUserPreferences();
        // Preferences are compared before userId, so userId only breaks ties between equal or
        // hash-tied maps.
        if (thisUserPreferences != otherUserPreferences) {
            if (thisUserPreferences == null)
                return -1;
            if (otherUserPreferences == null)
                return 1;
            // A non-Comparable map falls back to hash order. Unequal maps with the same hash code
            // fall through to userId.
            if (thisUserPreferences instanceof java.lang.Comparable)
                result = ((Comparable<java.util.Map<java.lang.String, java.lang.String>>) thisUserPreferences).compareTo(otherUserPreferences);
            else if (!thisUserPreferences.equals(otherUserPreferences)) {
                int thisHash = thisUserPreferences.hashCode();
                int otherHash = otherUserPreferences.hashCode();
                if (thisHash < otherHash)
                    return -1;
                if (thisHash > otherHash)
                    return 1;
            } else {
                result = 0;
            }
            if (result != 0)
                return result;
        }
        java.lang.String thisUserId = this.getUserId();
        java.lang.String otherUserId = other.getUserId();
        if (thisUserId != otherUserId) {
            if (thisUserId == null)
                return -1;
            if (otherUserId == null)
                return 1;
            result = ((Comparable<java.lang.String>) thisUserId).compareTo(otherUserId);
            if (result != 0)
                return result;
        }

        return 0;
    }

    /**
     * The user ID.
     * 
     * 
     * @param userId
     *            The user ID.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The user's preferences.
     * 
     * 
     * @param userPreferences
     *            The user's preferences.
     */
    public void setUserPreferences(java.util.Map<String, String> userPreferences) {
        this.userPreferences = userPreferences;
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return java.util.Arrays.hashCode(objs);
    }

    /**
     * Create a builder that can be used to create an instance of {@link UpdateUserPreferencesResponse}
     * 
     * @return A builder that can be used to create an instance of {@link UpdateUserPreferencesResponse}
     */
    public static Builder builder() {
        return new Builder();
    }
}
