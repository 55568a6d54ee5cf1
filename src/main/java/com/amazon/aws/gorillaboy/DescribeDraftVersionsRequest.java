package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Mutable request holding one page query for draft versions. equals, hashCode, compareTo and
 * Builder.populate all cover the same four fields (limit, onlyReverts, authenticationToken,
 * marker), so a new field must be added to all four to keep them in step.
 */
public class DescribeDraftVersionsRequest implements Comparable<DescribeDraftVersionsRequest> {
    
    /**
     * Hash of the fully qualified class name, computed once at class load. It seeds hashCode so
     * that instances of the other request and response classes with matching field values still
     * tend to hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeDraftVersionsRequest");

    /**
     * The token for authentication.
     */
    private String authenticationToken;

    /**
     * The maximum number of items to return.
     */
    private Integer limit;

    /**
     * The marker for the next set of results.
     */
    private String marker;

    /**
     * Whether to return only reverts.
     */
    private boolean onlyReverts;

    /**
     * Orders by limit, then onlyReverts, then authenticationToken, then marker. The first field
     * that differs decides, and later fields are not read.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated DescribeDraftVersionsRequest other) {
        // A null argument sorts after this instance instead of raising an exception.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        Integer thisLimit = this.getLimit();
        Integer otherLimit = other.getLimit();
        // Integer is compared by reference here, so two separately boxed equal values (for example
        // two Integer objects holding 500) still reach compareTo, which returns 0 and passes on to
        // the next field. Both null, or the same object, skips straight on.
        if (thisLimit != otherLimit) {
            // A null field sorts before any non-null value, in this and every following field
            // block.
            if (thisLimit == null) {
                return -1;
            }
            if (otherLimit == null) {
                return 1;
            }
    
            int result = thisLimit.compareTo(otherLimit);
            if (result != 0) {
                return result;
            }
        }

        {
            boolean thisOnlyReverts = this.isOnlyReverts();
            boolean otherOnlyReverts = other.isOnlyReverts();
            // false sorts before true.
            if (!thisOnlyReverts && otherOnlyReverts) {
                return -1;
            } else if (thisOnlyReverts && !otherOnlyReverts) {
                return 1;
            }
        }

        String thisAuthenticationToken = this.getAuthenticationToken();
        String otherAuthenticationToken = other.getAuthenticationToken();
        if (thisAuthenticationToken != otherAuthenticationToken) {
            if (thisAuthenticationToken == null) {
                return -1;
            }
            if (otherAuthenticationToken == null) {
                return 1;
            }
    
            // String.compareTo orders lexicographically by UTF-16 code unit and is case-sensitive,
            // so "Z" sorts before "a".
            int result = thisAuthenticationToken.compareTo(otherAuthenticationToken);
            if (result != 0) {
                return result;
            }
        }

        String thisMarker = this.getMarker();
        String otherMarker = other.getMarker();
        if (thisMarker != otherMarker) {
            if (thisMarker == null) {
                return -1;
            }
            if (otherMarker == null) {
                return 1;
            }
    
            int result = thisMarker.compareTo(otherMarker);
            if (result != 0) {
                return result;
            }
        }

        // Every field matched, which agrees with equals returning true for the same pair.
        return 0;
    }

    /**
     * Create a new instance of {@link DescribeDraftVersionsRequest.Builder} to construct an instance of this class.
     *
     * <p>A simple example that demonstrates a call to construct instances of this class:</p>
     * 
     * <blockquote><pre>
     * import com.amazon.aws.gorillaboy.DescribeDraftVersionsRequest;
     * 
     * {@code DescribeDraftVersionsRequest myInstance = DescribeDraftVersionsRequest.builder().build();}
     * </pre></blockquote>
     *
     * @return an empty {@link DescribeDraftVersionsRequest.Builder} instance to construct a
     * new data object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a null never equals a non-null value.
     */
    private static boolean internalEqualityCheck(Object a, Object b) {
        return ((a == b) || ((a != null) && a.equals(b)));
    }

    /**
     * Arrays.hashCode depends on argument order, and a null element contributes 0.
     */
    private static int internalHashCodeCompute(Object... a) {
        return Arrays.hashCode(a);
    }

    /**
     * <p>
     * Compares this object against some other object for equality. Returns true if and only if all of the
     * attributes of this object are equivalent to the same attributes in the other object.</p>
     * 
     * @return <code>true</code> if and only if the given object is equivalent to this object, <code>false</code>; otherwise.
     * @param anObject
     *        The object to compare this one.
     */
    @Override
    public boolean equals(Object anObject) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(anObject instanceof DescribeDraftVersionsRequest)) {
            return false;
        }

        DescribeDraftVersionsRequest that = (DescribeDraftVersionsRequest)anObject;

        // The leading true only lets every field line share the same form. The field order matches
        // hashCode and compareTo.
        return true
                && internalEqualityCheck(this.getLimit(), that.getLimit())
                && internalEqualityCheck(this.isOnlyReverts(), that.isOnlyReverts())
                && internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken())
                && internalEqualityCheck(this.getMarker(), that.getMarker());
    }

    /**
     * The token for authentication.
     *
     * @return The token for authentication.
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * The maximum number of items to return.
     *
     * @return The maximum number of items to return.
     */
    public Integer getLimit() {
        return this.limit;
    }

    /**
     * The marker for the next set of results.
     *
     * @return The marker for the next set of results.
     */
    public String getMarker() {
        return this.marker;
    }

    @Override
    public int hashCode() {
        // onlyReverts is autoboxed, and Boolean.hashCode gives 1231 for true and 1237 for false.
        // Two equal requests always get the same hash because the same fields are used as in
        // equals.
        return internalHashCodeCompute(
            classNameHashCode,
            this.getLimit(),
            this.isOnlyReverts(),
            this.getAuthenticationToken(),
            this.getMarker());
    }

    /**
     * Whether to return only reverts.
     *
     * @return Whether to return only reverts.
     */
    public boolean isOnlyReverts() {
        return this.onlyReverts;
    }

    /**
     * The token for authentication.
     *
     * @param authenticationToken The token for authentication.
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * The maximum number of items to return.
     *
     * @param limit The maximum number of items to return.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * The marker for the next set of results.
     *
     * @param marker The marker for the next set of results.
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Whether to return only reverts.
     *
     * @param onlyReverts Whether to return only reverts.
     */
    public void setOnlyReverts(boolean onlyReverts) {
        this.onlyReverts = onlyReverts;
    }

    /**
     * Builder implementation for helping to construct instances of {@link DescribeDraftVersionsRequest}.
     */
    public static class Builder {
    
        /**
         * The token for authentication.
         */
        protected String authenticationToken;
    
        /**
         * The maximum number of items to return.
         */
        protected Integer limit;
    
        /**
         * The marker for the next set of results.
         */
        protected String marker;
    
        /**
         * Whether to return only reverts.
         */
        protected boolean onlyReverts;
    
        /**
         * Creates a new {@link DescribeDraftVersionsRequest} instance
         * with the same attribute values as this {@link Builder}.
         *
         * <p>This method may be invoked multiple times on the same {@link Builder} instance to construct many
         * {@link DescribeDraftVersionsRequest} instances with different attribute values.</p>
         *
         * @return
         *         A newly created, fully-initialized instance of {@link DescribeDraftVersionsRequest}.
         */
        public DescribeDraftVersionsRequest build() {
            // Each call builds a fresh instance, so one builder can produce many requests.
            // Changing the builder afterwards does not alter requests already built.
            final DescribeDraftVersionsRequest result = new DescribeDraftVersionsRequest();
            populate(result);
            return result;
        }
    
        /**
         * Populates all attributes of the specified {@link DescribeDraftVersionsRequest} instance to match the
         * attribute values of this {@link Builder}.
         *
         * @param instance
         *        The {@link DescribeDraftVersionsRequest} instance to populate.
         */
        public void populate(DescribeDraftVersionsRequest instance) {
            // Every field is overwritten, nulls included. Populating an existing instance
            // therefore clears any value the builder does not hold.
            instance.setLimit(this.limit);
            instance.setOnlyReverts(this.onlyReverts);
            instance.setAuthenticationToken(this.authenticationToken);
            instance.setMarker(this.marker);
        }
    
        /**
         * The token for authentication.
         *
         * @param authenticationToken The token for authentication.
         * @return This builder instance.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }
    
        /**
         * The maximum number of items to return.
         *
         * @param limit The maximum number of items to return.
         * @return This builder instance.
         */
        public Builder withLimit(Integer limit) {
            this.limit = limit;
            return this;
        }
    
        /**
         * The marker for the next set of results.
         *
         * @param marker The marker for the next set of results.
         * @return This builder instance.
         */
        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }
    
        /**
         * Whether to return only reverts.
         *
         * @param onlyReverts Whether to return only reverts.
         * @return This builder instance.
         */
        public Builder withOnlyReverts(boolean onlyReverts) {
            this.onlyReverts = onlyReverts;
            return this;
        }
    
    }

}
