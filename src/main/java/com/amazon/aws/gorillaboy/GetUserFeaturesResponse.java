/*
 * Wraps a list of Feature values as a mutable response, filled by setFeatures or by a Builder that
 * stores the list reference and passes that same reference on in build. Equality and hashing defer
 * to the list's own equals and hashCode. Changing the list after build therefore changes how the
 * response compares and hashes.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetUserFeaturesResponse implements Comparable<GetUserFeaturesResponse> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUserFeaturesResponse");

    private List<Feature> features;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUserFeaturesResponse other) {
        if (other == null) return -1;
        if (other == this) return 0;
        // If the list type is Comparable, its compareTo decides. Otherwise unequal lists are
        // ordered by their hash codes, so hashes 5 and 9 give -1. Equal lists fall through to 0,
        // and a null list sorts first.
        if (getFeatures() != other.getFeatures()) {
            final Object lhs = getFeatures();
            final Object rhs = other.getFeatures();
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            if (lhs instanceof java.lang.Comparable) {
                final java.lang.Comparable<java.lang.Object> comparable = ((java.lang.Comparable<java.lang.Object>) lhs);
                final int compareResult = comparable.compareTo(rhs);
                if (compareResult != 0) return compareResult;
            } else if (!lhs.equals(rhs)) {
                final int lhshash = lhs.hashCode();
                final int rhshash = rhs.hashCode();
                if (lhshash < rhshash) return -1;
                if (lhshash > rhshash) return 1;
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return  lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetUserFeaturesResponse)) return false;
        final GetUserFeaturesResponse other = (GetUserFeaturesResponse) obj;
        return internalEqualityCheck(this.getFeatures(), other.getFeatures());
    }

    public List<Feature> getFeatures() {
        return this.features;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds classNameHashCode in before the list, giving 31 * (31 +
        // classNameHashCode) + listHash, with 0 as listHash when the list is null.
        return internalHashCodeCompute(classNameHashCode,
                                       getFeatures());
    }

    public void setFeatures(final List<Feature> features) {
        this.features = features;
    }

    public static class Builder {

        protected List<Feature> features;

        public GetUserFeaturesResponse build() {
            final GetUserFeaturesResponse impl = new GetUserFeaturesResponse();
            populate(impl);
            return impl;
        }

        public void populate(GetUserFeaturesResponse impl) {
            // The setter assigns the reference as is, so the builder and every response it builds
            // share one list.
            impl.setFeatures(this.features);
        }

        public Builder withFeatures(List<Feature> val) {
            this.features = val;
            return this;
        }
    }

}
