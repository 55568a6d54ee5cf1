/*
 * Holds one ResourcePath and gives it value semantics. The nested Builder stores the path and
 * copies it in through setPath, and equals, hashCode and compareTo all look only at that path.
 * hashCode also mixes in a per-class constant, so an object of another class that hashes an equal
 * path through Arrays.hashCode starts from a different seed. compareTo puts a null path before any
 * non-null one and otherwise uses ResourcePath's own ordering.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetFolderPathResponse implements Comparable<GetFolderPathResponse> {
    /**
     * Computed once when the class loads as Arrays.hashCode of a one-element array holding the
     * class name, which is 31 plus that string's hash. hashCode hashes it first, as a boxed
     * Integer, ahead of the path.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFolderPathResponse");

    private ResourcePath path;

    public static class Builder {
        protected ResourcePath path;

        /**
         * Each call makes a new object, so one builder can produce several responses that all hold
         * the same path reference.
         */
        public GetFolderPathResponse build() {
            GetFolderPathResponse built = new GetFolderPathResponse();
            populate(built);
            return built;
        }

        public void populate(GetFolderPathResponse getfolderpathresponse) {
            getfolderpathresponse.setPath(path);
        }

        public com.amazon.aws.gorillaboy.GetFolderPathResponse.Builder withPath(ResourcePath path) {
            this.path = path;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetFolderPathResponse other) {
        // A null argument ranks after this object instead of raising an exception.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // The assignment to a Comparable variable compiles only because ResourcePath is itself
        // Comparable.
        Comparable thisValue = getPath();
        ResourcePath other_path = other.getPath();
        if (thisValue != other_path) {
            if (thisValue == null) {
                return -1;
            }
            if (other_path == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_path);
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }

    public static com.amazon.aws.gorillaboy.GetFolderPathResponse.Builder builder() {
        return new com.amazon.aws.gorillaboy.GetFolderPathResponse.Builder();
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    private static int internalHashCodeCompute(Object... elems) {
        return Arrays.hashCode(elems);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetFolderPathResponse)) {
            return false;
        }
        GetFolderPathResponse other = (GetFolderPathResponse) obj;
        return (internalEqualityCheck(getPath(), other.getPath()));
    }

    public ResourcePath getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and computes 31 * result + element hash for each element,
        // with null counting as 0. So with a null path the result is 31 * (31 +
        // classNameHashCode), wrapping on int overflow.
        return internalHashCodeCompute(classNameHashCode, getPath());
    }

    public void setPath(ResourcePath path) {
        this.path = path;
    }
}
