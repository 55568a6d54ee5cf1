/*
 * Holds three results: a list of Comment objects, a marker string and a list of CommentMetadata
 * objects. It is a mutable object that can also be assembled through the nested Builder, whose
 * build makes an empty instance and fills it through populate. equals and hashCode use the same
 * three properties in the same order, and hashCode is seeded with a constant from the class name.
 * compareTo orders by the comment list, then the marker, then the metadata list. A null property
 * sorts before a non-null one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeCommentsResponse implements Comparable<DescribeCommentsResponse> {
    /**
     * Equals 31 plus the String hash of the class name. It is the first element hashed in
     * hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeCommentsResponse");

    /**
     * Typed as List, so compareTo cannot call compareTo on it directly. It uses either the runtime
     * class's Comparable or a hash-code fallback.
     */
    private List<Comment> comments;

    private String marker;

    private List<CommentMetadata> commentMetadataList;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for the same reference or both null, false when only x is null, and otherwise the
     * result of x.equals(y).
     */
    private static boolean internalEqualityCheck(final Object x, final Object y) {
        return (x == y || (x != null && (x.equals(y))));
    }

    private static int internalHashCodeCompute(final Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DescribeCommentsResponse)) {
        return false;
        }
        DescribeCommentsResponse other = (DescribeCommentsResponse) o;
        // The two lists match only when List.equals finds the same elements in the same order, so
        // this relies on equals in Comment and CommentMetadata.
        return (internalEqualityCheck(this.getComments(), other.getComments()) &&
        internalEqualityCheck(this.getMarker(), other.getMarker()) &&
        internalEqualityCheck(this.getCommentMetadataList(), other.getCommentMetadataList()));
    }

    public List<CommentMetadata> getCommentMetadataList() {
        return this.commentMetadataList;
    }

    public List<Comment> getComments() {
        return this.comments;
    }

    public String getMarker() {
        return this.marker;
    }

    @Override
    public int hashCode() {
        // Hashes the properties in the same order as equals, so equal responses get equal hash
        // codes.
        return internalHashCodeCompute(DescribeCommentsResponse.classNameHashCode, this.getComments(), this.getMarker(), this.getCommentMetadataList());
    }

    public void setCommentMetadataList(final List<CommentMetadata> commentMetadataList) {
        this.commentMetadataList = commentMetadataList;
    }

    /**
     * Stores the caller's list unchanged; later changes to it change this object's equality, hash
     * and order.
     */
    public void setComments(final List<Comment> comments) {
        this.comments = comments;
    }

    public void setMarker(final String marker) {
        this.marker = marker;
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeCommentsResponse other) {
        // For a null argument this returns -1 instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int comparisonResult;
        // Identical list references, including both null, skip this step, and a single null list
        // sorts first.
        List<Comment> localList = this.getComments();
        List<Comment> otherList = other.getComments();
        if (localList != otherList) {
            if (localList == null) {
                return -1;
            }
            if (otherList == null) {
                return 1;
            }
            // The cast is taken only when the runtime list class implements Comparable; other
            // lists go to the hash-code branch.
            if (localList instanceof Comparable) {
                if ((comparisonResult = ((Comparable) localList).compareTo(otherList)) != 0) {
                    return comparisonResult;
                }
            } else {
                // Unequal lists are ordered by hash code: hashes 3 and 7 give -1. Unequal lists
                // with the same hash code fall through to the marker as if they were equal.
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
        // Markers are compared as Strings by character order; distinct but equal strings give 0
        // and move on to the metadata list.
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
        // Handled the same way as the comment list: null first, then the list's Comparable if it
        // has one, then the hash codes.
        List<CommentMetadata> localMetadataList = this.getCommentMetadataList();
        List<CommentMetadata> otherMetadataList = other.getCommentMetadataList();
        if (localMetadataList != otherMetadataList) {
            if (localMetadataList == null) {
                return -1;
            }
            if (otherMetadataList == null) {
                return 1;
            }
            if (localMetadataList instanceof Comparable) {
                if ((comparisonResult = ((Comparable) localMetadataList).compareTo(otherMetadataList)) != 0) {
                    return comparisonResult;
                }
            } else {
                if (!localMetadataList.equals(otherMetadataList)) {
                    int localValueHashCode = localMetadataList.hashCode();
                    int otherValueHashCode = otherMetadataList.hashCode();
                    if (localValueHashCode < otherValueHashCode) {
                        return -1;
                    } else if (localValueHashCode > otherValueHashCode) {
                        return 1;
                    }
                }
            }
        }
        // Reached when all three properties compared equal or the lists tied on hash code.
        return 0;
    }

    /**
     * Each with method returns the builder itself for chaining, and each build call produces a new
     * response from the builder's current values.
     */
    public static class Builder {
        protected List<Comment> comments;

        protected String marker;

        protected List<CommentMetadata> commentMetadataList;

        public DescribeCommentsResponse build() {
            final DescribeCommentsResponse result = new DescribeCommentsResponse();
            this.populate(result);
            return result;
        }

        /**
         * Sets all three properties on the target, nulls included, and passes both lists by
         * reference, so built responses share them with the builder.
         */
        public void populate(final DescribeCommentsResponse copy) {
            copy.setComments(this.comments);
            copy.setMarker(this.marker);
            copy.setCommentMetadataList(this.commentMetadataList);
        }

        public Builder withCommentMetadataList(final List<CommentMetadata> commentMetadataList) {
            this.commentMetadataList = commentMetadataList;
            return this;
        }

        public Builder withComments(final List<Comment> comments) {
            this.comments = comments;
            return this;
        }

        public Builder withMarker(final String marker) {
            this.marker = marker;
            return this;
        }
    }
}
