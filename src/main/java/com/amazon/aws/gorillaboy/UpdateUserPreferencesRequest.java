package com.amazon.aws.gorillaboy;

/**
 * Value holder for a preferences update. equals and hashCode cover all three fields, and compareTo
 * orders on those same fields.
 */
public class UpdateUserPreferencesRequest implements Comparable<UpdateUserPreferencesRequest> {

    /**
     * Hash of the fully qualified class name, mixed into every hashCode so that request types with
     * equal field values tend not to collide. Arrays.hashCode of one element gives 31 +
     * name.hashCode().
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateUserPreferencesRequest");

    private String authenticationToken;

    private String userId;

    private java.util.Map<String, String> userPreferences;

    /**
     * Builder used to create {@link UpdateUserPreferencesRequest} instances
     */
    public static class Builder {

        protected String authenticationToken;

        protected String userId;

        protected java.util.Map<String, String> userPreferences;

        /**
         * @see {@link UpdateUserPreferencesRequest#authenticationToken}
         * 
         * @param authenticationToken
         *            The authentication token.
         * @return This instance
         */

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * @see {@link UpdateUserPreferencesRequest#userId}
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
         * @see {@link UpdateUserPreferencesRequest#userPreferences}
         * 
         * @param userPreferences
         *            The user's preferences.
         * @return This instance
         */

        public Builder withUserPreferences(java.util.Map<String, String> userPreferences) {
            // The map is stored by reference, not copied, so later changes by the caller show up
            // in every request built from this builder.
            this.userPreferences = userPreferences;
            return this;
        }

        /**
         * Create a {@link UpdateUserPreferencesRequest} instance from this {@link Builder}
         * 
         * @return A new {@link UpdateUserPreferencesRequest} instance
         */
        public UpdateUserPreferencesRequest build() {
            // Each call makes a fresh request, so one builder can produce several instances. Those
            // instances still share the same map.
            UpdateUserPreferencesRequest request = new UpdateUserPreferencesRequest();
            populate(request);
            return request;
        }

        /**
         * Populate the specified {@link UpdateUserPreferencesRequest} with all fields of this {@link Builder}
         * 
         * @param request
         *            The instance to populate
         */
        public void populate(UpdateUserPreferencesRequest request) {
            // Every field is written, so populating an existing request overwrites all three
            // values, with null for any field never set here. The setters are independent, so
            // their order does not matter.
            request.setAuthenticationToken(this.authenticationToken);
            request.setUserPreferences(this.userPreferences);
            request.setUserId(this.userId);
        }

    }

    /**
     * The authentication token.
     * 
     * 
     * @return The authentication token.
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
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
        // Arrays.hashCode folds as 31 * acc + element hash, starting from 1, with null counting as
        // 0. With all fields null the result is 29791 * (31 + name hash), computed in wrapping int
        // arithmetic. Keep this field list in step with equals.
        return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getUserPreferences(), getUserId());
    }

    /**
     * Compare this object to the specified object to determine if all fields are equivalent
     * 
     * @param obj
     *            The object to compare this {@link UpdateUserPreferencesRequest} against
     * @return true if the specified object is equal to this {@link UpdateUserPreferencesRequest}, false otherwise
     */
    @Override
    public boolean equals(Object obj) {

        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof UpdateUserPreferencesRequest)) {
            return false;
        }

        UpdateUserPreferencesRequest other = (UpdateUserPreferencesRequest) obj;
        // Two nulls match, and null against a value does not. The map goes through Map.equals, so
        // entry order does not matter.
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getUserPreferences(), other.getUserPreferences())
                && internalEqualityCheck(this.getUserId(), other.getUserId());

    }

    /**
     * @deprecated {@link UpdateUserPreferencesRequest} does not implement {@link Comparable} in a meaningful way and
     *             should not be used as such.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateUserPreferencesRequest other) {

        // A null argument sorts after this instance instead of throwing.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        int result = 0;
        java.lang.String thisAuthenticationToken = this.getAuthenticationToken();
        java.lang.String otherAuthenticationToken = other.getAuthenticationToken();
        // The reference check skips the comparison when both sides are the same string or both
        // null. Otherwise a null token sorts first.
        if (thisAuthenticationToken != otherAuthenticationToken) {
            if (thisAuthenticationToken == null)
                return -1;
            if (otherAuthenticationToken == null)
                return 1;
            result = ((Comparable<java.lang.String>) thisAuthenticationToken).compareTo(otherAuthenticationToken);
            if (result != 0)
                return result;
        }
        java.util.Map<java.lang.String, java.lang.String> thisUserPreferences = this.getUserPreferences();
        java.util.Map<java.lang.String, java.lang.String> otherUserPreferences = other.getUserPreferences();
        if (thisUserPreferences != otherUserPreferences) {
            if (thisUserPreferences == null)
                return -1;
            if (otherUserPreferences == null)
                return 1;
            // Maps that are not Comparable are ordered by hash code. Unequal maps with the same
            // hash code leave the result at 0, so userId decides.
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

        // All three fields matched or tied.
        return 0;
    }

    /**
     * The authentication token.
     * 
     * 
     * @param authenticationToken
     *            The authentication token.
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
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

    /**
     * True for the same reference or two nulls. Otherwise it delegates to lhs.equals, which never
     * sees a null receiver.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs wrap the fields in an array, so the hash depends on argument order.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return java.util.Arrays.hashCode(objs);
    }

    /**
     * Create a builder that can be used to create an instance of {@link UpdateUserPreferencesRequest}
     * 
     * @return A builder that can be used to create an instance of {@link UpdateUserPreferencesRequest}
     */
    public static Builder builder() {
        return new Builder();
    }
}
