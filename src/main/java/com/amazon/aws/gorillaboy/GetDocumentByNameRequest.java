/*
 * Holds the options for looking up a document by name: six strings, one string list and two
 * boolean flags. A Builder carries the same nine values and copies them onto a new request.
 * equals, hashCode and compareTo cover the same nine fields, and compareTo visits them in
 * declaration order, returning at the first difference. Booleans default to false and references
 * to null, in both the request and the builder. Values are stored as given, without validation or
 * copying, so maxVersions stays text and the exclude list stays shared with whoever supplied it.
 */
package com.amazon.aws.gorillaboy;

public class GetDocumentByNameRequest implements Comparable<GetDocumentByNameRequest> {

    private String marker;
    /**
     * Primitive, so an unset flag reads as false and cannot be told apart from an explicit false
     * by equals or compareTo.
     */
    private boolean includeDrafts;
    private boolean includeCustomMetadata;
    private String include;
    private String parentFolderId;
    private String authenticationToken;
    /**
     * Held as text, so equals and compareTo treat it as a string rather than a number.
     */
    private String maxVersions;
    private java.util.List<String> exclude;
    private String documentName;

    /**
     * The field order here decides the sort: marker, includeDrafts, includeCustomMetadata,
     * include, parentFolderId, authenticationToken, maxVersions, exclude, documentName. Reordering
     * the blocks changes how sorted collections of requests are arranged but leaves equals
     * untouched. A null other returns -1.
     */
    @Deprecated
    @java.lang.Override
    public int compareTo(@Deprecated final com.amazon.aws.gorillaboy.GetDocumentByNameRequest other) {
        if(other==null) {
            return -1;
        }
        if(other==this) {
            return 0;
        }
        {
            final Comparable lhs = getMarker();
            final Comparable rhs = other.getMarker();
            // Rule for every string field: both null or the same reference passes. If only one
            // side is null, a null lhs returns -1 and a null rhs returns 1. Otherwise
            // String.compareTo decides.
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
        {
            // false sorts before true: a request without drafts compared with one that includes
            // them returns -1. Matching flags fall through.
            if(!this.isIncludeDrafts()&&other.isIncludeDrafts()) {
                return -1;
            }
            if(this.isIncludeDrafts()&&!other.isIncludeDrafts()) {
                return 1;
            }
        }
        {
            // Same false-before-true rule for the custom-metadata flag.
            if(!this.isIncludeCustomMetadata()&&other.isIncludeCustomMetadata()) {
                return -1;
            }
            if(this.isIncludeCustomMetadata()&&!other.isIncludeCustomMetadata()) {
                return 1;
            }
        }
        {
            final Comparable lhs = getInclude();
            final Comparable rhs = other.getInclude();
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
        {
            final Comparable lhs = getParentFolderId();
            final Comparable rhs = other.getParentFolderId();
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
        {
            final Comparable lhs = getAuthenticationToken();
            final Comparable rhs = other.getAuthenticationToken();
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
        {
            // Because maxVersions is a String, ordering is lexicographic. Comparing "10" with "9"
            // returns '1' minus '9', which is -8, so "10" sorts first.
            final Comparable lhs = getMaxVersions();
            final Comparable rhs = other.getMaxVersions();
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
        {
            final java.util.List<String> lhs = getExclude();
            final java.util.List<String> rhs = other.getExclude();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                // Typical List implementations are not Comparable, so unequal exclude lists are
                // usually ranked by hashCode. Unequal lists with the same hash are passed over,
                // and documentName decides.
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
            // Last tiebreaker; if every field matched or was skipped, the method returns 0.
            final Comparable lhs = getDocumentName();
            final Comparable rhs = other.getDocumentName();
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
        if(!(other instanceof com.amazon.aws.gorillaboy.GetDocumentByNameRequest)) {
            return false;
        }
        final com.amazon.aws.gorillaboy.GetDocumentByNameRequest cother = (com.amazon.aws.gorillaboy.GetDocumentByNameRequest)other;
        // The flags are autoboxed into internalEqualityCheck, so Boolean.equals compares their
        // values. The nine checks short-circuit at the first mismatch.
        return true&&internalEqualityCheck(this.getMarker(), cother.getMarker())
        &&internalEqualityCheck(this.isIncludeDrafts(), cother.isIncludeDrafts())
        &&internalEqualityCheck(this.isIncludeCustomMetadata(), cother.isIncludeCustomMetadata())
        &&internalEqualityCheck(this.getInclude(), cother.getInclude())
        &&internalEqualityCheck(this.getParentFolderId(), cother.getParentFolderId())
        &&internalEqualityCheck(this.getAuthenticationToken(), cother.getAuthenticationToken())
        &&internalEqualityCheck(this.getMaxVersions(), cother.getMaxVersions())
        &&internalEqualityCheck(this.getExclude(), cother.getExclude())
        &&internalEqualityCheck(this.getDocumentName(), cother.getDocumentName());
    }

    /**
     * True for two nulls or the same reference, false when only lhs is null, and otherwise the
     * result of lhs.equals(rhs).
     */
    private static boolean internalEqualityCheck(final java.lang.Object lhs,final java.lang.Object rhs) {
        return lhs==rhs || lhs!=null&&lhs.equals(rhs);
    }
    public java.lang.String getAuthenticationToken() {
        return authenticationToken;
    }
    public java.lang.String getDocumentName() {
        return documentName;
    }
    public java.util.List<String> getExclude() {
        return exclude;
    }
    public java.lang.String getInclude() {
        return include;
    }
    public java.lang.String getMarker() {
        return marker;
    }
    public java.lang.String getMaxVersions() {
        return maxVersions;
    }
    public java.lang.String getParentFolderId() {
        return parentFolderId;
    }
    @java.lang.Override
    public int hashCode() {
        // Feeds the same nine values as equals, in the same order, to Arrays.hashCode after the
        // class constant. The flags are boxed, so true contributes 1231 and false 1237 as their
        // Boolean.hashCode.
        return internalHashCodeCompute(classNameHashCode, getMarker(), this.isIncludeDrafts(), this.isIncludeCustomMetadata(), getInclude(), getParentFolderId(), getAuthenticationToken(), getMaxVersions(), getExclude(), getDocumentName());
    }
    public boolean isIncludeCustomMetadata() {
        return includeCustomMetadata;
    }
    public boolean isIncludeDrafts() {
        return includeDrafts;
    }

    /**
     * Evaluated once when the class initialises; Arrays.hashCode of the single name gives 31 plus
     * the string's hash.
     */
    private final static int classNameHashCode=internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentByNameRequest");
    private static int internalHashCodeCompute(java.lang.Object... values) {
        return java.util.Arrays.hashCode(values);
    }
    public void setAuthenticationToken(final java.lang.String authenticationToken) {
        this.authenticationToken=authenticationToken;
    }
    public void setDocumentName(final java.lang.String documentName) {
        this.documentName=documentName;
    }
    /**
     * The list is kept by reference, so mutating it later changes this request's equals, hashCode
     * and ordering. That matters if the request already sits in a hash-based or sorted collection.
     */
    public void setExclude(final java.util.List<String> exclude) {
        this.exclude=exclude;
    }
    public void setInclude(final java.lang.String include) {
        this.include=include;
    }
    public void setIncludeCustomMetadata(final boolean includeCustomMetadata) {
        this.includeCustomMetadata=includeCustomMetadata;
    }
    public void setIncludeDrafts(final boolean includeDrafts) {
        this.includeDrafts=includeDrafts;
    }
    public void setMarker(final java.lang.String marker) {
        this.marker=marker;
    }
    public void setMaxVersions(final java.lang.String maxVersions) {
        this.maxVersions=maxVersions;
    }
    public void setParentFolderId(final java.lang.String parentFolderId) {
        this.parentFolderId=parentFolderId;
    }

    public static com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder builder() {
        return new Builder();
    }

    /**
     * Mirrors the request's nine fields with the same defaults. Each with method sets one field
     * and returns the builder, so calls chain in any order.
     */
    public static class Builder {
        protected String marker;
        protected boolean includeDrafts;
        protected boolean includeCustomMetadata;
        protected String include;
        protected String parentFolderId;
        protected String authenticationToken;
        protected String maxVersions;
        protected java.util.List<String> exclude;
        protected String documentName;

        /**
         * Creates a new request on every call and fills it through populate, so the same builder
         * can be reused or adjusted between builds.
         */
        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest build() {
            final com.amazon.aws.gorillaboy.GetDocumentByNameRequest result = new com.amazon.aws.gorillaboy.GetDocumentByNameRequest();
            populate(result);
            return result;
        }

        /**
         * Writes all nine fields, so populating an existing request resets anything the builder
         * never set to null or false.
         */
        public void populate(final com.amazon.aws.gorillaboy.GetDocumentByNameRequest toPopulate) {
            toPopulate.setMarker(marker);
            toPopulate.setIncludeDrafts(includeDrafts);
            toPopulate.setIncludeCustomMetadata(includeCustomMetadata);
            toPopulate.setInclude(include);
            toPopulate.setParentFolderId(parentFolderId);
            toPopulate.setAuthenticationToken(authenticationToken);
            toPopulate.setMaxVersions(maxVersions);
            toPopulate.setExclude(exclude);
            toPopulate.setDocumentName(documentName);
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder withAuthenticationToken(final java.lang.String value) {
            this.authenticationToken=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder withDocumentName(final java.lang.String value) {
            this.documentName=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder withExclude(final java.util.List<String> value) {
            this.exclude=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder withInclude(final java.lang.String value) {
            this.include=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder withIncludeCustomMetadata(final boolean value) {
            this.includeCustomMetadata=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder withIncludeDrafts(final boolean value) {
            this.includeDrafts=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder withMarker(final java.lang.String value) {
            this.marker=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder withMaxVersions(final java.lang.String value) {
            this.maxVersions=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentByNameRequest.Builder withParentFolderId(final java.lang.String value) {
            this.parentFolderId=value;
            return this;
        }

    }
}
