/*
 * Carries a list of DocumentActivityFeedListElement entries plus a marker string. A Builder sets
 * both values onto a new instance through the setters. equals and hashCode cover exactly these two
 * fields, and compareTo orders by the list first and the marker second, with nulls first. Values
 * are stored by reference, so callers see the very list that was passed to the setter or builder.
 */
package com.amazon.aws.gorillaboy;

public class GetDocumentActivityResponse implements Comparable<GetDocumentActivityResponse> {

    private java.util.List<DocumentActivityFeedListElement> documentActivityFeedList;
    private String marker;

    /**
     * A null other sorts after this object, and the identity shortcut avoids walking the list when
     * both sides are the same instance.
     */
    @Deprecated
    @java.lang.Override
    public int compareTo(@Deprecated final com.amazon.aws.gorillaboy.GetDocumentActivityResponse other) {
        if(other==null) {
            return -1;
        }
        if(other==this) {
            return 0;
        }
        {
            final java.util.List<DocumentActivityFeedListElement> lhs = getDocumentActivityFeedList();
            final java.util.List<DocumentActivityFeedListElement> rhs = other.getDocumentActivityFeedList();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                // The list's own compareTo is used only if its implementation is Comparable;
                // otherwise unequal lists are ranked by hashCode, so hashes 5 and 9 give -1.
                // Unequal lists with equal hashes fall through to marker.
                if(lhs instanceof Comparable) {
                    final int value = ((Comparable)lhs).compareTo(rhs);
                    if(value!=0) {
                        return value;
                    }
                } else {
                    if(!lhs.equals(rhs)) {
                        final int lhsHash = lhs.hashCode();
                        final int rhsHash = rhs.hashCode();
                        if(lhsHash<rhsHash) {
                            return -1;
                        } 
                        if(lhsHash>rhsHash) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // marker is the tiebreaker, ordered lexicographically by String.compareTo, so "b"
            // sorts after "abc".
            final Comparable lhs = getMarker();
            final Comparable rhs = other.getMarker();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                final int value = lhs.compareTo(rhs);
                if(value!=0) {
                    return value;
                }
            }
        }
        return 0;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object other) {
        if(!(other instanceof com.amazon.aws.gorillaboy.GetDocumentActivityResponse)) {
            return false;
        }
        final com.amazon.aws.gorillaboy.GetDocumentActivityResponse cother = (com.amazon.aws.gorillaboy.GetDocumentActivityResponse)other;
        // Both fields must match. List.equals compares position by position using each element's
        // equals.
        return true&&internalEqualityCheck(this.getDocumentActivityFeedList(), cother.getDocumentActivityFeedList())
        &&internalEqualityCheck(this.getMarker(), cother.getMarker());
    }

    private static boolean internalEqualityCheck(final java.lang.Object lhs,final java.lang.Object rhs) {
        return lhs==rhs || lhs!=null&&lhs.equals(rhs);
    }
    public java.util.List<DocumentActivityFeedListElement> getDocumentActivityFeedList() {
        return documentActivityFeedList;
    }
    public java.lang.String getMarker() {
        return marker;
    }
    @java.lang.Override
    public int hashCode() {
        // Uses the same two fields as equals plus the class constant, so equal responses hash
        // alike; a null list or marker adds 0.
        return internalHashCodeCompute(classNameHashCode, getDocumentActivityFeedList(), getMarker());
    }

    /**
     * Fixed at class initialisation as 31 plus the hash of the class name string.
     */
    private final static int classNameHashCode=internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentActivityResponse");
    private static int internalHashCodeCompute(java.lang.Object... values) {
        return java.util.Arrays.hashCode(values);
    }
    public void setDocumentActivityFeedList(final java.util.List<DocumentActivityFeedListElement> documentActivityFeedList) {
        this.documentActivityFeedList=documentActivityFeedList;
    }
    public void setMarker(final java.lang.String marker) {
        this.marker=marker;
    }

    public static com.amazon.aws.gorillaboy.GetDocumentActivityResponse.Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected java.util.List<DocumentActivityFeedListElement> documentActivityFeedList;
        protected String marker;

        /**
         * Builds a fresh response on each call; repeated calls share the builder's list reference.
         */
        public com.amazon.aws.gorillaboy.GetDocumentActivityResponse build() {
            final com.amazon.aws.gorillaboy.GetDocumentActivityResponse result = new com.amazon.aws.gorillaboy.GetDocumentActivityResponse();
            populate(result);
            return result;
        }

        /**
         * Overwrites both fields of the target, writing null for any value never set on the
         * builder.
         */
        public void populate(final com.amazon.aws.gorillaboy.GetDocumentActivityResponse toPopulate) {
            toPopulate.setDocumentActivityFeedList(documentActivityFeedList);
            toPopulate.setMarker(marker);
        }

        public com.amazon.aws.gorillaboy.GetDocumentActivityResponse.Builder withDocumentActivityFeedList(final java.util.List<DocumentActivityFeedListElement> value) {
            this.documentActivityFeedList=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentActivityResponse.Builder withMarker(final java.lang.String value) {
            this.marker=value;
            return this;
        }

    }
}
