package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * Response of the CreateCustomMetadata operation; it carries no fields.
 * </p>
 */
public class CreateCustomMetadataResponse implements Comparable<CreateCustomMetadataResponse> {
    /**
     * <p>
     * Return a new builder
     * </p>
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * <p>
     * Computes a combined hash code of the given values.
     * </p>
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * <p>
     * Hash of the fully qualified class name, mixed into hashCode().
     * </p>
     */
    private static final int classNameHashCode =
            internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateCustomMetadataResponse");

    /**
     * <p>
     * Check whether two objects are equals
     * </p>
     */
    @Override
    public boolean equals(Object obj) {
        // With no fields, every instance equals every other. Only null and other types are
        // unequal.
        if (!(obj instanceof CreateCustomMetadataResponse)) {
            return false;
        }
        return true;
    }

    /**
     * <p>
     * Evaluates the hashCode of an object
     * </p>
     */
    @Override
    public int hashCode() {
        // The same value for every instance, 31 + classNameHashCode, which agrees with equals.
        return internalHashCodeCompute(classNameHashCode);
    }

    /**
     * <p>
     * Compares two instances
     * </p>
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated CreateCustomMetadataResponse another) {
        // A null argument gives -1. Any other instance compares as 0, in line with equals.
        if (another == null) {
            return -1;
        }
        return 0;
    }

    /**
     * There is nothing to configure, and populate leaves its target unchanged.
     */
    public static class Builder {
        /**
         * <p>
         * Returns a new instance of the object with the current builder
         * configuration.
         * </p>
         */
        public CreateCustomMetadataResponse build() {
            CreateCustomMetadataResponse result = new CreateCustomMetadataResponse();
            populate(result);
            return result;
        }

        /**
         * <p>
         * Populates the information on a new instance accordingly to the
         * current builder configuration.
         * </p>
         */
        public void populate(CreateCustomMetadataResponse toPopulate) {
        }
    }
}
