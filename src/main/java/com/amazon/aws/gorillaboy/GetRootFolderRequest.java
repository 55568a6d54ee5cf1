/*
 * Carries the parameters for fetching a root folder: an authentication token, sort order and key,
 * a draft flag, exclude and attribute lists, and a type, all stored as given with no checks.
 * equals, hashCode and compareTo walk the same seven fields in one fixed sequence: token, order,
 * includeDrafts, sortBy, exclude, attributes, type. The nested Builder gathers values through
 * chained with-calls and copies them onto a new instance in build() via the setters, so a built
 * request and one filled by hand with the same values are equal.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetRootFolderRequest implements Comparable<GetRootFolderRequest> {
    /**
     * Evaluated once when the class loads; mixing it into hashCode() gives this type its own
     * starting hash, taken from the class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetRootFolderRequest");
    private List<String> attributes;
    private String authenticationToken;
    private List<String> exclude;
    /**
     * A primitive, so unlike the other fields it is never null; it defaults to false here and in
     * the Builder.
     */
    private boolean includeDrafts;
    private String order;
    private String sortBy;
    private String type;

    /**
     * Returns at the first field that differs, in the same order as equals; a null field sorts
     * before a non-null one, and a null argument yields -1. A request with token "a" thus sorts
     * before one with token "b" whatever its other fields hold.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetRootFolderRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int comparison;

        java.lang.String myAuthenticationToken = getAuthenticationToken();
        java.lang.String otherAuthenticationToken = other.getAuthenticationToken();
        // Identical references, including two nulls, skip straight to the next field.
        if (myAuthenticationToken != otherAuthenticationToken) {
            if (myAuthenticationToken == null) {
                return -1;
            } else if (otherAuthenticationToken == null) {
                return 1;
            }
            comparison = myAuthenticationToken.compareTo(otherAuthenticationToken);
            if (comparison != 0) {
                return comparison;
            }
        }

        java.lang.String myOrder = getOrder();
        java.lang.String otherOrder = other.getOrder();
        if (myOrder != otherOrder) {
            if (myOrder == null) {
                return -1;
            } else if (otherOrder == null) {
                return 1;
            }
            comparison = myOrder.compareTo(otherOrder);
            if (comparison != 0) {
                return comparison;
            }
        }

        // false sorts before true, the same order as Boolean.compareTo; equal flags fall through
        // to sortBy.
        if (!isIncludeDrafts() && other.isIncludeDrafts()) {
            return -1;
        } else if (isIncludeDrafts() && !other.isIncludeDrafts()) {
            return 1;
        }

        java.lang.String mySortBy = getSortBy();
        java.lang.String otherSortBy = other.getSortBy();
        if (mySortBy != otherSortBy) {
            if (mySortBy == null) {
                return -1;
            } else if (otherSortBy == null) {
                return 1;
            }
            comparison = mySortBy.compareTo(otherSortBy);
            if (comparison != 0) {
                return comparison;
            }
        }

        List<String> myExclude = getExclude();
        List<String> otherExclude = other.getExclude();
        if (myExclude != otherExclude) {
            if (myExclude == null) {
                return -1;
            } else if (otherExclude == null) {
                return 1;
            }
            // ArrayList and the other standard List types do not implement Comparable, so the hash
            // branch normally runs; it is entered only when the lists are unequal by List.equals.
            if (myExclude instanceof java.lang.Comparable) {
                comparison = ((java.lang.Comparable<List<String>>) myExclude).compareTo(otherExclude);
                if (comparison != 0) {
                    return comparison;
                }
            } else if (!myExclude.equals(otherExclude)) {
                // With exclude hashes of -5 here and 12 there, this request sorts first; unequal
                // lists with equal hashes let comparison go on to attributes.
                int myHash = myExclude.hashCode();
                int otherHash = otherExclude.hashCode();
                if (myHash < otherHash) {
                    return -1;
                } else if (myHash > otherHash) {
                    return 1;
                }
            }
        }

        List<String> myAttributes = getAttributes();
        List<String> otherAttributes = other.getAttributes();
        // Attributes follow the same null, Comparable and hash rules as exclude.
        if (myAttributes != otherAttributes) {
            if (myAttributes == null) {
                return -1;
            } else if (otherAttributes == null) {
                return 1;
            }
            if (myAttributes instanceof java.lang.Comparable) {
                comparison = ((java.lang.Comparable<List<String>>) myAttributes).compareTo(otherAttributes);
                if (comparison != 0) {
                    return comparison;
                }
            } else if (!myAttributes.equals(otherAttributes)) {
                int myHash = myAttributes.hashCode();
                int otherHash = otherAttributes.hashCode();
                if (myHash < otherHash) {
                    return -1;
                } else if (myHash > otherHash) {
                    return 1;
                }
            }
        }

        java.lang.String myType = getType();
        java.lang.String otherType = other.getType();
        if (myType != otherType) {
            if (myType == null) {
                return -1;
            } else if (otherType == null) {
                return 1;
            }
            comparison = myType.compareTo(otherType);
            if (comparison != 0) {
                return comparison;
            }
        }

        // Reached only when every field matched by reference, compareTo or list hash.
        return 0;
    }

    /**
     * Each call returns a separate empty Builder, so builders share no state.
     */
    public static GetRootFolderRequest.Builder builder() {
        return new GetRootFolderRequest.Builder();
    }

    /**
     * Two nulls are equal, a null and a non-null are not, and otherwise the left value's equals
     * decides.
     */
    private static boolean internalEqualityCheck(java.lang.Object lhs, java.lang.Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Follows Arrays.hashCode: start at 1, then result = 31 * result + element hash for each
     * argument, with null counting as 0 and int overflow wrapping.
     */
    private static int internalHashCodeCompute(java.lang.Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Return true if the argument is an instance of the same type, and has
     * identical individual parts as this object.
     */
    @Override
    public boolean equals(final java.lang.Object other) {
        // Also false for null, since instanceof never matches null.
        if (!(other instanceof GetRootFolderRequest)) {
            return false;
        }
        GetRootFolderRequest that = (GetRootFolderRequest)other;
        // isIncludeDrafts() is boxed to Boolean here, so the flags compare by value through
        // Boolean.equals.
        return (internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken())
            && internalEqualityCheck(this.getOrder(), that.getOrder())
            && internalEqualityCheck(this.isIncludeDrafts(), that.isIncludeDrafts())
            && internalEqualityCheck(this.getSortBy(), that.getSortBy())
            && internalEqualityCheck(this.getExclude(), that.getExclude())
            && internalEqualityCheck(this.getAttributes(), that.getAttributes())
            && internalEqualityCheck(this.getType(), that.getType()));
    }

    /**
     * @return A list of attributes.
     */
    public List<String> getAttributes() {
        return attributes;
    }

    /**
     * @return The authentication token of a user.
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * @return A list of values to exclude.
     */
    public List<String> getExclude() {
        return exclude;
    }

    /**
     * @return The order for the results.
     */
    public String getOrder() {
        return order;
    }

    /**
     * @return The sorting criteria.
     */
    public String getSortBy() {
        return sortBy;
    }

    /**
     * @return The folder type.
     */
    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // The boxed flag adds Boolean.hashCode, 1231 for true or 1237 for false, so two requests
        // that differ only in includeDrafts always hash differently: the gap of 6 is only
        // multiplied by 31 afterwards, which never brings it to 0 modulo 2 to the 32.
        return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getOrder(), this.isIncludeDrafts(), this.getSortBy(), this.getExclude(), this.getAttributes(),
            this.getType());
    }

    /**
     * @return Flag to include the drafts.
     */
    public boolean isIncludeDrafts() {
        return includeDrafts;
    }

    /**
     * <p>A list of attributes.</p>
     */

    public void setAttributes(List<String> attributes) {
        // Stores the caller's list reference as is; later changes to that list alter equals,
        // hashCode and compareTo results.
        this.attributes = attributes;
    }

    /**
     * <p>The authentication token of a user.</p>
     */

    public void setAuthenticationToken(java.lang.String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * <p>A list of values to exclude.</p>
     */

    public void setExclude(List<String> exclude) {
        this.exclude = exclude;
    }

    /**
     * <p>Flag to include the drafts.</p>
     */

    public void setIncludeDrafts(boolean includeDrafts) {
        this.includeDrafts = includeDrafts;
    }

    /**
     * <p>The order for the results.</p>
     */

    public void setOrder(java.lang.String order) {
        this.order = order;
    }

    /**
     * <p>The sorting criteria.</p>
     */

    public void setSortBy(java.lang.String sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * <p>The folder type.</p>
     */

    public void setType(java.lang.String type) {
        this.type = type;
    }

    /**
     * Builder class for creating new instances of
     * <a>GetRootFolderRequest</a>
     */
    public static class Builder {
        /**
         * Each mirrors the request field of the same name; unset ones reach the request as null,
         * or false for includeDrafts.
         */
        protected List<String> attributes;
        protected String authenticationToken;
        protected List<String> exclude;
        protected boolean includeDrafts;
        protected String order;
        protected String sortBy;
        protected String type;


        public Builder() {

        }

        /**
         * @return New instance of <a>GetRootFolderRequest</a> created using
         * the Builder
         */
        public GetRootFolderRequest build() {
            // A new request per call, so building twice gives two objects that still share the
            // same list references.
            GetRootFolderRequest built = new GetRootFolderRequest();
            populate(built);
            return built;
        }

        /**
         * Sets all seven fields, so applying it to an existing request overwrites every value,
         * unset ones with null or false.
         */
        public void populate(GetRootFolderRequest built) {
            built.setAuthenticationToken(this.authenticationToken);
            built.setOrder(this.order);
            built.setIncludeDrafts(this.includeDrafts);
            built.setSortBy(this.sortBy);
            built.setExclude(this.exclude);
            built.setAttributes(this.attributes);
            built.setType(this.type);
        }
    
        /**
         * <p>A list of attributes.</p>
         */
        public GetRootFolderRequest.Builder withAttributes(List<String> attributes) {
            // Returns this builder for chaining; a repeat call replaces the earlier list.
            this.attributes = attributes;
            return this;
        }

        /**
         * <p>The authentication token of a user.</p>
         */
        public GetRootFolderRequest.Builder withAuthenticationToken(java.lang.String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * <p>A list of values to exclude.</p>
         */
        public GetRootFolderRequest.Builder withExclude(List<String> exclude) {
            this.exclude = exclude;
            return this;
        }

        /**
         * <p>Flag to include the drafts.</p>
         */
        public GetRootFolderRequest.Builder withIncludeDrafts(boolean includeDrafts) {
            // Overwrites any earlier value; this flag has no unset state.
            this.includeDrafts = includeDrafts;
            return this;
        }

        /**
         * <p>The order for the results.</p>
         */
        public GetRootFolderRequest.Builder withOrder(java.lang.String order) {
            this.order = order;
            return this;
        }

        /**
         * <p>The sorting criteria.</p>
         */
        public GetRootFolderRequest.Builder withSortBy(java.lang.String sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        /**
         * <p>The folder type.</p>
         */
        public GetRootFolderRequest.Builder withType(java.lang.String type) {
            this.type = type;
            return this;
        }
    }
}
