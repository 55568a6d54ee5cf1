package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetChangePasswordUrlResponse implements Comparable<GetChangePasswordUrlResponse> {
    /**
     * Mixed into hashCode so this class and others with the same field value hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            GetChangePasswordUrlResponse.class.getName());

    private String changePasswordUrl;

    /**
     * Checks if {@code o} is equal to this object by first checking if {@code o}
     * is an instance of this class. Then, {@code o} will be equivalent to this object if they have the
     * same values for their properties.
     * 
     * @return {@code true} If {@code o} is equal else {@code false}.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        // A null argument fails instanceof and returns false.
        if (o instanceof GetChangePasswordUrlResponse == false)
            return false;

        GetChangePasswordUrlResponse other = (GetChangePasswordUrlResponse) o;

        // Two responses with null URLs count as equal.
        return internalEqualityCheck(this.getChangePasswordUrl(), other.getChangePasswordUrl());
    }

    public String getChangePasswordUrl() {
        return this.changePasswordUrl;
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Uses the same single field as equals, keeping hashCode consistent with it.
        return internalHashCodeCompute(classNameHashCode, this
                .getChangePasswordUrl());
    }

    public void setChangePasswordUrl(String changePasswordUrl) {
        this.changePasswordUrl = changePasswordUrl;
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
    public int compareTo(@Deprecated GetChangePasswordUrlResponse other) {
        // A null argument orders after this object (returns -1).
        if (other == null)
            return -1;
        if (other == this)
            return 0;

        {
            String thisValue = this.getChangePasswordUrl(), otherValue = other.getChangePasswordUrl();
            // A null URL sorts before any non-null URL. Non-null URLs compare lexicographically,
            // case-sensitive.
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
     * A builder to create {@link GetChangePasswordUrlResponse} objects. It can be retrieved by calling GetChangePasswordUrlResponse.builder().
     */
    public static class Builder {

        protected String changePasswordUrl;

        public GetChangePasswordUrlResponse build() {
            GetChangePasswordUrlResponse object = new GetChangePasswordUrlResponse();
            populate(object);
            return object;
        }

        public void populate(GetChangePasswordUrlResponse object) {
            // Copies null too, so populate can erase a URL already set on the target.
            object.setChangePasswordUrl(this.changePasswordUrl);
        }

        public Builder withChangePasswordUrl(String changePasswordUrl) {
            // Returns this for chaining. The last call wins.
            this.changePasswordUrl = changePasswordUrl;
            return this;
        }
    }
}
