package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetChangePasswordUrlRequest implements Comparable<GetChangePasswordUrlRequest> {
    /**
     * Only the class name is mixed in, so two requests with equal fields still hash alike.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            GetChangePasswordUrlRequest.class.getName());

    private String accessToken;

    private String clientId;

    /**
     * Checks if {@code o} is equal to this object by first checking if {@code o}
     * is an instance of this class. Then, {@code o} will be equivalent to this object if they have the
     * same values for their properties.
     * 
     * @return {@code true} If {@code o} is equal else {@code false}.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (o instanceof GetChangePasswordUrlRequest == false)
            return false;

        GetChangePasswordUrlRequest other = (GetChangePasswordUrlRequest) o;

        // Each field is checked null-safely, so two requests with null tokens and equal client ids
        // are equal.
        return internalEqualityCheck(this.getAccessToken(), other.getAccessToken()) && internalEqualityCheck(this.getClientId(), other.getClientId());
    }

    /**
     * @return An access token
     */
    public String getAccessToken() {
        return this.accessToken;
    }

    public String getClientId() {
        return this.clientId;
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode depends on argument order. Keep the fields in the same order as equals
        // so equal objects keep equal hashes.
        return internalHashCodeCompute(classNameHashCode, this
                .getAccessToken(), this.getClientId());
    }

    /**
     * @param accessToken
     *            An access token
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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
    public int compareTo(@Deprecated GetChangePasswordUrlRequest other) {
        if (other == null)
            return -1;
        if (other == this)
            return 0;

        {
            // accessToken is compared before clientId. The client id decides only when the tokens
            // are equal or both null.
            String thisValue = this.getAccessToken(), otherValue = other.getAccessToken();
            // String natural order compares UTF-16 code units, so "Z" sorts before "a".
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<String>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        {
            String thisValue = this.getClientId(), otherValue = other.getClientId();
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
     * A builder to create {@link GetChangePasswordUrlRequest} objects. It can be retrieved by calling GetChangePasswordUrlRequest.builder().
     */
    public static class Builder {

        protected String accessToken;

        protected String clientId;

        public GetChangePasswordUrlRequest build() {
            GetChangePasswordUrlRequest object = new GetChangePasswordUrlRequest();
            populate(object);
            return object;
        }

        public void populate(GetChangePasswordUrlRequest object) {
            // Both fields are always overwritten, with null for any value never set on the
            // builder.
            object.setAccessToken(this.accessToken);
            object.setClientId(this.clientId);
        }

        /**
         * @param accessToken
         *            An access token
         */
        public Builder withAccessToken(String accessToken) {
            // Returns this so calls chain. Repeated calls keep only the last value.
            this.accessToken = accessToken;
            return this;
        }

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }
    }
}
