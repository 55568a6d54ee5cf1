package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * A response holding one path. Equality, hashing and ordering all rest on that single field. The
 * path reference is stored as given, not copied.
 */
public class GetResourcePathResponse implements Comparable<GetResourcePathResponse> {
    /**
     * The <code>path</code> of a resource.
     */
    private com.amazon.aws.gorillaboy.ResourcePath path;

    /**
     * Default constructor.
     */
    public GetResourcePathResponse() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final com.amazon.aws.gorillaboy.GetResourcePathResponse o) {
        // A null argument makes this instance the smaller one, so non-null responses come before
        // null ones.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        final com.amazon.aws.gorillaboy.ResourcePath thisPath;
        final com.amazon.aws.gorillaboy.ResourcePath otherPath;
        thisPath = this.getPath();
        otherPath = o.getPath();
        // The same reference, including two nulls, falls through to a tie. Otherwise a null path
        // sorts before a set one.
        if (thisPath != otherPath) {
            if (thisPath == null) {
                return -1;
            }
            if (otherPath == null) {
                return +1;
            }
            // The raw cast hands ordering to the path's own compareTo. A path object that does not
            // implement Comparable would throw ClassCastException here.
            final int c = ((Comparable)thisPath).compareTo(otherPath);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * An instance builder for {@link com.amazon.aws.gorillaboy.GetResourcePathResponse}. Use {@link #builder()} to
     * get a {@link Builder}, and {@link Builder#build()} to generate the instance.
     * 
     * @see com.amazon.aws.gorillaboy.GetResourcePathResponse
     */
    public static class Builder {
        protected com.amazon.aws.gorillaboy.ResourcePath path;

        /**
         * Instantiates a new {@link Builder}.
         */
        public Builder() {
        }

        /**
         * Generates an instance from the builder.
         * 
         * @return The new instance.
         */
        public GetResourcePathResponse build() {
            final GetResourcePathResponse instance;
            instance = new GetResourcePathResponse();
            // Each call makes a fresh instance, so one builder can produce several independent
            // responses.
            populate(instance);
            return instance;
        }

        /**
         * Populates the instance with the given builder.
         * 
         * @param instance Instance to populate
         */
        public void populate(final com.amazon.aws.gorillaboy.GetResourcePathResponse instance) {
            // A path never set on the builder is written as null, overwriting whatever the
            // instance held.
            instance.setPath(this.path);
        }

        /**
         * Sets the <code>path</code> of a resource.
         * 
         * @param path The <code>path</code> of a resource. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcePathResponse.Builder withPath(final com.amazon.aws.gorillaboy.ResourcePath path) {
            this.path = path;
            return this;
        }
    }

    /**
     * Generates a new {@link Builder} to build the instance.
     * 
     * @return The new builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * @param instance The instance to compare
     * @param other The object to compare to
     * @return True for equivalence, false otherwise.
     */
    private static boolean internalEqualityCheck(final Object instance, final Object other) {
        // Two nulls are equal. A null against a value is unequal, and equals is never called on
        // null.
        return ((instance == other))||((instance != null)&&(instance.equals(other)));
    }

    /**
     * @param keyObjects The objects as keys
     * @return The hashcode across the keys
     */
    private static int internalHashCodeCompute(final Object ... keyObjects) {
        // Arrays.hashCode starts at 1 and folds each element as 31 * result + element hash, with
        // null counting as 0.
        return Arrays.hashCode(keyObjects);
    }

    /**
     * @param o Other object to compare
     * @return True if they are equal, false otherwise
     */
    @Override
    public boolean equals(final Object o) {
        final boolean rval;
        // instanceof also rejects null, and it accepts subclasses.
        if (!(o instanceof com.amazon.aws.gorillaboy.GetResourcePathResponse)) {
            rval = false;
        } else {
            final com.amazon.aws.gorillaboy.GetResourcePathResponse model;
            model = ((com.amazon.aws.gorillaboy.GetResourcePathResponse) o);
            rval = (((true)&&(GetResourcePathResponse.internalEqualityCheck(this.getPath(), model.getPath())))&&(true));
        }
        return rval;
    }

    /**
     * The <code>path</code> of a resource.
     * 
     * @return The <code>path</code> of a resource.
     */
    public com.amazon.aws.gorillaboy.ResourcePath getPath() {
        return this.path;
    }

    /**
     * Fetch the hashcode for this instance.
     * 
     * @return This instance's hashcode value.
     */
    @Override
    public int hashCode() {
        // The class-name hash keeps this type apart from other models with equal field values.
        // With a null path the result is 31 * (31 + classNameHashCode), with int overflow
        // wrapping.
        return GetResourcePathResponse.internalHashCodeCompute(classNameHashCode, this.getPath());
    }

    /**
     * The <code>path</code> of a resource.
     * 
     * @param path The <code>path</code> of a resource. 
     */
    public void setPath(final com.amazon.aws.gorillaboy.ResourcePath path) {
        this.path = path;
    }

    /**
     * Hash of the fully qualified class name.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetResourcePathResponse");
}
