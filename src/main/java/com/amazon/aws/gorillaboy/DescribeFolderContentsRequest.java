package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Mutable request for one page of a folder's contents. Nine fields are covered in the same order
 * by compareTo, equals, hashCode and Builder.populate. That order is not the declaration order, so
 * a new field has to be placed consistently in all four.
 */
public class DescribeFolderContentsRequest implements Comparable<DescribeFolderContentsRequest> {
    
    /**
     * Class-name seed for hashCode, evaluated once at class load.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeFolderContentsRequest");

    /**
     * The token for authentication.
     */
    private String authenticationToken;

    /**
     * The ID of the folder.
     */
    private String folderId;

    /**
     * What to include in the results.
     */
    private String include;

    /**
     * Whether to include drafts.
     */
    private boolean includeDrafts;

    /**
     * The maximum number of items to return.
     */
    private Integer limit;

    /**
     * The marker for the next set of results.
     */
    private String marker;

    /**
     * The order of the results.
     */
    private String order;

    /**
     * The sorting criteria.
     */
    private String sort;

    /**
     * The type of items.
     */
    private String type;

    /**
     * Orders by includeDrafts, sort, folderId, order, authenticationToken, limit, include, type,
     * then marker. The first differing field decides.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated DescribeFolderContentsRequest other) {
        // A null argument sorts after this instance rather than raising an exception.
        if (other == null) {
            return -1;
        }
        // The same instance is equal to itself without reading any field.
        if (other == this) {
            return 0;
        }

        {
            boolean thisIncludeDrafts = this.isIncludeDrafts();
            boolean otherIncludeDrafts = other.isIncludeDrafts();
            // false sorts before true, so requests without drafts come first.
            if (!thisIncludeDrafts && otherIncludeDrafts) {
                return -1;
            } else if (thisIncludeDrafts && !otherIncludeDrafts) {
                return 1;
            }
        }

        String thisSort = this.getSort();
        String otherSort = other.getSort();
        // Reference check on strings: both null or the same object moves to the next field. A null
        // sorts before any non-null string, and this rule repeats for each field below.
        if (thisSort != otherSort) {
            if (thisSort == null) {
                return -1;
            }
            if (otherSort == null) {
                return 1;
            }
    
            // Case-sensitive lexicographic order by UTF-16 code unit. For example "Name" sorts
            // before "date" because uppercase letters have lower code units.
            int result = thisSort.compareTo(otherSort);
            if (result != 0) {
                return result;
            }
        }

        String thisFolderId = this.getFolderId();
        String otherFolderId = other.getFolderId();
        if (thisFolderId != otherFolderId) {
            if (thisFolderId == null) {
                return -1;
            }
            if (otherFolderId == null) {
                return 1;
            }
    
            int result = thisFolderId.compareTo(otherFolderId);
            if (result != 0) {
                return result;
            }
        }

        String thisOrder = this.getOrder();
        String otherOrder = other.getOrder();
        if (thisOrder != otherOrder) {
            if (thisOrder == null) {
                return -1;
            }
            if (otherOrder == null) {
                return 1;
            }
    
            int result = thisOrder.compareTo(otherOrder);
            if (result != 0) {
                return result;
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
    
            int result = thisAuthenticationToken.compareTo(otherAuthenticationToken);
            if (result != 0) {
                return result;
            }
        }

        Integer thisLimit = this.getLimit();
        Integer otherLimit = other.getLimit();
        // Integer objects are compared by reference, so two separately boxed equal limits reach
        // compareTo, get 0, and fall through to include.
        if (thisLimit != otherLimit) {
            if (thisLimit == null) {
                return -1;
            }
            if (otherLimit == null) {
                return 1;
            }
    
            // Integer.compareTo compares the values directly and does not subtract, so extremes
            // such as Integer.MIN_VALUE against 1 still give a negative result.
            int result = thisLimit.compareTo(otherLimit);
            if (result != 0) {
                return result;
            }
        }

        String thisInclude = this.getInclude();
        String otherInclude = other.getInclude();
        if (thisInclude != otherInclude) {
            if (thisInclude == null) {
                return -1;
            }
            if (otherInclude == null) {
                return 1;
            }
    
            int result = thisInclude.compareTo(otherInclude);
            if (result != 0) {
                return result;
            }
        }

        String thisType = this.getType();
        String otherType = other.getType();
        if (thisType != otherType) {
            if (thisType == null) {
                return -1;
            }
            if (otherType == null) {
                return 1;
            }
    
            int result = thisType.compareTo(otherType);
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

        // All nine fields matched, which agrees with equals for the same pair.
        return 0;
    }

    /**
     * Create a new instance of {@link DescribeFolderContentsRequest.Builder} to construct an instance of this class.
     *
     * <p>A simple example that demonstrates a call to construct instances of this class:</p>
     * 
     * <blockquote><pre>
     * import com.amazon.aws.gorillaboy.DescribeFolderContentsRequest;
     * 
     * {@code DescribeFolderContentsRequest myInstance = DescribeFolderContentsRequest.builder().build();}
     * </pre></blockquote>
     *
     * @return an empty {@link DescribeFolderContentsRequest.Builder} instance to construct a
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
     * The result depends on argument order, and null arguments contribute 0.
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
        // instanceof is false for null, so equals(null) returns false.
        if (!(anObject instanceof DescribeFolderContentsRequest)) {
            return false;
        }

        DescribeFolderContentsRequest that = (DescribeFolderContentsRequest)anObject;

        // The fields are checked in the same order as compareTo. The chain stops at the first
        // mismatch.
        return true
                && internalEqualityCheck(this.isIncludeDrafts(), that.isIncludeDrafts())
                && internalEqualityCheck(this.getSort(), that.getSort())
                && internalEqualityCheck(this.getFolderId(), that.getFolderId())
                && internalEqualityCheck(this.getOrder(), that.getOrder())
                && internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken())
                && internalEqualityCheck(this.getLimit(), that.getLimit())
                && internalEqualityCheck(this.getInclude(), that.getInclude())
                && internalEqualityCheck(this.getType(), that.getType())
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
     * The ID of the folder.
     *
     * @return The ID of the folder.
     */
    public String getFolderId() {
        return this.folderId;
    }

    /**
     * What to include in the results.
     *
     * @return What to include in the results.
     */
    public String getInclude() {
        return this.include;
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

    /**
     * The order of the results.
     *
     * @return The order of the results.
     */
    public String getOrder() {
        return this.order;
    }

    /**
     * The sorting criteria.
     *
     * @return The sorting criteria.
     */
    public String getSort() {
        return this.sort;
    }

    /**
     * The type of items.
     *
     * @return The type of items.
     */
    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // includeDrafts is autoboxed, contributing 1231 for true and 1237 for false. The field set
        // matches equals, so equal requests always hash alike.
        return internalHashCodeCompute(
            classNameHashCode,
            this.isIncludeDrafts(),
            this.getSort(),
            this.getFolderId(),
            this.getOrder(),
            this.getAuthenticationToken(),
            this.getLimit(),
            this.getInclude(),
            this.getType(),
            this.getMarker());
    }

    /**
     * Whether to include drafts.
     *
     * @return Whether to include drafts.
     */
    public boolean isIncludeDrafts() {
        return this.includeDrafts;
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
     * The ID of the folder.
     *
     * @param folderId The ID of the folder.
     */
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * What to include in the results.
     *
     * @param include What to include in the results.
     */
    public void setInclude(String include) {
        this.include = include;
    }

    /**
     * Whether to include drafts.
     *
     * @param includeDrafts Whether to include drafts.
     */
    public void setIncludeDrafts(boolean includeDrafts) {
        this.includeDrafts = includeDrafts;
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
     * The order of the results.
     *
     * @param order The order of the results.
     */
    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * The sorting criteria.
     *
     * @param sort The sorting criteria.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * The type of items.
     *
     * @param type The type of items.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builder implementation for helping to construct instances of {@link DescribeFolderContentsRequest}.
     */
    public static class Builder {
    
        /**
         * The token for authentication.
         */
        protected String authenticationToken;
    
        /**
         * The ID of the folder.
         */
        protected String folderId;
    
        /**
         * What to include in the results.
         */
        protected String include;
    
        /**
         * Whether to include drafts.
         */
        protected boolean includeDrafts;
    
        /**
         * The maximum number of items to return.
         */
        protected Integer limit;
    
        /**
         * The marker for the next set of results.
         */
        protected String marker;
    
        /**
         * The order of the results.
         */
        protected String order;
    
        /**
         * The sorting criteria.
         */
        protected String sort;
    
        /**
         * The type of items.
         */
        protected String type;
    
        /**
         * Creates a new {@link DescribeFolderContentsRequest} instance
         * with the same attribute values as this {@link Builder}.
         *
         * <p>This method may be invoked multiple times on the same {@link Builder} instance to construct many
         * {@link DescribeFolderContentsRequest} instances with different attribute values.</p>
         *
         * @return
         *         A newly created, fully-initialized instance of {@link DescribeFolderContentsRequest}.
         */
        public DescribeFolderContentsRequest build() {
            // A fresh instance on every call lets one builder be reused. Instances already built
            // keep their values when the builder changes.
            final DescribeFolderContentsRequest result = new DescribeFolderContentsRequest();
            populate(result);
            return result;
        }
    
        /**
         * Populates all attributes of the specified {@link DescribeFolderContentsRequest} instance to match the
         * attribute values of this {@link Builder}.
         *
         * @param instance
         *        The {@link DescribeFolderContentsRequest} instance to populate.
         */
        public void populate(DescribeFolderContentsRequest instance) {
            // Every field is written, nulls included, so populating an existing instance replaces
            // all of its values.
            instance.setIncludeDrafts(this.includeDrafts);
            instance.setSort(this.sort);
            instance.setFolderId(this.folderId);
            instance.setOrder(this.order);
            instance.setAuthenticationToken(this.authenticationToken);
            instance.setLimit(this.limit);
            instance.setInclude(this.include);
            instance.setType(this.type);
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
         * The ID of the folder.
         *
         * @param folderId The ID of the folder.
         * @return This builder instance.
         */
        public Builder withFolderId(String folderId) {
            this.folderId = folderId;
            return this;
        }
    
        /**
         * What to include in the results.
         *
         * @param include What to include in the results.
         * @return This builder instance.
         */
        public Builder withInclude(String include) {
            this.include = include;
            return this;
        }
    
        /**
         * Whether to include drafts.
         *
         * @param includeDrafts Whether to include drafts.
         * @return This builder instance.
         */
        public Builder withIncludeDrafts(boolean includeDrafts) {
            this.includeDrafts = includeDrafts;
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
         * The order of the results.
         *
         * @param order The order of the results.
         * @return This builder instance.
         */
        public Builder withOrder(String order) {
            this.order = order;
            return this;
        }
    
        /**
         * The sorting criteria.
         *
         * @param sort The sorting criteria.
         * @return This builder instance.
         */
        public Builder withSort(String sort) {
            this.sort = sort;
            return this;
        }
    
        /**
         * The type of items.
         *
         * @param type The type of items.
         * @return This builder instance.
         */
        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    
    }

}
