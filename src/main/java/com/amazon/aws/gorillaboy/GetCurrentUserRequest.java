package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetCurrentUserRequest implements Comparable<GetCurrentUserRequest> {
    /**
     * Adds the class name to the hash so equal tokens in different request classes still hash
     * differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            GetCurrentUserRequest.class.getName());

    private String authenticationToken;

    /**
     * Checks if {@code o} is equal to this object by first checking if {@code o}
     * is an instance of this class. Then, {@code o} will be equivalent to this object if they have the
     * same values for their properties.
     * 
     * @return {@code true} If {@code o} is equal else {@code false}.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        // instanceof also rejects null, so no separate null check is needed.
        if (o instanceof GetCurrentUserRequest == false)
            return false;

        GetCurrentUserRequest other = (GetCurrentUserRequest) o;

        // Equality rests on the token alone. Two requests with null tokens are equal.
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
    }

    /**
     * @return A user authentication token
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Same single field as equals. The hash changes if the token is set again after the object
        // is put in a hash-based collection.
        return internalHashCodeCompute(classNameHashCode, this
                .getAuthenticationToken());
    }

    /**
     * @param authenticationToken
     *            A user authentication token
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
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
    public int compareTo(@Deprecated GetCurrentUserRequest other) {
        // Returns -1 for a null argument, placing this object before null.
        if (other == null)
            return -1;
        if (other == this)
            return 0;

        {
            String thisValue = this.getAuthenticationToken(), otherValue = other.getAuthenticationToken();
            // A null token sorts before any token. Non-null tokens compare lexicographically by
            // code unit.
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<String>) thisValue)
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
     * A builder to create {@link GetCurrentUserRequest} objects. It can be retrieved by calling GetCurrentUserRequest.builder().
     */
    public static class Builder {

        protected String authenticationToken;

        public GetCurrentUserRequest build() {
            GetCurrentUserRequest object = new GetCurrentUserRequest();
            populate(object);
            return object;
        }

        public void populate(GetCurrentUserRequest object) {
            // Sets the token even when it is null, clearing any token already on the target
            // object.
            object.setAuthenticationToken(this.authenticationToken);
        }

        /**
         * @param authenticationToken
         *            A user authentication token
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            // Returns this so calls chain. Only the last token passed is kept.
            this.authenticationToken = authenticationToken;
            return this;
        }
    }
}
