/*
 * Carries the parameters of a folder lookup as a mutable bean with a fluent Builder: two string
 * lists, two booleans and six strings. build creates an empty object, and populate pushes every
 * builder field through the matching setter, so builder fields that were never set arrive as null
 * or false. equals, hashCode and compareTo all walk the fields in one fixed order: maxItems,
 * marker, sortBy, exclude, includeCustomMetadata, includeDrafts, folderId, order,
 * authenticationToken, attributes. populate uses the same order. Reordering any of them changes
 * sort results and hash values, and the lists are stored by reference, so later edits to a
 * caller's list show through.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetFolderRequest implements Comparable<GetFolderRequest> {
    /**
     * Equals 31 plus the class name's String hash, because Arrays.hashCode runs over a one-element
     * array. hashCode places it first, so changing the name string changes every hash value.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFolderRequest");

    private List<String> attributes;

    private String authenticationToken;

    private List<String> exclude;

    private String folderId;

    private boolean includeCustomMetadata;

    private boolean includeDrafts;

    private String marker;

    private String maxItems;

    private String order;

    private String sortBy;

    /**
     * Mirrors the outer fields one for one. A boolean that is never set stays false rather than
     * being left unspecified.
     */
    public static class Builder {
        protected List<String> attributes;

        protected String authenticationToken;

        protected List<String> exclude;

        protected String folderId;

        protected boolean includeCustomMetadata;

        protected boolean includeDrafts;

        protected String marker;

        protected String maxItems;

        protected String order;

        protected String sortBy;

        /**
         * Each call returns a new request, so a builder can be reused, and the requests it builds
         * share any list references it holds.
         */
        public GetFolderRequest build() {
            GetFolderRequest built = new GetFolderRequest();
            populate(built);
            return built;
        }

        /**
         * Copies all ten fields unconditionally. Calling it on an existing request therefore
         * overwrites every value, replacing set fields with null or false where the builder holds
         * nothing.
         */
        public void populate(GetFolderRequest getfolderrequest) {
            getfolderrequest.setMaxItems(maxItems);
            getfolderrequest.setMarker(marker);
            getfolderrequest.setSortBy(sortBy);
            getfolderrequest.setExclude(exclude);
            getfolderrequest.setIncludeCustomMetadata(includeCustomMetadata);
            getfolderrequest.setIncludeDrafts(includeDrafts);
            getfolderrequest.setFolderId(folderId);
            getfolderrequest.setOrder(order);
            getfolderrequest.setAuthenticationToken(authenticationToken);
            getfolderrequest.setAttributes(attributes);
        }

        @Deprecated
        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withAttributes(List<String> attributes) {
            // Keeps the caller's list object itself, so changes made to that list after build are
            // visible in the request.
            this.attributes = attributes;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withAuthenticationToken(
                String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        @Deprecated
        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withExclude(List<String> exclude) {
            this.exclude = exclude;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withFolderId(String folderId) {
            this.folderId = folderId;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withIncludeCustomMetadata(
                boolean includeCustomMetadata) {
            this.includeCustomMetadata = includeCustomMetadata;
            return this;
        }

        @Deprecated
        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withIncludeDrafts(boolean includeDrafts) {
            this.includeDrafts = includeDrafts;
            return this;
        }

        @Deprecated
        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        @Deprecated
        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withMaxItems(String maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        @Deprecated
        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withOrder(String order) {
            this.order = order;
            return this;
        }

        @Deprecated
        public com.amazon.aws.gorillaboy.GetFolderRequest.Builder withSortBy(String sortBy) {
            this.sortBy = sortBy;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetFolderRequest other) {
        // A null argument returns -1, ranking this object first, instead of raising an exception.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // The first field that differs decides the result. String fields compare by
        // String.compareTo, which is lexicographic, so a maxItems of "10" sorts before "9" because
        // '1' is less than '9'.
        Comparable thisValue = getMaxItems();
        String other_maxItems = other.getMaxItems();
        // The identity test skips the field when both sides are the same object or both are null.
        // Otherwise a null on this side sorts first and a null on the other side sorts last.
        if (thisValue != other_maxItems) {
            if (thisValue == null) {
                return -1;
            }
            if (other_maxItems == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_maxItems);
            if (comparison != 0) {
                return comparison;
            }
        }
        thisValue = getMarker();
        String other_marker = other.getMarker();
        if (thisValue != other_marker) {
            if (thisValue == null) {
                return -1;
            }
            if (other_marker == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_marker);
            if (comparison != 0) {
                return comparison;
            }
        }
        thisValue = getSortBy();
        String other_sortBy = other.getSortBy();
        if (thisValue != other_sortBy) {
            if (thisValue == null) {
                return -1;
            }
            if (other_sortBy == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_sortBy);
            if (comparison != 0) {
                return comparison;
            }
        }
        // The raw List type lets the same variable serve both exclude and attributes later on.
        List thisList = getExclude();
        List other_list = other.getExclude();
        if (thisList != other_list) {
            if (thisList == null) {
                return -1;
            }
            if (other_list == null) {
                return 1;
            }
            // Usual List implementations are not Comparable, so the else branch normally runs and
            // orders unequal lists by hashCode. For example, ["a"] hashes to 31 + 97 = 128 and
            // ["b"] to 31 + 98 = 129, giving -1. Two unequal lists with matching hash codes
            // produce no result here, and the next field decides.
            if (thisList instanceof Comparable) {
                int comparison = ((Comparable) thisList).compareTo(other_list);
                if (comparison != 0) {
                    return comparison;
                }
            } else if (!thisList.equals(other_list)) {
                int code1 = thisList.hashCode();
                int code2 = other_list.hashCode();
                if (code1 < code2) {
                    return -1;
                }
                if (code1 > code2) {
                    return 1;
                }
            }
        }
        // Reached only when the earlier fields tie. Each flag orders false before true.
        if (!isIncludeCustomMetadata() && other.isIncludeCustomMetadata()) {
            return -1;
        }
        if (isIncludeCustomMetadata() && !other.isIncludeCustomMetadata()) {
            return 1;
        }
        if (!isIncludeDrafts() && other.isIncludeDrafts()) {
            return -1;
        }
        if (isIncludeDrafts() && !other.isIncludeDrafts()) {
            return 1;
        }
        // folderId is compared only after maxItems, marker, sortBy, exclude and both flags all
        // tie, so it acts as a late tie-breaker rather than the primary key.
        thisValue = getFolderId();
        String other_folderId = other.getFolderId();
        if (thisValue != other_folderId) {
            if (thisValue == null) {
                return -1;
            }
            if (other_folderId == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_folderId);
            if (comparison != 0) {
                return comparison;
            }
        }
        thisValue = getOrder();
        String other_order = other.getOrder();
        if (thisValue != other_order) {
            if (thisValue == null) {
                return -1;
            }
            if (other_order == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_order);
            if (comparison != 0) {
                return comparison;
            }
        }
        thisValue = getAuthenticationToken();
        String other_authenticationToken = other.getAuthenticationToken();
        if (thisValue != other_authenticationToken) {
            if (thisValue == null) {
                return -1;
            }
            if (other_authenticationToken == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_authenticationToken);
            if (comparison != 0) {
                return comparison;
            }
        }
        // Same rule as exclude: null first, compareTo if the list is Comparable, otherwise
        // hashCode for unequal lists.
        thisList = getAttributes();
        other_list = other.getAttributes();
        if (thisList != other_list) {
            if (thisList == null) {
                return -1;
            }
            if (other_list == null) {
                return 1;
            }
            if (thisList instanceof Comparable) {
                int comparison = ((Comparable) thisList).compareTo(other_list);
                if (comparison != 0) {
                    return comparison;
                }
            } else if (!thisList.equals(other_list)) {
                int code1 = thisList.hashCode();
                int code2 = other_list.hashCode();
                if (code1 < code2) {
                    return -1;
                }
                if (code1 > code2) {
                    return 1;
                }
            }
        }
        // Zero means every field tied. For lists this can include unequal lists whose hash codes
        // matched, so 0 here does not guarantee equals returns true.
        return 0;
    }

    public static com.amazon.aws.gorillaboy.GetFolderRequest.Builder builder() {
        return new com.amazon.aws.gorillaboy.GetFolderRequest.Builder();
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    private static int internalHashCodeCompute(Object... elems) {
        return Arrays.hashCode(elems);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false. It also accepts instances
        // of subclasses.
        if (!(obj instanceof GetFolderRequest)) {
            return false;
        }
        GetFolderRequest other = (GetFolderRequest) obj;
        // The boolean flags are autoboxed and compared with Boolean.equals. The fields are checked
        // in the same order as compareTo, and the && chain stops at the first mismatch.
        return (internalEqualityCheck(getMaxItems(), other.getMaxItems()) && internalEqualityCheck(getMarker(),
                other.getMarker()) && internalEqualityCheck(getSortBy(), other.getSortBy()) && internalEqualityCheck(
                getExclude(), other.getExclude()) && internalEqualityCheck(isIncludeCustomMetadata(),
                other.isIncludeCustomMetadata()) && internalEqualityCheck(isIncludeDrafts(), other.isIncludeDrafts())
                && internalEqualityCheck(getFolderId(), other.getFolderId()) && internalEqualityCheck(getOrder(),
                other.getOrder()) && internalEqualityCheck(getAuthenticationToken(),
                other.getAuthenticationToken()) && internalEqualityCheck(getAttributes(), other.getAttributes()));
    }

    @Deprecated
    public List<String> getAttributes() {
        return attributes;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    @Deprecated
    public List<String> getExclude() {
        return exclude;
    }

    public String getFolderId() {
        return folderId;
    }

    public boolean isIncludeCustomMetadata() {
        return includeCustomMetadata;
    }

    @Deprecated
    public boolean isIncludeDrafts() {
        return includeDrafts;
    }

    @Deprecated
    public String getMarker() {
        return marker;
    }

    @Deprecated
    public String getMaxItems() {
        return maxItems;
    }

    @Deprecated
    public String getOrder() {
        return order;
    }

    @Deprecated
    public String getSortBy() {
        return sortBy;
    }

    @Override
    public int hashCode() {
        // Each element updates result = 31 * result + its hash, starting from 1 with
        // classNameHashCode first. Booleans hash as 1231 for true and 1237 for false, and a null
        // field adds 0, so even an empty request gets a nonzero mix of the constant and the two
        // flags.
        return internalHashCodeCompute(classNameHashCode, getMaxItems(), getMarker(), getSortBy(), getExclude(),
                isIncludeCustomMetadata(), isIncludeDrafts(), getFolderId(), getOrder(), getAuthenticationToken(),
                getAttributes());
    }

    @Deprecated
    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    @Deprecated
    public void setExclude(List<String> exclude) {
        this.exclude = exclude;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setIncludeCustomMetadata(boolean includeCustomMetadata) {
        this.includeCustomMetadata = includeCustomMetadata;
    }

    @Deprecated
    public void setIncludeDrafts(boolean includeDrafts) {
        this.includeDrafts = includeDrafts;
    }

    @Deprecated
    public void setMarker(String marker) {
        this.marker = marker;
    }

    @Deprecated
    public void setMaxItems(String maxItems) {
        this.maxItems = maxItems;
    }

    @Deprecated
    public void setOrder(String order) {
        this.order = order;
    }

    @Deprecated
    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}
