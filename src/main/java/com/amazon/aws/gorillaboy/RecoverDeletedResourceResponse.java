/*
 * Represents a recovery response with no fields; a nested builder returns a new empty instance.
 * Any two instances are equal, share one hash value and compare as 0, while compareTo(null) gives
 * -1.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class RecoverDeletedResourceResponse implements Comparable<RecoverDeletedResourceResponse> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RecoverDeletedResourceResponse");

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated RecoverDeletedResourceResponse other) {
        if (other == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RecoverDeletedResourceResponse)) {
            return false;
        }

        // Nothing else to compare, so every non-null instance matches.
        return true;
    }

    @Override
    public int hashCode() {
        // Always the class-name constant, passed once more through Arrays.hashCode.
        return internalHashCodeCompute(classNameHashCode);
    }

    public static class Builder {
        public RecoverDeletedResourceResponse build() {
            RecoverDeletedResourceResponse toBuild = new RecoverDeletedResourceResponse();
            populate(toBuild);
            return toBuild;
        }

        /**
         * There are no fields, so there is nothing to copy.
         */
        public void populate(RecoverDeletedResourceResponse toPopulate) {
        }
    }
}
