/*
 * A mutable data object of six nullable strings, with plain getters and setters and a fluent
 * Builder that copies its values into a new or existing instance. equals, hashCode and compareTo
 * all walk the fields in one fixed order: principalRole, authenticationToken, principalType,
 * callerId, teamSpaceId, principalId. Changing a field after the object is placed in a hash set or
 * a sorted collection changes its hash and its position.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;

public class AddTeamSpacePermissionRequest implements Comparable<AddTeamSpacePermissionRequest> {

    /**
     * Per-class seed mixed into hashCode. Arrays.hashCode over a one-element array yields 31 plus
     * the string's own hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.AddTeamSpacePermissionRequest");

    private String authenticationToken;

    private String callerId;

    private String principalId;

    private String principalRole;

    private String principalType;

    private String teamSpaceId;

    public AddTeamSpacePermissionRequest() {
    }

    /**
     * Compares field by field in the fixed order and returns at the first field that differs.
     * Strings compare lexicographically, so a role of "admin" sorts before "user" whatever the
     * other fields hold.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AddTeamSpacePermissionRequest other) {
        // A null argument makes this object report itself as smaller, so it returns -1 rather than
        // throwing.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        {
            String lhs = getPrincipalRole();
            String rhs = other.getPrincipalRole();

            // The reference check is a shortcut: the same String object, or both fields null, goes
            // straight to the next field.
            if (lhs != rhs) {
                // A null field sorts before any non-null value; null versus "a" gives -1, and "a"
                // versus null gives 1.
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                int rc = lhs.compareTo(rhs);

                // Only a non-zero result ends the comparison; zero falls through to the next
                // field's block.
                if (rc != 0) {
                    return rc;
                }
            }
        }

        {
            String lhs = getAuthenticationToken();
            String rhs = other.getAuthenticationToken();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                int rc = lhs.compareTo(rhs);

                if (rc != 0) {
                    return rc;
                }
            }
        }

        {
            String lhs = getPrincipalType();
            String rhs = other.getPrincipalType();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                int rc = lhs.compareTo(rhs);

                if (rc != 0) {
                    return rc;
                }
            }
        }

        {
            String lhs = getCallerId();
            String rhs = other.getCallerId();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                int rc = lhs.compareTo(rhs);

                if (rc != 0) {
                    return rc;
                }
            }
        }

        {
            String lhs = getTeamSpaceId();
            String rhs = other.getTeamSpaceId();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                int rc = lhs.compareTo(rhs);

                if (rc != 0) {
                    return rc;
                }
            }
        }

        {
            String lhs = getPrincipalId();
            String rhs = other.getPrincipalId();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }

                if (rhs == null) {
                    return 1;
                }

                int rc = lhs.compareTo(rhs);

                if (rc != 0) {
                    return rc;
                }
            }
        }

        // Reached only when every pair of fields is equal or both null, which is exactly when
        // equals returns true.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise the
     * left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        // Starts at 1 and folds each element as 31*h + its hash, using 0 for null, so the argument
        // order changes the result.
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and unrelated types but accepts subclasses.
        if (!(obj instanceof AddTeamSpacePermissionRequest)) {
            return false;
        }

        AddTeamSpacePermissionRequest rhs = (AddTeamSpacePermissionRequest)obj;

        return
            internalEqualityCheck(getPrincipalRole(), rhs.getPrincipalRole()) &&
            internalEqualityCheck(getAuthenticationToken(), rhs.getAuthenticationToken()) &&
            internalEqualityCheck(getPrincipalType(), rhs.getPrincipalType()) &&
            internalEqualityCheck(getCallerId(), rhs.getCallerId()) &&
            internalEqualityCheck(getTeamSpaceId(), rhs.getTeamSpaceId()) &&
            internalEqualityCheck(getPrincipalId(), rhs.getPrincipalId());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public String getPrincipalRole() {
        return principalRole;
    }

    public String getPrincipalType() {
        return principalType;
    }

    public String getTeamSpaceId() {
        return teamSpaceId;
    }

    @Override
    public int hashCode() {
        // Hashes the seed and the six fields in the same order that equals checks them, so equal
        // objects give equal hashes.
        return internalHashCodeCompute(
            classNameHashCode,
            getPrincipalRole(),
            getAuthenticationToken(),
            getPrincipalType(),
            getCallerId(),
            getTeamSpaceId(),
            getPrincipalId());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public void setPrincipalRole(String principalRole) {
        this.principalRole = principalRole;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }

    public void setTeamSpaceId(String teamSpaceId) {
        this.teamSpaceId = teamSpaceId;
    }

    /**
     * Holds the same six fields; each with method sets one and returns this so calls can chain,
     * and fields never set stay null.
     */
    public static class Builder {

        protected String authenticationToken;

        protected String callerId;

        protected String principalId;

        protected String principalRole;

        protected String principalType;

        protected String teamSpaceId;

        public Builder() {
        }

        /**
         * Each call makes a fresh instance, so one builder can produce several independent objects
         * from its current values.
         */
        public AddTeamSpacePermissionRequest build() {
            AddTeamSpacePermissionRequest value = new AddTeamSpacePermissionRequest();
            populate(value);
            return value;
        }

        /**
         * Overwrites all six fields of the given instance, with null for any field never set on
         * the builder, so it replaces values rather than merging them.
         */
        public void populate(AddTeamSpacePermissionRequest value) {
            value.setPrincipalRole(this.principalRole);
            value.setAuthenticationToken(this.authenticationToken);
            value.setPrincipalType(this.principalType);
            value.setCallerId(this.callerId);
            value.setTeamSpaceId(this.teamSpaceId);
            value.setPrincipalId(this.principalId);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withCallerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder withPrincipalId(String principalId) {
            this.principalId = principalId;
            return this;
        }

        public Builder withPrincipalRole(String principalRole) {
            this.principalRole = principalRole;
            return this;
        }

        public Builder withPrincipalType(String principalType) {
            this.principalType = principalType;
            return this;
        }

        public Builder withTeamSpaceId(String teamSpaceId) {
            this.teamSpaceId = teamSpaceId;
            return this;
        }
    }
}
