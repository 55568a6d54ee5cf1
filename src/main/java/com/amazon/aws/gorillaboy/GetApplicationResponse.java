package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetApplicationResponse implements Comparable<GetApplicationResponse> {
    /**
     * Mixing the class name into every hash keeps instances of different classes with equal fields
     * apart. Arrays.hashCode over the one name gives 31 + name.hashCode().
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            GetApplicationResponse.class.getName());

    private ApplicationDetails details;

    /**
     * Checks if {@code o} is equal to this object by first checking if {@code o}
     * is an instance of this class. Then, {@code o} will be equivalent to this object if they have the
     * same values for their properties.
     * 
     * @return {@code true} If {@code o} is equal else {@code false}.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        // Subclass instances also pass this test.
        if (o instanceof GetApplicationResponse == false)
            return false;

        GetApplicationResponse other = (GetApplicationResponse) o;

        return internalEqualityCheck(this.getDetails(), other.getDetails());
    }

    /**
     * @return The details of the application.
     */
    public ApplicationDetails getDetails() {
        return this.details;
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Hashes exactly the property that equals compares, so equal objects always share a hash
        // code.
        return internalHashCodeCompute(classNameHashCode, this
                .getDetails());
    }

    /**
     * @param details
     *            The details of the application.
     */
    public void setDetails(ApplicationDetails details) {
        this.details = details;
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
    public int compareTo(@Deprecated GetApplicationResponse other) {
        // A null argument returns -1, so this object orders before null instead of throwing.
        if (other == null)
            return -1;
        if (other == this)
            return 0;

        {
            ApplicationDetails thisValue = this.getDetails(), otherValue = other.getDetails();
            // Two null details compare as 0 and null details sort first. Otherwise the details
            // must implement Comparable, or the cast throws ClassCastException at run time.
            int difference = (thisValue == otherValue ? 0
                    : (thisValue == null ? -1 : (otherValue == null ? 1
                            : ((Comparable<ApplicationDetails>) thisValue)
                                    .compareTo(otherValue))));
            if (difference != 0)
                return difference;
        }
        return 0;
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        // True when both are null or the same reference. Otherwise o1.equals is called, and never
        // on a null o1.
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }

    /**
     * A builder to create {@link GetApplicationResponse} objects. It can be retrieved by calling GetApplicationResponse.builder().
     */
    public static class Builder {

        protected ApplicationDetails details;

        public GetApplicationResponse build() {
            GetApplicationResponse object = new GetApplicationResponse();
            populate(object);
            return object;
        }

        public void populate(GetApplicationResponse object) {
            // Copies the builder value even when it is null, so populate clears details on an
            // existing object.
            object.setDetails(this.details);
        }

        /**
         * @param details
         *            The details of the application.
         */
        public Builder withDetails(ApplicationDetails details) {
            this.details = details;
            return this;
        }
    }
}
