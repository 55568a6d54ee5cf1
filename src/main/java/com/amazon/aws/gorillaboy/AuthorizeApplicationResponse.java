package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Has no fields, so every instance equals every other, all share one hash code, and compareTo
 * gives 0 for any non-null instance.
 */
public class AuthorizeApplicationResponse implements Comparable<AuthorizeApplicationResponse> {

    /**
     * <p>
     * Default constructor for AuthorizeApplicationResponse object.
     * </p>
     */
    public AuthorizeApplicationResponse() {
    }

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AuthorizeApplicationResponse");

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * @param rhs
     *        AuthorizeApplicationResponse beginning for the comparison.
     *
     * @return See {@link Comparable#compareTo}
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AuthorizeApplicationResponse rhs) {
        // A null argument still sorts after this object, as in the request types.
        if (rhs == null) {
            return -1;
        }

        return 0;

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AuthorizeApplicationResponse)) {
            return false;
        }

        // Any instance of this type, subclasses included, is equal.
        return true;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the class name, so it is the same for all instances.
        return internalHashCodeCompute(classNameHashCode);
    }

    /**
     * Builder class to collaborate with the parent class to convert this AuthorizeApplicationResponse
     */
    public static class Builder {

        /**
         * <p>
         * Default no-arg public constructor for Builder object. After creating this Builder
         * object, call the 'build' method to construct the
         * {@link AuthorizeApplicationResponse} object.
         * </p>
         */
        public Builder() {
        }

        public AuthorizeApplicationResponse build() {
            AuthorizeApplicationResponse request = new AuthorizeApplicationResponse();
            populate(request);
            return request;
        }

        /**
         * A method to populate the supplied AuthorizeApplicationResponse object with values
         * from this builder. Subclasses can override this method to continue populating their
         * object with the values from the parent (this) builder.
         *
         * @param request
         *        AuthorizeApplicationResponse to be populated from this builder.
         */
        public void populate(AuthorizeApplicationResponse request) {
        }
    }

    /**
     * Creates a Builder for constructing AuthorizeApplicationResponse objects.
     *
     * @return A Builder for constructing AuthorizeApplicationResponse objects.
     */
    public static Builder builder() {
        return new Builder();
    }
}
