/*
 * Response type with no fields. Every instance equals every other and all share one hash code.
 * compareTo returns 0 for any non-null argument, and the Builder only creates an instance because
 * populate has nothing to copy.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetAccessTokenBaseResponse implements Comparable<GetAccessTokenBaseResponse> {
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.GetAccessTokenBaseResponse");


    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetAccessTokenBaseResponse obj) {
        // A null argument returns -1; any other object returns 0 because there is no state to
        // compare.
        if (obj == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAccessTokenBaseResponse)) {
            return false;
        }

        // Any instance, including a subclass instance, counts as equal, which agrees with the
        // constant hashCode.
        return true;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode);
    }

    public static class Builder {

        public GetAccessTokenBaseResponse build() {
            GetAccessTokenBaseResponse result = new GetAccessTokenBaseResponse();
            this.populate(result);
            return result;
        }

        public void populate(GetAccessTokenBaseResponse obj) {
        }
    }
}
