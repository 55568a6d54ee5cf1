/*
 * Wraps the list of share results for an add-permissions call, with Lombok accessors and a chained
 * Builder. equals, hashCode and compareTo all depend only on that one list, with hashCode adding a
 * class-name seed.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

@lombok.NoArgsConstructor
@lombok.Getter
@lombok.Setter
public class AddResourcePermissionsResponse implements Comparable<AddResourcePermissionsResponse> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AddResourcePermissionsResponse");
    private java.util.List<ShareResult> shareResults;

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object a, final Object b) {
        return a == b || a != null && a.equals(b);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof AddResourcePermissionsResponse))
            return false;
        final AddResourcePermissionsResponse other = (AddResourcePermissionsResponse) o;
        // Equal when both lists are null, are the same object, or match under List.equals, which
        // compares elements in order.
        return internalEqualityCheck(this.getShareResults(), other.getShareResults());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getShareResults());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final AddResourcePermissionsResponse other) {
        // A null argument sorts after this object, and a null list sorts before a non-null one.
        if (other == null)
            return -1;
        if (other == this)
            return 0;
        final java.util.List lhsShareResults = this.getShareResults();
        final java.util.List rhsShareResults = other.getShareResults();
        if (lhsShareResults != rhsShareResults) {
            if (lhsShareResults == null)
                return -1;
            if (rhsShareResults == null)
                return 1;
            // A list that implements Comparable decides by its own compareTo. Otherwise, equal
            // lists count as a tie.
            if (lhsShareResults instanceof Comparable) {
                final int retval = ((Comparable) lhsShareResults).compareTo(rhsShareResults);
                if (retval != 0)
                    return retval;
            } else if (!lhsShareResults.equals(rhsShareResults)) {
                // lists that are not comparable are ordered by hash code
                final int lhsHash = lhsShareResults.hashCode();
                // For example, hash 12 sorts before hash 40. When unequal lists share a hash,
                // neither branch returns and the method ends at 0.
                final int rhsHash = rhsShareResults.hashCode();
                if (lhsHash < rhsHash)
                    return -1;
                else if (lhsHash > rhsHash)
                    return 1;
            }
        }
        return 0;
    }

    public static class Builder {
        protected java.util.List<ShareResult> shareResults;

        public AddResourcePermissionsResponse build() {
            final AddResourcePermissionsResponse result = new AddResourcePermissionsResponse();
            this.populate(result);
            return result;
        }

        /**
         * Sets shareResults even when the builder's value is null, replacing whatever obj held.
         * obj then shares the builder's List object.
         */
        public void populate(final AddResourcePermissionsResponse obj) {
            obj.setShareResults(this.shareResults);
        }

        public Builder withShareResults(final java.util.List<ShareResult> shareResults) {
            this.shareResults = shareResults;
            return this;
        }

    }

}
