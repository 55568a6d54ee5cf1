/*
 * Holds the twelve optional parameters of a user-listing request. They can be set through setters
 * or through the nested Builder, whose build creates an empty instance and lets populate copy all
 * twelve builder fields onto it. equals, hashCode and compareTo walk the fields in one shared
 * order: fields, include, order, organizationId, query, userType, limit, authenticationToken,
 * userIds, marker, sort, filter. hashCode puts a constant derived from the class name ahead of the
 * fields. compareTo returns the first non-zero field comparison and places a null field before a
 * non-null one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DescribeUsersRequest implements Comparable<DescribeUsersRequest> {

    /**
     * Equals 31 plus the qualified name string's hashCode, since Arrays.hashCode of a one-element
     * array starts at 1 and multiplies by 31 before adding the element's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeUsersRequest");

    private String authenticationToken;

    private String fields;

    private String filter;

    private String include;

    private Integer limit;

    private String marker;

    private String order;

    private String organizationId;

    private String query;

    private String sort;

    /**
     * A single String rather than a collection, so compareTo and equals treat the whole value as
     * one piece of text.
     */
    private String userIds;

    private String userType;

    /**
     * Default constructor for DescribeUsersRequest object.
     */
    public DescribeUsersRequest() {
    }

    /**
     * Earlier fields in the sequence dominate: a difference in fields decides the result even if
     * every later field also differs. The sequence is not the declaration order, so moving these
     * blocks changes how requests sort.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated DescribeUsersRequest other) {
        // A null argument gives -1 instead of throwing, placing this request ahead of null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Comparable lhsFields = this.getFields();
            Comparable rhsFields = other.getFields();
            // The same reference on both sides, including both null, skips the field; equal but
            // distinct strings still reach compareTo and yield 0.
            if (lhsFields != rhsFields) {
                // If fields is null here and set on the other request, this request sorts first;
                // the next check returns 1 for the reverse case.
                if (lhsFields == null) {
                    return -1;
                }
                if (rhsFields == null) {
                    return 1;
                }
                int result;
                if ((result = lhsFields.compareTo(rhsFields)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsInclude = this.getInclude();
            Comparable rhsInclude = other.getInclude();
            if (lhsInclude != rhsInclude) {
                if (lhsInclude == null) {
                    return -1;
                }
                if (rhsInclude == null) {
                    return 1;
                }
                int result;
                if ((result = lhsInclude.compareTo(rhsInclude)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsOrder = this.getOrder();
            Comparable rhsOrder = other.getOrder();
            if (lhsOrder != rhsOrder) {
                if (lhsOrder == null) {
                    return -1;
                }
                if (rhsOrder == null) {
                    return 1;
                }
                int result;
                if ((result = lhsOrder.compareTo(rhsOrder)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsOrganizationId = this.getOrganizationId();
            Comparable rhsOrganizationId = other.getOrganizationId();
            if (lhsOrganizationId != rhsOrganizationId) {
                if (lhsOrganizationId == null) {
                    return -1;
                }
                if (rhsOrganizationId == null) {
                    return 1;
                }
                int result;
                if ((result = lhsOrganizationId.compareTo(rhsOrganizationId)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsQuery = this.getQuery();
            Comparable rhsQuery = other.getQuery();
            if (lhsQuery != rhsQuery) {
                if (lhsQuery == null) {
                    return -1;
                }
                if (rhsQuery == null) {
                    return 1;
                }
                int result;
                if ((result = lhsQuery.compareTo(rhsQuery)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsUserType = this.getUserType();
            Comparable rhsUserType = other.getUserType();
            if (lhsUserType != rhsUserType) {
                if (lhsUserType == null) {
                    return -1;
                }
                if (rhsUserType == null) {
                    return 1;
                }
                int result;
                if ((result = lhsUserType.compareTo(rhsUserType)) != 0) {
                    return result;
                }
            }
        }
        {
            // limit is an Integer and compares numerically, so 9 sorts before 10 and compareTo
            // gives -1.
            Comparable lhsLimit = this.getLimit();
            Comparable rhsLimit = other.getLimit();
            if (lhsLimit != rhsLimit) {
                if (lhsLimit == null) {
                    return -1;
                }
                if (rhsLimit == null) {
                    return 1;
                }
                int result;
                if ((result = lhsLimit.compareTo(rhsLimit)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsAuthenticationToken = this.getAuthenticationToken();
            Comparable rhsAuthenticationToken = other.getAuthenticationToken();
            if (lhsAuthenticationToken != rhsAuthenticationToken) {
                if (lhsAuthenticationToken == null) {
                    return -1;
                }
                if (rhsAuthenticationToken == null) {
                    return 1;
                }
                int result;
                if ((result = lhsAuthenticationToken.compareTo(rhsAuthenticationToken)) != 0) {
                    return result;
                }
            }
        }
        {
            // userIds compares as text: "9" against "10" compares '9' with '1' and returns 8, so
            // numeric-looking ids do not sort by value.
            Comparable lhsUserIds = this.getUserIds();
            Comparable rhsUserIds = other.getUserIds();
            if (lhsUserIds != rhsUserIds) {
                if (lhsUserIds == null) {
                    return -1;
                }
                if (rhsUserIds == null) {
                    return 1;
                }
                int result;
                if ((result = lhsUserIds.compareTo(rhsUserIds)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsMarker = this.getMarker();
            Comparable rhsMarker = other.getMarker();
            if (lhsMarker != rhsMarker) {
                if (lhsMarker == null) {
                    return -1;
                }
                if (rhsMarker == null) {
                    return 1;
                }
                int result;
                if ((result = lhsMarker.compareTo(rhsMarker)) != 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsSort = this.getSort();
            Comparable rhsSort = other.getSort();
            if (lhsSort != rhsSort) {
                if (lhsSort == null) {
                    return -1;
                }
                if (rhsSort == null) {
                    return 1;
                }
                int result;
                if ((result = lhsSort.compareTo(rhsSort)) != 0) {
                    return result;
                }
            }
        }
        {
            // filter is the final tie-breaker; if it also matches, the method falls through to
            // return 0.
            Comparable lhsFilter = this.getFilter();
            Comparable rhsFilter = other.getFilter();
            if (lhsFilter != rhsFilter) {
                if (lhsFilter == null) {
                    return -1;
                }
                if (rhsFilter == null) {
                    return 1;
                }
                int result;
                if ((result = lhsFilter.compareTo(rhsFilter)) != 0) {
                    return result;
                }
            }
        }
        // Zero only when all twelve fields match by reference or by compareTo, which for String
        // and Integer agrees with equals.
        return 0;
    }

    /**
     * Builder factory method for DescribeUsersRequest
     * 
     * @return Builder instance;
     * 
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The same reference, including both null, gives true; otherwise lhs.equals decides, and null
     * against non-null gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Folds the arguments left to right as result * 31 + element hash from a start of 1, with null
     * counting as 0, so argument order changes the result.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and any unrelated type before the cast below.
        if (!(obj instanceof DescribeUsersRequest)) {
            return false;
        }
        DescribeUsersRequest other = (DescribeUsersRequest) obj;
        // Short-circuits at the first differing field, checking fields in the same sequence
        // compareTo uses.
        return internalEqualityCheck(this.getFields(), other.getFields())
                && internalEqualityCheck(this.getInclude(), other.getInclude())
                && internalEqualityCheck(this.getOrder(), other.getOrder())
                && internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId())
                && internalEqualityCheck(this.getQuery(), other.getQuery())
                && internalEqualityCheck(this.getUserType(), other.getUserType())
                && internalEqualityCheck(this.getLimit(), other.getLimit())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(this.getUserIds(), other.getUserIds())
                && internalEqualityCheck(this.getMarker(), other.getMarker())
                && internalEqualityCheck(this.getSort(), other.getSort())
                && internalEqualityCheck(this.getFilter(), other.getFilter());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getFields() {
        return fields;
    }

    public String getFilter() {
        return filter;
    }

    public String getInclude() {
        return include;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getMarker() {
        return marker;
    }

    public String getOrder() {
        return order;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getQuery() {
        return query;
    }

    public String getSort() {
        return sort;
    }

    public String getUserIds() {
        return userIds;
    }

    public String getUserType() {
        return userType;
    }

    @Override
    public int hashCode() {
        // Hashes thirteen inputs, the class constant and then the twelve fields; with all fields
        // null the result is (31 + classNameHashCode) times 31 to the twelfth power, wrapped to
        // int.
        return internalHashCodeCompute(classNameHashCode, this.getFields(), this.getInclude(), this.getOrder(),
                this.getOrganizationId(), this.getQuery(), this.getUserType(), this.getLimit(),
                this.getAuthenticationToken(), this.getUserIds(), this.getMarker(), this.getSort(), this.getFilter());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    /**
     * Stored as given with no range check, so null, zero or negative values reach equality and
     * ordering unchanged.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Builder for DescribeUsersRequest instances
     */
    public static class Builder {

        /**
         * Each builder field starts null, so populate writes null for any value that no with
         * method set.
         */
        protected String authenticationToken;

        protected String fields;

        protected String filter;

        protected String include;

        protected Integer limit;

        protected String marker;

        protected String order;

        protected String organizationId;

        protected String query;

        protected String sort;

        protected String userIds;

        protected String userType;

        /**
         * Instantiate a new DescribeUsersRequest instance from the attributes set on this builder.
         */
        public DescribeUsersRequest build() {
            DescribeUsersRequest obj = new DescribeUsersRequest();
            // populate is the only step that moves values across, so a field added to the request
            // must be copied there or built instances leave it null.
            populate(obj);
            return obj;
        }

        /**
         * Overwrites all twelve fields of the target, replacing existing values with null where
         * the builder holds none, so it can also refresh an existing request.
         */
        public void populate(DescribeUsersRequest obj) {
            obj.setFields(this.fields);
            obj.setInclude(this.include);
            obj.setOrder(this.order);
            obj.setOrganizationId(this.organizationId);
            obj.setQuery(this.query);
            obj.setUserType(this.userType);
            obj.setLimit(this.limit);
            obj.setAuthenticationToken(this.authenticationToken);
            obj.setUserIds(this.userIds);
            obj.setMarker(this.marker);
            obj.setSort(this.sort);
            obj.setFilter(this.filter);
        }

        /**
         * Each with method stores its value and returns this builder for chaining; a repeated call
         * keeps only the last value.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withFields(String fields) {
            this.fields = fields;
            return this;
        }

        public Builder withFilter(String filter) {
            this.filter = filter;
            return this;
        }

        public Builder withInclude(String include) {
            this.include = include;
            return this;
        }

        public Builder withLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withOrder(String order) {
            this.order = order;
            return this;
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public Builder withQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder withSort(String sort) {
            this.sort = sort;
            return this;
        }

        public Builder withUserIds(String userIds) {
            this.userIds = userIds;
            return this;
        }

        public Builder withUserType(String userType) {
            this.userType = userType;
            return this;
        }

    }

}
