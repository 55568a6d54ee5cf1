package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetCurrentUserResponse implements Comparable<GetCurrentUserResponse> {
    /**
     * The class name hash separates this class from others that wrap an equal value.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            GetCurrentUserResponse.class.getName());

    private User user;

    /**
     * Checks if {@code o} is equal to this object by first checking if {@code o}
     * is an instance of this class. Then, {@code o} will be equivalent to this object if they have the
     * same values for their properties.
     * 
     * @return {@code true} If {@code o} is equal else {@code false}.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (o instanceof GetCurrentUserResponse == false)
            return false;

        GetCurrentUserResponse other = (GetCurrentUserResponse) o;

        // Delegates to User.equals when both users are non-null. Two null users are equal.
        return internalEqualityCheck(this.getUser(), other.getUser());
    }

    public User getUser() {
        return this.user;
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Depends on User.hashCode, which must agree with User.equals for this hash to stay
        // consistent with equals.
        return internalHashCodeCompute(classNameHashCode, this
                .getUser());
    }

    /**
     * @param user info of the current user
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Static builder method that returns an empty Builder
     */
    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... properties) {
        return Arrays.hashCode(properties);
    }

    /**
     * Compares the properties of this object in order, nulls first, then by natural ordering of each property.
     */
    @Override
    @SuppressWarnings("unchecked")
    @Deprecated
    public int compareTo(@Deprecated GetCurrentUserResponse other) {
        // A null argument orders after this object.
        if (other == null)
            return -1;
        if (other == this)
            return 0;

        {
            User thisValue = this.getUser(), otherValue = other.getUser();
            // A null user sorts first. Otherwise User must implement Comparable, or the cast
            // throws ClassCastException.
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<User>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        return 0;
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }

    /**
     * A builder to create {@link GetCurrentUserResponse} objects. It can be retrieved by calling GetCurrentUserResponse.builder().
     */
    public static class Builder {

        protected User user;

        public GetCurrentUserResponse build() {
            GetCurrentUserResponse object = new GetCurrentUserResponse();
            populate(object);
            return object;
        }

        public void populate(GetCurrentUserResponse object) {
            // Copies null as well, so populate can clear the user on an existing response.
            object.setUser(this.user);
        }

        /**
         * @param user info of the current user
         */
        public Builder withUser(User user) {
            this.user = user;
            return this;
        }
    }
}
