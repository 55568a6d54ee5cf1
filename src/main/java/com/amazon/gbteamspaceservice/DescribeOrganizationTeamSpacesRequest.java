/*
 * Holds the nine values of a describe-organization-team-spaces request in mutable fields, set
 * through setters or copied in by the nested Builder. Eight of the fields are Strings, and limit
 * is a nullable Integer. equals, hashCode and compareTo all visit the fields in one shared order:
 * authentication token, order, search by name, caller id, limit, marker, sort, organization id,
 * team space state. compareTo stops at the first field that differs, with nulls sorting first, and
 * hashCode folds the class-name hash together with the same nine fields.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

/**
 * The model class corresponding to the DescribeOrganizationTeamSpaces operation request object.
 */
public class DescribeOrganizationTeamSpacesRequest implements Comparable<DescribeOrganizationTeamSpacesRequest> {

    /**
     * Hashcode generated for this class, precomputed at class load time.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.DescribeOrganizationTeamSpacesRequest");

    private String teamSpaceState;

    private String organizationId;

    private String callerId;

    /**
     * Both order and sort are free-form Strings. Nothing in this class checks their values.
     */
    private String order;

    private String sort;

    private String authenticationToken;

    /**
     * The boxed Integer allows an unset (null) limit. A null limit sorts before any number in
     * compareTo and adds 0 to the hash fold.
     */
    private Integer limit;

    private String marker;

    private String searchByName;

    public String getTeamSpaceState() {
        return this.teamSpaceState;
    }

    public void setTeamSpaceState(String teamSpaceState) {
        this.teamSpaceState = teamSpaceState;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getCallerId() {
        return this.callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getOrder() {
        return this.order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSort() {
        return this.sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public String getMarker() {
        return this.marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getSearchByName() {
        return this.searchByName;
    }

    public void setSearchByName(String searchByName) {
        this.searchByName = searchByName;
    }

    /**
     * Compares field by field; a null argument or a null field sorts first.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final DescribeOrganizationTeamSpacesRequest other) {
        // A null argument yields -1 instead of an exception.
        if (other == null) {
            return -1;
        }
        // Comparing an object with itself returns 0 without reading fields.
        if (other == this) {
            return 0;
        }

        {
            // The authentication token decides first. For example, tokens "x" and "y" make this
            // request smaller regardless of limit, sort or organization id.
            final Comparable otherValue = other.getAuthenticationToken();
            final Comparable thisValue = getAuthenticationToken();
            // This check covers both-null and same-instance values. When exactly one side is null,
            // the null side sorts first and the method returns immediately.
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // For Strings this is lexicographic order. "10" sorts before "9" here because
                // characters are compared, not numbers.
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            // The order field is compared as text, just like the other String fields.
            final Comparable otherValue = other.getOrder();
            final Comparable thisValue = getOrder();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            final Comparable otherValue = other.getSearchByName();
            final Comparable thisValue = getSearchByName();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            final Comparable otherValue = other.getCallerId();
            final Comparable thisValue = getCallerId();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            // Limit is compared numerically through Integer.compareTo. A limit of 10 against 9
            // returns 1, whereas the same digits held in a String field would order the other way.
            final Comparable otherValue = other.getLimit();
            final Comparable thisValue = getLimit();
            // A boxed Integer is identity-compared here. Two equal limits outside the Integer
            // cache can be different objects, but they then fall through to compareTo and still
            // give 0.
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            // The marker is compared after the limit. It only matters when the token, order,
            // search text, caller id and limit are all equal.
            final Comparable otherValue = other.getMarker();
            final Comparable thisValue = getMarker();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            final Comparable otherValue = other.getSort();
            final Comparable thisValue = getSort();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            final Comparable otherValue = other.getOrganizationId();
            final Comparable thisValue = getOrganizationId();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }

        {
            // Team space state is compared last, as the final tie-breaker.
            final Comparable otherValue = other.getTeamSpaceState();
            final Comparable thisValue = getTeamSpaceState();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                final int compareToResult = thisValue.compareTo(otherValue);
                if (compareToResult != 0) {
                    return (compareToResult);
                }
            }
        }


        // All nine fields matched, either by reference or by a compareTo result of 0.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and true for a subclass instance.
        if (!(obj instanceof DescribeOrganizationTeamSpacesRequest)) {
            return false;
        }
        final DescribeOrganizationTeamSpacesRequest other = (DescribeOrganizationTeamSpacesRequest) obj;
        // The same nine fields appear in the same order as in compareTo. A limit of 5 equals
        // another limit of 5 through Integer.equals, even when the two are separate boxed objects.
        return internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(getOrder(), other.getOrder())
                && internalEqualityCheck(getSearchByName(), other.getSearchByName())
                && internalEqualityCheck(getCallerId(), other.getCallerId())
                && internalEqualityCheck(getLimit(), other.getLimit())
                && internalEqualityCheck(getMarker(), other.getMarker())
                && internalEqualityCheck(getSort(), other.getSort())
                && internalEqualityCheck(getOrganizationId(), other.getOrganizationId())
                && internalEqualityCheck(getTeamSpaceState(), other.getTeamSpaceState());
    }

    @Override
    public int hashCode() {
        // Argument order must follow equals for readability, but the hash depends on position.
        // Swapping two arguments, such as order and sort, would change the result for the same
        // request.
        return internalHashCodeCompute(classNameHashCode , getAuthenticationToken(), getOrder(),getSearchByName(),getCallerId(),getLimit(),getMarker(),getSort(),getOrganizationId(),getTeamSpaceState());
    }

    /**
     * <p>
     * Get a new builder for creating an instance of
     * {@link DescribeOrganizationTeamSpacesRequest}. Callers can chain method calls to
     * customize the object and then calling {@link Builder#build()} to get a new
     * instance.
     * </p>
     *
     * @return A new builder class for building an instance.
     *
     */
    public static Builder builder() {
        // Each call returns a separate builder with every field null.
        return new Builder();
    }

    /**
     * <p>
     * Builder of {@link DescribeOrganizationTeamSpacesRequest}.
     * </p>
     */
    public static class Builder {
        /**
         * These fields are protected, so Builder subclasses can see them. They stay set after
         * build.
         */
        protected String teamSpaceState;
        protected String organizationId;
        protected String callerId;
        protected String order;
        protected String sort;
        protected String authenticationToken;
        protected Integer limit;
        protected String marker;
        protected String searchByName;

        public Builder withTeamSpaceState(String teamSpaceState) {
            this.teamSpaceState = teamSpaceState;
            return this;
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public Builder withCallerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder withOrder(String order) {
            this.order = order;
            return this;
        }

        public Builder withSort(String sort) {
            this.sort = sort;
            return this;
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * An int argument is autoboxed. Passing null leaves the built request without a limit.
         */
        public Builder withLimit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withSearchByName(String searchByName) {
            this.searchByName = searchByName;
            return this;
        }

        /**
         * Create a new DescribeOrganizationTeamSpacesRequest object with the current builder
         * configuration.
         */
        public DescribeOrganizationTeamSpacesRequest build() {
            // Each build makes a new request, so a builder can be changed between builds to
            // produce variants, such as the same query with a different marker.
            final DescribeOrganizationTeamSpacesRequest msg = new DescribeOrganizationTeamSpacesRequest();
            this.populate(msg);
            return msg;
        }

        /**
         * A method to populate the attributes of the <code>DescribeOrganizationTeamSpacesRequest</code> object using the builder configuration.
         *
         * @param request A DescribeOrganizationTeamSpacesRequest instance
         */
        public void populate(final DescribeOrganizationTeamSpacesRequest request) {
            // Every builder field is copied, including nulls. A request passed here loses any
            // value the builder does not also hold.
            request.setAuthenticationToken(authenticationToken);
            request.setOrder(order);
            request.setSearchByName(searchByName);
            request.setCallerId(callerId);
            request.setLimit(limit);
            request.setMarker(marker);
            request.setSort(sort);
            request.setOrganizationId(organizationId);
            request.setTeamSpaceState(teamSpaceState);
        }
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // This is true for the same reference or both null. Otherwise it delegates to lhs.equals,
        // which is only reached when lhs is non-null.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        // The hash starts at 1, and each element adds 31*h plus its hash, with null elements
        // counting as 0.
        return Arrays.hashCode(objects);
    }
}
