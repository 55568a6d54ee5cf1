/*
 * Bundles four strings that identify a group lookup, with a Builder that fills a new object
 * through the setters. equals, hashCode and compareTo all walk the fields in the order
 * authenticationToken, name, id, organizationId, so the token is the primary sort key and
 * organizationId only breaks the final tie. compareTo is a chain of identical steps, each putting
 * nulls first and otherwise using String.compareTo. It returns the first nonzero step, or 0 when
 * all four tie.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetGroupRequest implements Comparable<GetGroupRequest> {
    /**
     * Set once at class load to 31 plus the class name's String hash, through a one-element
     * Arrays.hashCode. It is hashed first in hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetGroupRequest");

    private String authenticationToken;

    private String id;

    private String name;

    private String organizationId;

    public static class Builder {
        protected String authenticationToken;

        protected String id;

        protected String name;

        protected String organizationId;

        /**
         * Every call yields a separate request object, so the builder can be reused.
         */
        public GetGroupRequest build() {
            GetGroupRequest built = new GetGroupRequest();
            populate(built);
            return built;
        }

        /**
         * Sets all four fields, so fields never given to the builder become null on the target,
         * even when the target already had values.
         */
        public void populate(GetGroupRequest getgrouprequest) {
            getgrouprequest.setAuthenticationToken(authenticationToken);
            getgrouprequest.setName(name);
            getgrouprequest.setId(id);
            getgrouprequest.setOrganizationId(organizationId);
        }

        public com.amazon.aws.gorillaboy.GetGroupRequest.Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetGroupRequest.Builder withId(String id) {
            this.id = id;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetGroupRequest.Builder withName(String name) {
            this.name = name;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetGroupRequest.Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetGroupRequest other) {
        // Returns -1 for a null argument instead of raising an exception, so non-null requests
        // rank before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // The comparison is case-sensitive: a token "B" versus "a" gives 66 - 97 = -31. The token
        // decides before name is examined.
        Comparable thisValue = getAuthenticationToken();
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
        thisValue = getName();
        String other_name = other.getName();
        // A request whose name is null sorts before any request with a name, provided their tokens
        // tie.
        if (thisValue != other_name) {
            if (thisValue == null) {
                return -1;
            }
            if (other_name == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_name);
            if (comparison != 0) {
                return comparison;
            }
        }
        thisValue = getId();
        String other_id = other.getId();
        // Both ids null, or the same String object, count as a tie without calling compareTo.
        if (thisValue != other_id) {
            if (thisValue == null) {
                return -1;
            }
            if (other_id == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_id);
            if (comparison != 0) {
                return comparison;
            }
        }
        thisValue = getOrganizationId();
        String other_organizationId = other.getOrganizationId();
        if (thisValue != other_organizationId) {
            if (thisValue == null) {
                return -1;
            }
            if (other_organizationId == null) {
                return 1;
            }
            int comparison = thisValue.compareTo(other_organizationId);
            if (comparison != 0) {
                return comparison;
            }
        }
        // Zero results only when each of the four fields is equal or null on both sides, matching
        // the cases where equals returns true.
        return 0;
    }

    public static com.amazon.aws.gorillaboy.GetGroupRequest.Builder builder() {
        return new com.amazon.aws.gorillaboy.GetGroupRequest.Builder();
    }

    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    private static int internalHashCodeCompute(Object... elems) {
        return Arrays.hashCode(elems);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof returns false for null, so equals(null) is false without a separate check.
        if (!(obj instanceof GetGroupRequest)) {
            return false;
        }
        GetGroupRequest other = (GetGroupRequest) obj;
        return (internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(
                getName(), other.getName()) && internalEqualityCheck(getId(), other.getId()) && internalEqualityCheck(
                getOrganizationId(), other.getOrganizationId()));
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of [classNameHashCode, token, name, id, orgId]. With all four strings
        // null this is 31^4 * (31 + classNameHashCode), wrapping on int overflow, since each null
        // adds 0 after multiplying by 31.
        return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getName(), getId(),
                getOrganizationId());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }
}
