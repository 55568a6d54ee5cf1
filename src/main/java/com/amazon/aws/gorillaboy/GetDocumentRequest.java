/*
 * Holds the nine settings of a single-document request: strings for token, document id, include,
 * marker, max versions and password, an exclude list, and two boolean flags. A nested Builder
 * gathers the same values through chained with-methods, and build() copies them onto a new
 * instance via populate. equals, hashCode, compareTo and populate all visit the fields in the same
 * order, starting with marker and ending with maxVersions, and compareTo stops at the first field
 * that differs. Nothing is validated, so nulls and empty strings are stored and compared as given.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetDocumentRequest
 implements Comparable<GetDocumentRequest> {

    /**
     * Equals Arrays.hashCode of a one-element array holding the qualified class name, that is 31
     * plus that string's hash; hashCode mixes it in first.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentRequest");
    private String authenticationToken;
    private String documentId;
    /**
     * Holds the caller's list itself, so later changes to it alter the results of equals, hashCode
     * and compareTo.
     */
    private java.util.List<String> exclude;
    private String include;
    /**
     * Both flags are primitives and default to false, so an instance never has an unset flag, and
     * a builder that never calls the flag with-methods produces false.
     */
    private boolean includeCustomMetadata;
    private boolean includeDrafts;
    private String marker;
    private String maxVersions;
    private String password;

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.
     */
    @Deprecated @Override
    public int compareTo(@Deprecated GetDocumentRequest other) {
         // Null sorts after this object: any non-null instance compared with null yields -1.
         if (other == null)
             return -1;
         if (other == this)
            return 0;
        //compare marker
        {
            // Declared as Comparable so compareTo can be called on it. Reference inequality skips
            // the block when both are null or the same string; distinct equal strings reach
            // compareTo, get 0 and fall through to the next field.
            Comparable<String>lhsMarker = this.getMarker();
            String rhsMarker = other.getMarker();
            if (lhsMarker != rhsMarker) {
                // Null sorts before any non-null value in every String field of this method.
                if (lhsMarker == null)
                    return -1;
                if (rhsMarker == null)
                    return 1;

                // String.compareTo is lexicographic by char value. For example, markers "B" and
                // "a" give a negative result because 'B' is 66 and 'a' is 97.
                final int markerCompareValue = lhsMarker.compareTo(rhsMarker);
                if (markerCompareValue != 0)
                    return markerCompareValue;
            }
        }

        //compare authenticationToken
        {
            Comparable<String>lhsAuthenticationToken = this.getAuthenticationToken();
            String rhsAuthenticationToken = other.getAuthenticationToken();
            if (lhsAuthenticationToken != rhsAuthenticationToken) {
                if (lhsAuthenticationToken == null)
                    return -1;
                if (rhsAuthenticationToken == null)
                    return 1;

                final int authenticationTokenCompareValue = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
                if (authenticationTokenCompareValue != 0)
                    return authenticationTokenCompareValue;
            }
        }

        //compare include
        {
            Comparable<String>lhsInclude = this.getInclude();
            String rhsInclude = other.getInclude();
            if (lhsInclude != rhsInclude) {
                if (lhsInclude == null)
                    return -1;
                if (rhsInclude == null)
                    return 1;

                final int includeCompareValue = lhsInclude.compareTo(rhsInclude);
                if (includeCompareValue != 0)
                    return includeCompareValue;
            }
        }

        //compare includeDrafts
        {
            // Booleans cannot be null, so only a differing pair needs handling, and false sorts
            // before true. Example: this false and other true give -1; this true and other false
            // give 1.
            boolean lhsIncludeDrafts = this.isIncludeDrafts();
            boolean rhsIncludeDrafts = other.isIncludeDrafts();
            if (lhsIncludeDrafts != rhsIncludeDrafts) {
                if (lhsIncludeDrafts == false)
                    return -1;
                 return 1;
           }
        }

        //compare documentId
        {
            Comparable<String>lhsDocumentId = this.getDocumentId();
            String rhsDocumentId = other.getDocumentId();
            if (lhsDocumentId != rhsDocumentId) {
                if (lhsDocumentId == null)
                    return -1;
                if (rhsDocumentId == null)
                    return 1;

                final int documentIdCompareValue = lhsDocumentId.compareTo(rhsDocumentId);
                if (documentIdCompareValue != 0)
                    return documentIdCompareValue;
            }
        }

        //compare exclude
        {
            java.util.List<String> lhsExclude = this.getExclude();
            java.util.List<String> rhsExclude = other.getExclude();
            if (lhsExclude != rhsExclude) {
                if (lhsExclude == null)
                    return -1;
                if (rhsExclude == null)
                    return 1;
                // The list's own compareTo is used only when its runtime class implements
                // Comparable; otherwise unequal lists are ordered by their hashCode values.
                if (lhsExclude instanceof Comparable) {
                    final int excludeComparisonValue = ((Comparable<java.util.List<String>>)lhsExclude).compareTo(rhsExclude);
                    if (excludeComparisonValue != 0)
                        return excludeComparisonValue;
                } else if (!lhsExclude.equals(rhsExclude)) {
                    // Example: lists whose hash codes are 5 and 9 give -1. Lists that are unequal
                    // but share a hash code are treated as tied here, and the later fields decide.
                    final int lhsHashCode = lhsExclude.hashCode();
                    final int rhsHashCode = rhsExclude.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    }
                    if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }

        //compare includeCustomMetadata
        {
            // Follows the same false-before-true rule as includeDrafts.
            boolean lhsIncludeCustomMetadata = this.isIncludeCustomMetadata();
            boolean rhsIncludeCustomMetadata = other.isIncludeCustomMetadata();
            if (lhsIncludeCustomMetadata != rhsIncludeCustomMetadata) {
                if (lhsIncludeCustomMetadata == false)
                    return -1;
                 return 1;
           }
        }

        //compare password
        {
            Comparable<String>lhsPassword = this.getPassword();
            String rhsPassword = other.getPassword();
            if (lhsPassword != rhsPassword) {
                if (lhsPassword == null)
                    return -1;
                if (rhsPassword == null)
                    return 1;

                final int passwordCompareValue = lhsPassword.compareTo(rhsPassword);
                if (passwordCompareValue != 0)
                    return passwordCompareValue;
            }
        }

        //compare maxVersions
        {
            // maxVersions is a String, so it compares by characters rather than by number: "10"
            // sorts before "9" because '1' precedes '9'.
            Comparable<String>lhsMaxVersions = this.getMaxVersions();
            String rhsMaxVersions = other.getMaxVersions();
            if (lhsMaxVersions != rhsMaxVersions) {
                if (lhsMaxVersions == null)
                    return -1;
                if (rhsMaxVersions == null)
                    return 1;

                final int maxVersionsCompareValue = lhsMaxVersions.compareTo(rhsMaxVersions);
                if (maxVersionsCompareValue != 0)
                    return maxVersionsCompareValue;
            }
        }

        // Reached only after all nine fields tied under the rules above.
        return 0;
    }

    /**
     * Constructs a new Builder object that can be used to create a {@link GetDocumentRequest}.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns true for the same reference or both null, false for a null lhs against a non-null
     * rhs, and otherwise lhs.equals(rhs).
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetDocumentRequest))
            return false;

        final GetDocumentRequest rhs = (GetDocumentRequest) other;
        // The instanceof test above rejects null and unrelated classes. Here the boolean getters
        // are autoboxed to Boolean so they pass through the same Object-based check, and the &&
        // chain stops at the first mismatch.
        return (internalEqualityCheck(this.getMarker(), rhs.getMarker()) &&
                internalEqualityCheck(this.getAuthenticationToken(), rhs.getAuthenticationToken()) &&
                internalEqualityCheck(this.getInclude(), rhs.getInclude()) &&
                internalEqualityCheck(this.isIncludeDrafts(), rhs.isIncludeDrafts()) &&
                internalEqualityCheck(this.getDocumentId(), rhs.getDocumentId()) &&
                internalEqualityCheck(this.getExclude(), rhs.getExclude()) &&
                internalEqualityCheck(this.isIncludeCustomMetadata(), rhs.isIncludeCustomMetadata()) &&
                internalEqualityCheck(this.getPassword(), rhs.getPassword()) &&
                internalEqualityCheck(this.getMaxVersions(), rhs.getMaxVersions()));
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getDocumentId() {
        return documentId;
    }

    public java.util.List<String> getExclude() {
        return exclude;
    }

    public String getInclude() {
        return include;
    }

    public String getMarker() {
        return marker;
    }

    public String getMaxVersions() {
        return maxVersions;
    }

    public String getPassword() {
        return password;
    }

    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode takes the arguments in this fixed order, multiplying the running value
        // by 31 before adding each element's hash (0 for null). The booleans box to Boolean, whose
        // hash is 1231 for true and 1237 for false, so reordering the arguments changes every
        // hash.
        return internalHashCodeCompute(classNameHashCode, getMarker(), getAuthenticationToken(), getInclude(), isIncludeDrafts(), getDocumentId(), getExclude(), isIncludeCustomMetadata(), getPassword(), getMaxVersions());
    }

    public boolean isIncludeCustomMetadata() {
        return includeCustomMetadata;
    }

    public boolean isIncludeDrafts() {
        return includeDrafts;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setExclude(java.util.List<String> exclude) {
        // Stores the reference without copying; null clears the field.
        this.exclude = exclude;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public void setIncludeCustomMetadata(boolean includeCustomMetadata) {
        this.includeCustomMetadata = includeCustomMetadata;
    }

    public void setIncludeDrafts(boolean includeDrafts) {
        this.includeDrafts = includeDrafts;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setMaxVersions(String maxVersions) {
        this.maxVersions = maxVersions;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Implementation of the builder pattern for a {@link GetDocumentRequest}. Use the {@code with} methods to configure the
     * builder and then use {@link #build()} to generate the desired object.
     */
    public static class Builder {

        protected String authenticationToken;
        protected String documentId;
        protected java.util.List<String> exclude;
        protected String include;
        /**
         * Primitive flags start false, matching the instance defaults, so an unconfigured builder
         * never sets them to true.
         */
        protected boolean includeCustomMetadata;
        protected boolean includeDrafts;
        protected String marker;
        protected String maxVersions;
        protected String password;

        /**
         * Constructs a new {@link GetDocumentRequest}. The default implementation creates a new object and then
         * {@link #populate(GetDocumentRequest) populates} it with values from this builder.
         *
         * @return a new {@link GetDocumentRequest} object base on this builder's current state.
         */
        public GetDocumentRequest build() {
            // Creates a fresh instance per call and leaves builder state intact, so repeated
            // build() calls yield equal but separate objects that share the same exclude list
            // reference.
            final GetDocumentRequest result = new GetDocumentRequest();
            populate(result);
            return result;
        }

        /**
         * Sets the values of this builder on a {@link GetDocumentRequest}. Used by {@link #build()}.
         *
         * @param result A {@link GetDocumentRequest} to populate. Typically created via {@link #build()}.
         */
        public void populate(GetDocumentRequest result) {
            // All nine setters run unconditionally, so populating an existing instance overwrites
            // every field, putting null in strings and false in flags wherever the builder holds
            // defaults.
            result.setMarker(marker);
            result.setAuthenticationToken(authenticationToken);
            result.setInclude(include);
            result.setIncludeDrafts(includeDrafts);
            result.setDocumentId(documentId);
            result.setExclude(exclude);
            result.setIncludeCustomMetadata(includeCustomMetadata);
            result.setPassword(password);
            result.setMaxVersions(maxVersions);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withExclude(java.util.List<String> exclude) {
            this.exclude = exclude;
            return this;
        }

        public Builder withInclude(String include) {
            this.include = include;
            return this;
        }

        /**
         * Each with-method stores its argument and returns this for chaining; the last call for a
         * field wins.
         */
        public Builder withIncludeCustomMetadata(boolean includeCustomMetadata) {
            this.includeCustomMetadata = includeCustomMetadata;
            return this;
        }

        public Builder withIncludeDrafts(boolean includeDrafts) {
            this.includeDrafts = includeDrafts;
            return this;
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withMaxVersions(String maxVersions) {
            this.maxVersions = maxVersions;
            return this;
        }

        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }
    }
}
