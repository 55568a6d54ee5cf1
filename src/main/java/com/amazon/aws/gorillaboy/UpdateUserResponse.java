package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * UpdateUserResponse
 */
public class UpdateUserResponse implements Comparable<UpdateUserResponse> {
    /**
     * One-element Arrays.hashCode gives 31 + name.hashCode(), so two responses both holding a null
     * user hash to (31 + that value) * 31.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateUserResponse");
    private User user;

    /**
     * hashCode implementation based on {@link <a href="#getUser()">getUser</a>} property
     * @return Hash code value for this object.
     */
    @Override
    public int hashCode() {
        // hashCode uses only the user, matching equals.
        return internalHashCodeCompute(classNameHashCode, getUser());
    }

    /**
     * Determines whether some other object is "equal to" this one by comparing the {@link <a href="#getUser()">getUser</a>} property
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null, so equals(null) is false.
        if (!(obj instanceof UpdateUserResponse)) {
            return false;
        }
        UpdateUserResponse other = (UpdateUserResponse) obj;
        // Two responses with null users are equal.
        return (internalEqualityCheck(getUser(), other.getUser()));
    }

    /**
     * Compares this object with the specified object by the {@link <a href="#getUser()">getUser</a>} property.
     * @return zero if the argument is equal to this object; a negative integer value if this object is "less than" the specified object; or a positive integer value otherwise.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateUserResponse other) {
        // A null argument sorts after this object.
        if (other == null) { return -1; }
        if (other == this) { return 0; }
        User userThisValue = this.getUser();
        User userOtherValue = other.getUser();
        // When both users are the same reference or both null, the result is 0.
        if (userThisValue != userOtherValue) {
            // A null user sorts before any non-null user.
            if (userThisValue == null) { return -1; }
            if (userOtherValue == null) { return 1; }
            // The order is whatever User.compareTo defines.
            int userDiff = userThisValue.compareTo(userOtherValue);
            if (userDiff != 0) { return userDiff; }
        }
        return 0;
    }

    /**
     * Creates a new builder object.
     * @return builder object
     */
    public static UpdateUserResponse.Builder builder() {
        return new UpdateUserResponse.Builder();
    }

    /**
     * Same reference or both null counts as equal.
     */
    private static boolean internalEqualityCheck(Object objectA, Object objectB) {
        return objectA == objectB || objectA != null && objectA.equals(objectB);
    }

    private static int internalHashCodeCompute(Object... fields) {
        return Arrays.hashCode(fields);
    }

    /**
     * Returns the value of the User field for this object.
     * @return The value of the User field for this object.
     */
    public User getUser() {
        return user;
    }

    /**
     * Sets the value of the User field for this object.
     * @param value The value to assign to the User field for this object.
     */
    public void setUser(User value) {
        this.user = value;
    }

    /**
     * Builder implementation for the UpdateUserResponse object.
     */
    public static class Builder {
        protected User user;

        /**
         * Sets the value for User and returns builder instance for further configuration
         * @param value The User value to be assigned to the new instance of this builder
         * @return This builder instance so that method calls may be chained together.
         */
        public UpdateUserResponse.Builder withUser(User value) {
            // The user is kept by reference and handed to every response this builder builds.
            this.user = value;
            return this;
        }

        /**
         * Carries out object creation using the configuration set through declared builder methods.
         * @return An instance of type UpdateUserResponse initialized according to the configuration of this builder
         */
        public UpdateUserResponse build() {
            UpdateUserResponse result = new UpdateUserResponse();
            populate(result);
            return result;
        }

        /**
         * Populates an instance of UpdateUserResponse initialized according to the configuration of this builder
         * @param result An instance of UpdateUserResponse that this builder will populate
         */
        public void populate(UpdateUserResponse result) {
            result.setUser(this.user);
        }
    }
}
