/*
 * Holds five optional request settings (authentication token, exclude list, order, sortBy and
 * type) in mutable fields with plain getters and setters. A nested Builder gathers the same values
 * through chained with-methods, and build() copies them onto a new instance through populate.
 * equals and hashCode cover all five fields, and compareTo orders instances field by field with
 * null sorting before non-null. No value is validated or copied, so whatever a caller passes, null
 * included, is stored as given.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetDocumentCollectionRequest
 implements Comparable<GetDocumentCollectionRequest> {

    /**
     * Equals Arrays.hashCode of a one-element array holding the qualified class name, that is 31
     * plus that string's hash; hashCode mixes it in first.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentCollectionRequest");
    private String authenticationToken;
    /**
     * Holds the caller's list itself, so later changes to that list alter the results of equals,
     * hashCode and compareTo.
     */
    private java.util.List<String> exclude;
    private String order;
    private String sortBy;
    private String type;

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less than,
     * equal to, or greater than the specified object.
     */
    @Deprecated @Override
    public int compareTo(@Deprecated GetDocumentCollectionRequest other) {
         // A null argument sorts after this object, so the result is -1 rather than an exception.
         if (other == null)
             return -1;
         if (other == this)
            return 0;
        //compare authenticationToken
        {
            // Fields are checked in a fixed order (token, exclude, order, sortBy, type) and the
            // first difference decides. Example: tokens "a" and "b" give "a".compareTo("b") = -1,
            // and the later fields are never read.
            Comparable<String>lhsAuthenticationToken = this.getAuthenticationToken();
            String rhsAuthenticationToken = other.getAuthenticationToken();
            // This tests reference inequality. Both null or the same string counts as a tie, while
            // distinct but equal strings reach compareTo, get 0 and fall through to the next
            // field.
            if (lhsAuthenticationToken != rhsAuthenticationToken) {
                // Null sorts before any non-null value, here and in each String field below.
                if (lhsAuthenticationToken == null)
                    return -1;
                if (rhsAuthenticationToken == null)
                    return 1;

                final int authenticationTokenCompareValue = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
                if (authenticationTokenCompareValue != 0)
                    return authenticationTokenCompareValue;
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
                // Comparable; otherwise unequal lists are ordered by hashCode, not by content.
                if (lhsExclude instanceof Comparable) {
                    final int excludeComparisonValue = ((Comparable<java.util.List<String>>)lhsExclude).compareTo(rhsExclude);
                    if (excludeComparisonValue != 0)
                        return excludeComparisonValue;
                } else if (!lhsExclude.equals(rhsExclude)) {
                    // Example: hash codes 5 and 9 give -1. Unequal lists that share a hash code
                    // count as tied, and the order, sortBy and type fields decide.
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

        //compare order
        {
            Comparable<String>lhsOrder = this.getOrder();
            String rhsOrder = other.getOrder();
            if (lhsOrder != rhsOrder) {
                if (lhsOrder == null)
                    return -1;
                if (rhsOrder == null)
                    return 1;

                final int orderCompareValue = lhsOrder.compareTo(rhsOrder);
                if (orderCompareValue != 0)
                    return orderCompareValue;
            }
        }

        //compare sortBy
        {
            Comparable<String>lhsSortBy = this.getSortBy();
            String rhsSortBy = other.getSortBy();
            if (lhsSortBy != rhsSortBy) {
                if (lhsSortBy == null)
                    return -1;
                if (rhsSortBy == null)
                    return 1;

                final int sortByCompareValue = lhsSortBy.compareTo(rhsSortBy);
                if (sortByCompareValue != 0)
                    return sortByCompareValue;
            }
        }

        //compare type
        {
            Comparable<String>lhsType = this.getType();
            String rhsType = other.getType();
            if (lhsType != rhsType) {
                if (lhsType == null)
                    return -1;
                if (rhsType == null)
                    return 1;

                final int typeCompareValue = lhsType.compareTo(rhsType);
                if (typeCompareValue != 0)
                    return typeCompareValue;
            }
        }

        // Reached only after all five fields tied under the rules above.
        return 0;
    }

    /**
     * Constructs a new Builder object that can be used to create a {@link GetDocumentCollectionRequest}.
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
        // instanceof is false for null, so equals(null) returns false; subclasses pass this check.
        if (!(other instanceof GetDocumentCollectionRequest))
            return false;

        final GetDocumentCollectionRequest rhs = (GetDocumentCollectionRequest) other;
        // Uses the same field order as compareTo, and the && chain stops at the first mismatch.
        return (internalEqualityCheck(this.getAuthenticationToken(), rhs.getAuthenticationToken()) &&
                internalEqualityCheck(this.getExclude(), rhs.getExclude()) &&
                internalEqualityCheck(this.getOrder(), rhs.getOrder()) &&
                internalEqualityCheck(this.getSortBy(), rhs.getSortBy()) &&
                internalEqualityCheck(this.getType(), rhs.getType()));
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public java.util.List<String> getExclude() {
        return exclude;
    }

    public String getOrder() {
        return order;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getType() {
        return type;
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds that element's
     * hash (0 for null), so argument order changes the result.
     */
    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // The constant is boxed to Integer and placed first. The exclude list contributes its own
        // hashCode, so mutating it changes this object's hash while it may sit in a hash-based
        // collection.
        return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getExclude(), getOrder(), getSortBy(), getType());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setExclude(java.util.List<String> exclude) {
        this.exclude = exclude;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Implementation of the builder pattern for a {@link GetDocumentCollectionRequest}. Use the {@code with} methods to
     * configure the builder and then use {@link #build()} to generate the desired object.
     */
    public static class Builder {

        /**
         * Values start null and persist across build() calls, so one builder can produce several
         * instances that share the same exclude list reference.
         */
        protected String authenticationToken;
        protected java.util.List<String> exclude;
        protected String order;
        protected String sortBy;
        protected String type;

        /**
         * Constructs a new {@link GetDocumentCollectionRequest}. The default implementation creates a new object and then
         * {@link #populate(GetDocumentCollectionRequest) populates} it with values from this builder.
         *
         * @return a new {@link GetDocumentCollectionRequest} object base on this builder's current state.
         */
        public GetDocumentCollectionRequest build() {
            // Delegates to populate, which is public and non-final, so a Builder subclass can
            // override it to set more values.
            final GetDocumentCollectionRequest result = new GetDocumentCollectionRequest();
            populate(result);
            return result;
        }

        /**
         * Sets the values of this builder on a {@link GetDocumentCollectionRequest}. Used by {@link #build()}.
         *
         * @param result A {@link GetDocumentCollectionRequest} to populate. Typically created via {@link #build()}.
         */
        public void populate(GetDocumentCollectionRequest result) {
            // Every field is copied unconditionally, so populating an existing instance overwrites
            // all five values, with null wherever the builder holds none.
            result.setAuthenticationToken(authenticationToken);
            result.setExclude(exclude);
            result.setOrder(order);
            result.setSortBy(sortBy);
            result.setType(type);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withExclude(java.util.List<String> exclude) {
            // Each with-method stores its argument and returns this for chaining; the last call
            // for a field wins.
            this.exclude = exclude;
            return this;
        }

        public Builder withOrder(String order) {
            this.order = order;
            return this;
        }

        public Builder withSortBy(String sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }
}
