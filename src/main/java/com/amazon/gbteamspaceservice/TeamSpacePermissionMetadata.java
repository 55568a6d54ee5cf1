/*
 * Holds nine nullable fields describing one principal's permission on a team space, filled either
 * through setters or through the nested Builder, whose populate step passes every builder value
 * through those setters. equals, hashCode and compareTo all read the same nine fields in the same
 * order, from principalId to modifiedTimestamp, so a field change has to be mirrored in all three
 * plus populate. compareTo orders field by field, placing null before any value and stopping at
 * the first difference. Instances are mutable; the only shared state is a constant class-name hash
 * mixed into every hashCode.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.Date;

/**
 * This object holds all the details of permission for a team space.
 */
public class TeamSpacePermissionMetadata implements Comparable<TeamSpacePermissionMetadata> {

    /**
     * Evaluates to 31 + the class name string's hashCode, because Arrays.hashCode of a one-element
     * array starts at 1 and multiplies by 31 before adding; hashCode feeds it in first.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
        "com.amazon.gbteamspaceservice.TeamSpacePermissionMetadata"
    );
    /**
     * Every field starts as null, and nothing here validates or defaults it; Date fields are kept
     * by reference, so mutating one later shifts equals, hashCode and compareTo results.
     */
    private String createdById;
    private Date createdTimestamp;
    private String modifiedById;
    private Date modifiedTimestamp;
    private String principalId;
    private String principalRole;
    private String principalType;
    private String status;
    private String teamSpaceId;

    /**
     * Orders lexicographically over the nine fields, principal fields first, and returns the first
     * nonzero field result; a null argument returns -1. Example: two permissions with principalId
     * "p1" tie on that field, then principalRole null against "r" returns -1 without reading
     * principalType or anything after it.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated TeamSpacePermissionMetadata rhs) {
        if (rhs == null) {
            return -1;
        }
        // The same reference means every field matches, so the walk is skipped.
        if (rhs == this) {
            return 0;
        }
        Comparable lhsPrincipalId = getPrincipalId();
        Comparable rhsPrincipalId = rhs.getPrincipalId();
        // Same-object and both-null values fall through as a tie; only differing references reach
        // the null checks, where a null side sorts first.
        if (lhsPrincipalId != rhsPrincipalId) {
            if (lhsPrincipalId == null) {
                return -1;
            }
            if (rhsPrincipalId == null) {
                return 1;
            }
            // The result is passed back as is, so callers should test its sign rather than expect
            // exactly -1 or 1.
            int principalIdCompareTo = lhsPrincipalId.compareTo(rhsPrincipalId);
            if (principalIdCompareTo != 0) {
                return principalIdCompareTo;
            }
        }
        Comparable lhsPrincipalRole = getPrincipalRole();
        Comparable rhsPrincipalRole = rhs.getPrincipalRole();
        if (lhsPrincipalRole != rhsPrincipalRole) {
            if (lhsPrincipalRole == null) {
                return -1;
            }
            if (rhsPrincipalRole == null) {
                return 1;
            }
            int principalRoleCompareTo = lhsPrincipalRole.compareTo(rhsPrincipalRole);
            if (principalRoleCompareTo != 0) {
                return principalRoleCompareTo;
            }
        }
        Comparable lhsPrincipalType = getPrincipalType();
        Comparable rhsPrincipalType = rhs.getPrincipalType();
        if (lhsPrincipalType != rhsPrincipalType) {
            if (lhsPrincipalType == null) {
                return -1;
            }
            if (rhsPrincipalType == null) {
                return 1;
            }
            int principalTypeCompareTo = lhsPrincipalType.compareTo(rhsPrincipalType);
            if (principalTypeCompareTo != 0) {
                return principalTypeCompareTo;
            }
        }
        Comparable lhsCreatedById = getCreatedById();
        Comparable rhsCreatedById = rhs.getCreatedById();
        if (lhsCreatedById != rhsCreatedById) {
            if (lhsCreatedById == null) {
                return -1;
            }
            if (rhsCreatedById == null) {
                return 1;
            }
            int createdByIdCompareTo = lhsCreatedById.compareTo(rhsCreatedById);
            if (createdByIdCompareTo != 0) {
                return createdByIdCompareTo;
            }
        }
        Comparable lhsModifiedById = getModifiedById();
        Comparable rhsModifiedById = rhs.getModifiedById();
        if (lhsModifiedById != rhsModifiedById) {
            if (lhsModifiedById == null) {
                return -1;
            }
            if (rhsModifiedById == null) {
                return 1;
            }
            int modifiedByIdCompareTo = lhsModifiedById.compareTo(rhsModifiedById);
            if (modifiedByIdCompareTo != 0) {
                return modifiedByIdCompareTo;
            }
        }
        Comparable lhsTeamSpaceId = getTeamSpaceId();
        Comparable rhsTeamSpaceId = rhs.getTeamSpaceId();
        if (lhsTeamSpaceId != rhsTeamSpaceId) {
            if (lhsTeamSpaceId == null) {
                return -1;
            }
            if (rhsTeamSpaceId == null) {
                return 1;
            }
            int teamSpaceIdCompareTo = lhsTeamSpaceId.compareTo(rhsTeamSpaceId);
            if (teamSpaceIdCompareTo != 0) {
                return teamSpaceIdCompareTo;
            }
        }
        // Dates compare by millisecond time, earlier first, and only after every preceding id,
        // role and type field has tied.
        Comparable lhsCreatedTimestamp = getCreatedTimestamp();
        Comparable rhsCreatedTimestamp = rhs.getCreatedTimestamp();
        if (lhsCreatedTimestamp != rhsCreatedTimestamp) {
            if (lhsCreatedTimestamp == null) {
                return -1;
            }
            if (rhsCreatedTimestamp == null) {
                return 1;
            }
            int createdTimestampCompareTo = lhsCreatedTimestamp.compareTo(rhsCreatedTimestamp);
            if (createdTimestampCompareTo != 0) {
                return createdTimestampCompareTo;
            }
        }
        Comparable lhsStatus = getStatus();
        Comparable rhsStatus = rhs.getStatus();
        if (lhsStatus != rhsStatus) {
            if (lhsStatus == null) {
                return -1;
            }
            if (rhsStatus == null) {
                return 1;
            }
            int statusCompareTo = lhsStatus.compareTo(rhsStatus);
            if (statusCompareTo != 0) {
                return statusCompareTo;
            }
        }
        Comparable lhsModifiedTimestamp = getModifiedTimestamp();
        Comparable rhsModifiedTimestamp = rhs.getModifiedTimestamp();
        if (lhsModifiedTimestamp != rhsModifiedTimestamp) {
            if (lhsModifiedTimestamp == null) {
                return -1;
            }
            if (rhsModifiedTimestamp == null) {
                return 1;
            }
            int modifiedTimestampCompareTo = lhsModifiedTimestamp.compareTo(rhsModifiedTimestamp);
            if (modifiedTimestampCompareTo != 0) {
                return modifiedTimestampCompareTo;
            }
        }
        // All nine fields tied, so distinct instances with matching values sort as equal.
        return 0;
    }

    /**
     * Create a builder that can be used to construct {@link TeamSpacePermissionMetadata}.
     *
     * @return builder
     */
    public static Builder builder() {
        // Each call returns a new Builder with every field null.
        return new Builder();
    }

    /**
     * Two nulls match, a single null does not, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and unrelated types in one test; subclass instances still pass.
        if (!(obj instanceof TeamSpacePermissionMetadata)) {
            return false;
        }
        final TeamSpacePermissionMetadata other = (TeamSpacePermissionMetadata) obj;
        // Short-circuits at the first unequal field, in compareTo's field order.
        return (
            internalEqualityCheck(this.getPrincipalId(), other.getPrincipalId()) &&
            internalEqualityCheck(this.getPrincipalRole(), other.getPrincipalRole()) &&
            internalEqualityCheck(this.getPrincipalType(), other.getPrincipalType()) &&
            internalEqualityCheck(this.getCreatedById(), other.getCreatedById()) &&
            internalEqualityCheck(this.getModifiedById(), other.getModifiedById()) &&
            internalEqualityCheck(this.getTeamSpaceId(), other.getTeamSpaceId()) &&
            internalEqualityCheck(this.getCreatedTimestamp(), other.getCreatedTimestamp()) &&
            internalEqualityCheck(this.getStatus(), other.getStatus()) &&
            internalEqualityCheck(this.getModifiedTimestamp(), other.getModifiedTimestamp())
        );
    }

    public String getCreatedById() {
        return this.createdById;
    }

    public Date getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public String getModifiedById() {
        return this.modifiedById;
    }

    /**
     * Returns the held Date itself, not a copy.
     */
    public Date getModifiedTimestamp() {
        return this.modifiedTimestamp;
    }

    public String getPrincipalId() {
        return this.principalId;
    }

    public String getPrincipalRole() {
        return this.principalRole;
    }

    public String getPrincipalType() {
        return this.principalType;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTeamSpaceId() {
        return this.teamSpaceId;
    }

    @Override
    public int hashCode() {
        // Mixes the class-name constant with all nine fields in equals order; a null field
        // contributes 0, so objects whose fields are all equal always hash alike.
        return internalHashCodeCompute(
            classNameHashCode,
            getPrincipalId(),
            this.getPrincipalRole(),
            this.getPrincipalType(),
            this.getCreatedById(),
            this.getModifiedById(),
            this.getTeamSpaceId(),
            this.getCreatedTimestamp(),
            this.getStatus(),
            this.getModifiedTimestamp()
        );
    }

    /**
     * Setters store whatever they receive, null included; changing a field while the object is a
     * hash key or set member strands it under its old hash.
     */
    public void setCreatedById(String param) {
        this.createdById = param;
    }

    public void setCreatedTimestamp(Date param) {
        this.createdTimestamp = param;
    }

    public void setModifiedById(String param) {
        this.modifiedById = param;
    }

    public void setModifiedTimestamp(Date param) {
        this.modifiedTimestamp = param;
    }

    public void setPrincipalId(String param) {
        this.principalId = param;
    }

    public void setPrincipalRole(String param) {
        this.principalRole = param;
    }

    public void setPrincipalType(String param) {
        this.principalType = param;
    }

    public void setStatus(String param) {
        this.status = param;
    }

    public void setTeamSpaceId(String param) {
        this.teamSpaceId = param;
    }

    /**
     * Builder class to build {@link TeamSpacePermissionMetadata}.
     */
    public static class Builder {

        /**
         * Protected builder fields default to null and are readable and writable from same-package
         * code and subclasses.
         */
        protected String createdById;
        protected Date createdTimestamp;
        protected String modifiedById;
        protected Date modifiedTimestamp;
        protected String principalId;
        protected String principalRole;
        protected String principalType;
        protected String status;
        protected String teamSpaceId;

        /**
         * Each build returns a new object from the builder's current values; the builder itself is
         * left unchanged and can be reused.
         */
        public TeamSpacePermissionMetadata build() {
            TeamSpacePermissionMetadata v = new TeamSpacePermissionMetadata();
            populate(v);
            return v;
        }

        /**
         * Assigns all nine fields, nulls included, so populating an existing instance replaces
         * every value it held.
         */
        public void populate(TeamSpacePermissionMetadata v) {
            v.setPrincipalId(principalId);
            v.setPrincipalRole(principalRole);
            v.setPrincipalType(principalType);
            v.setCreatedById(createdById);
            v.setModifiedById(modifiedById);
            v.setTeamSpaceId(teamSpaceId);
            v.setCreatedTimestamp(createdTimestamp);
            v.setStatus(status);
            v.setModifiedTimestamp(modifiedTimestamp);
        }

        /**
         * Each with method stores its argument and returns this builder so calls can be chained; a
         * repeated call for the same field keeps only the last value.
         */
        public Builder withCreatedById(String param) {
            this.createdById = param;
            return this;
        }

        public Builder withCreatedTimestamp(Date param) {
            this.createdTimestamp = param;
            return this;
        }

        public Builder withModifiedById(String param) {
            this.modifiedById = param;
            return this;
        }

        public Builder withModifiedTimestamp(Date param) {
            this.modifiedTimestamp = param;
            return this;
        }

        public Builder withPrincipalId(String param) {
            this.principalId = param;
            return this;
        }

        public Builder withPrincipalRole(String param) {
            this.principalRole = param;
            return this;
        }

        public Builder withPrincipalType(String param) {
            this.principalType = param;
            return this;
        }

        public Builder withStatus(String param) {
            this.status = param;
            return this;
        }

        public Builder withTeamSpaceId(String param) {
            this.teamSpaceId = param;
            return this;
        }
    }
}
