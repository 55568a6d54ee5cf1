/*
 * A request value object that holds an authentication token plus ordering and paging options, all
 * as strings, for fetching an organization's users. Instances are filled either through the
 * setters or through the nested Builder, whose build makes a new instance and copies every builder
 * field into it via populate. The methods equals, hashCode and compareTo all examine the same six
 * properties, so two requests with matching values are equal, hash alike and compare as 0.
 * compareTo walks the fields in declaration order, putting nulls first and stopping at the first
 * difference.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetOrganizationUsersRequest implements Comparable<GetOrganizationUsersRequest> {

    private String authenticationToken;

    private String order;

    private String sortBy;

    /**
     * Kept as text, not a number, so comparisons on it are lexicographic rather than numeric.
     */
    private String pageSize;

    private String marker;

    private String pageNumber;

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without reaching the cast.
        if (!(obj instanceof GetOrganizationUsersRequest)) {
            return false;
        }
        GetOrganizationUsersRequest other = (GetOrganizationUsersRequest) obj;
        // Each pair goes through the null-safe internalEqualityCheck, and && stops at the first
        // mismatched property.
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getOrder(), other.getOrder()) && internalEqualityCheck(this.getSortBy(), other.getSortBy()) && internalEqualityCheck(this.getPageSize(), other.getPageSize()) && internalEqualityCheck(this.getMarker(), other.getMarker()) && internalEqualityCheck(this.getPageNumber(), other.getPageNumber());
    }

    @Override
    public int hashCode() {
        // The class-name hash leads the array, so the result also depends on that constant; a null
        // property contributes 0 to the hash.
        return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getOrder(), this.getSortBy(), this.getPageSize(), this.getMarker(), this.getPageNumber());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetOrganizationUsersRequest other) {
        // A null argument is ordered after this object instead of throwing.
        if (other == null) {
           return -1;
        }
        if (other == this) { 
            return 0;
        } else {
            int comparison;
            // Reference inequality skips the field when both sides are the same object or both
            // null; otherwise a null on this side sorts first and a null on the other side sorts
            // last.
            if (this.getAuthenticationToken() != other.getAuthenticationToken()) {
                if (this.getAuthenticationToken() == null) {
                    return -1;
                }
                if (other.getAuthenticationToken() == null) {
                    return 1;
                }
                comparison = this.getAuthenticationToken().compareTo(other.getAuthenticationToken());
                if (comparison != 0) {
                    return comparison;
                }
            }
            if (this.getOrder() != other.getOrder()) {
                if (this.getOrder() == null) {
                    return -1;
                }
                if (other.getOrder() == null) {
                    return 1;
                }
                comparison = this.getOrder().compareTo(other.getOrder());
                if (comparison != 0) {
                    return comparison;
                }
            }
            if (this.getSortBy() != other.getSortBy()) {
                if (this.getSortBy() == null) {
                    return -1;
                }
                if (other.getSortBy() == null) {
                    return 1;
                }
                comparison = this.getSortBy().compareTo(other.getSortBy());
                if (comparison != 0) {
                    return comparison;
                }
            }
            if (this.getPageSize() != other.getPageSize()) {
                if (this.getPageSize() == null) {
                    return -1;
                }
                if (other.getPageSize() == null) {
                    return 1;
                }
                // String comparison: a pageSize of "10" against "9" compares '1' with '9' and
                // returns a negative value, so "10" sorts first.
                comparison = this.getPageSize().compareTo(other.getPageSize());
                if (comparison != 0) {
                    return comparison;
                }
            }
            if (this.getMarker() != other.getMarker()) {
                if (this.getMarker() == null) {
                    return -1;
                }
                if (other.getMarker() == null) {
                    return 1;
                }
                comparison = this.getMarker().compareTo(other.getMarker());
                if (comparison != 0) {
                    return comparison;
                }
            }
            if (this.getPageNumber() != other.getPageNumber()) {
                if (this.getPageNumber() == null) {
                    return -1;
                }
                if (other.getPageNumber() == null) {
                    return 1;
                }
                // Like pageSize, pageNumber compares character by character, not by numeric value.
                comparison = this.getPageNumber().compareTo(other.getPageNumber());
                if (comparison != 0) {
                    return comparison;
                }
            }
            // Reached only when every field is the same reference, both null, or compares as 0.
            return 0;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class
    Builder {

        protected String authenticationToken;

        protected String order;

        protected String sortBy;

        protected String pageSize;

        protected String marker;

        protected String pageNumber;

        /**
         * Each with method stores one value and returns the same builder so calls can be chained;
         * fields never set stay null.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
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

        public Builder withPageSize(String pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withPageNumber(String pageNumber) {
            this.pageNumber = pageNumber;
            return this;
        }

        /*
         * Populates a GetOrganizationUsersRequest object with property values that were set on the current builder object.
         */
        public void populate(GetOrganizationUsersRequest toPopulate) {
            // Every field is copied, nulls included, so populating an existing request overwrites
            // all six of its properties.
            toPopulate.setAuthenticationToken(this.authenticationToken);
            toPopulate.setOrder(this.order);
            toPopulate.setSortBy(this.sortBy);
            toPopulate.setPageSize(this.pageSize);
            toPopulate.setMarker(this.marker);
            toPopulate.setPageNumber(this.pageNumber);
        }

        /*
         * Creates a GetOrganizationUsersRequest object and sets the property values of that object with property values
         * that were set on the current builder object.
         */
        public GetOrganizationUsersRequest build() {
            // Each call creates a separate instance, so one builder can produce several requests,
            // and later with calls do not alter requests already built.
            GetOrganizationUsersRequest toBuild = new GetOrganizationUsersRequest();
            populate(toBuild);
            return toBuild;
        }
    }

    /*
     * hash of the class name, mixed into hashCode()
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOrganizationUsersRequest");


    /**
     * Arrays.hashCode starts from 1 and, for each element, multiplies the running result by 31 and
     * adds that element's hash.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * The identity test covers both being null; otherwise the result depends on obj1.equals, and a
     * null obj1 with a non-null obj2 gives false.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

}
