/*
 * A response type with no fields. Every instance equals every other, hashes to the same constant
 * and compares as 0 against any non-null instance.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateAdminFeaturesResponse implements Comparable<UpdateAdminFeaturesResponse> {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof UpdateAdminFeaturesResponse)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode);
    }

    /**
     * Only a null argument gives a nonzero result, -1. There are no fields to compare.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final UpdateAdminFeaturesResponse other) {
        if (other == null) {
            return -1;
        }

        return 0;
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.UpdateAdminFeaturesResponse");

    public static class Builder {

        /**
         * There is nothing to copy, so build returns a fresh empty instance.
         */
        public void populate(final UpdateAdminFeaturesResponse dest) {
        }

        public UpdateAdminFeaturesResponse build() {
            UpdateAdminFeaturesResponse dest = new UpdateAdminFeaturesResponse();
            this.populate(dest);
            return dest;
        }
    }
}
