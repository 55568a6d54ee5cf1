/*
 * Holds a list of DocumentVersionMetadata objects and a marker string in a mutable object, which
 * can also be assembled through the nested Builder. equals and hashCode use both properties in the
 * same order, and hashCode is seeded with a constant from the class name. compareTo orders first
 * by the list and then by the marker, with a null property before a non-null one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeDocumentVersionsResponse implements Comparable<DescribeDocumentVersionsResponse> {
    /**
     * Equals 31 plus the String hash of the class name, and is the first element hashed in
     * hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeDocumentVersionsResponse");

    /**
     * List does not extend Comparable, so compareTo orders this list by its own compareTo when it
     * has one and by hash code otherwise.
     */
    private List<DocumentVersionMetadata> documentVersions;

    private String marker;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Matches for the same reference or both null, fails when only x is null, and otherwise uses
     * x.equals(y).
     */
    private static boolean internalEqualityCheck(final Object x, final Object y) {
        return (x == y || (x != null && (x.equals(y))));
    }

    private static int internalHashCodeCompute(final Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DescribeDocumentVersionsResponse)) {
        return false;
        }
        DescribeDocumentVersionsResponse other = (DescribeDocumentVersionsResponse) o;
        // The lists match only when List.equals finds equal elements in the same order, so
        // DocumentVersionMetadata's equals decides the result.
        return (internalEqualityCheck(this.getDocumentVersions(), other.getDocumentVersions()) &&
        internalEqualityCheck(this.getMarker(), other.getMarker()));
    }

    public List<DocumentVersionMetadata> getDocumentVersions() {
        return this.documentVersions;
    }

    public String getMarker() {
        return this.marker;
    }

    @Override
    public int hashCode() {
        // Hashes the properties in the same order equals checks them, so equal responses get equal
        // hash codes.
        return internalHashCodeCompute(DescribeDocumentVersionsResponse.classNameHashCode, this.getDocumentVersions(), this.getMarker());
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this object's
     * equality, hash and order.
     */
    public void setDocumentVersions(final List<DocumentVersionMetadata> documentVersions) {
        this.documentVersions = documentVersions;
    }

    public void setMarker(final String marker) {
        this.marker = marker;
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeDocumentVersionsResponse other) {
        // For a null argument this returns -1 instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int comparisonResult;
        // Identical list references, including both null, skip to the marker; a single null list
        // sorts first.
        List<DocumentVersionMetadata> localList = this.getDocumentVersions();
        List<DocumentVersionMetadata> otherList = other.getDocumentVersions();
        if (localList != otherList) {
            if (localList == null) {
                return -1;
            }
            if (otherList == null) {
                return 1;
            }
            // The cast is used only when the runtime list class implements Comparable.
            if (localList instanceof Comparable) {
                if ((comparisonResult = ((Comparable) localList).compareTo(otherList)) != 0) {
                    return comparisonResult;
                }
            } else {
                // Unequal lists are ordered by hash code: hashes 2 and 8 give -1. Unequal lists
                // with equal hashes are treated as tied, and the order then depends on the marker.
                if (!localList.equals(otherList)) {
                    int localValueHashCode = localList.hashCode();
                    int otherValueHashCode = otherList.hashCode();
                    if (localValueHashCode < otherValueHashCode) {
                        return -1;
                    } else if (localValueHashCode > otherValueHashCode) {
                        return 1;
                    }
                }
            }
        }
        // Markers are ordered by String character order; a null marker sorts first.
        Comparable localValue = this.getMarker();
        Comparable otherValue = other.getMarker();
        if (localValue != otherValue) {
            if (localValue == null) {
                return -1;
            }
            if (otherValue == null) {
                return 1;
            }
            if ((comparisonResult = localValue.compareTo(otherValue)) != 0) {
                return comparisonResult;
            }
        }
        // Reached when both the list and the marker compared equal, or the lists tied on hash
        // code.
        return 0;
    }

    public static class Builder {
        protected List<DocumentVersionMetadata> documentVersions;

        protected String marker;

        public DescribeDocumentVersionsResponse build() {
            final DescribeDocumentVersionsResponse result = new DescribeDocumentVersionsResponse();
            this.populate(result);
            return result;
        }

        /**
         * Sets both properties on the target, nulls included, and shares the builder's list
         * reference with every response it fills.
         */
        public void populate(final DescribeDocumentVersionsResponse copy) {
            copy.setDocumentVersions(this.documentVersions);
            copy.setMarker(this.marker);
        }

        public Builder withDocumentVersions(final List<DocumentVersionMetadata> documentVersions) {
            this.documentVersions = documentVersions;
            return this;
        }

        public Builder withMarker(final String marker) {
            this.marker = marker;
            return this;
        }
    }
}
