/*
 * Models one permission share of a team space as seven mutable fields: the principal it was shared
 * with, a status string, the creator and last-modifier ids, the team space id, and the created and
 * modified times. Values come in through the setters or through the nested Builder, whose build()
 * makes an empty instance and copies every builder field across via populate(). equals, hashCode
 * and compareTo each read the same seven fields through the getters, so a field added to one
 * should be added to all three. Nothing is copied: the Date and principal references are stored
 * and returned as given.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.Date;

public class TeamSpacePermissionSharedMetadata implements Comparable<TeamSpacePermissionSharedMetadata> {
    /**
     * The principal that the team space has been shared with.
     */
    private SharedPrincipalMetadataType principal;

    /**
     * The status of the permission share.
     */
    private String status;

    /**
     * The last modified time for this permission share.
     */
    private Date modifiedTimestamp;

    /**
     * The identifier of the creator.
     */
    private String createdById;

    /**
     * The id of the team space.
     */
    private String teamSpaceId;

    /**
     * The identifier of the user who last modified it.
     */
    private String modifiedById;

    /**
     * The created time for this permission share.
     */
    private Date createdTimestamp;

    @Override
    @Deprecated
    public int compareTo(@Deprecated TeamSpacePermissionSharedMetadata other) {
        // A null argument returns -1, so this object sorts before null, the opposite of the
        // null-first rule used for the fields below.
        if (other == null) {
            return -1;
        }

        // Comparing an instance with itself returns 0 without reading any field.
        if (other == this) {
            return 0;
        }
        final SharedPrincipalMetadataType lhsPrincipal = this.getPrincipal();
        final SharedPrincipalMetadataType rhsPrincipal = other.getPrincipal();
        if (lhsPrincipal != rhsPrincipal) {
            if (lhsPrincipal == null) {
                return -1;
            }
            if (rhsPrincipal == null) {
                return 1;
            }
            // The principal's own compareTo decides its order, and only a non-zero result ends the
            // comparison here.
            final int c = lhsPrincipal.compareTo(rhsPrincipal);
            if (c != 0) {
                return c;
            }
        }
        final String lhsStatus = this.getStatus();
        final String rhsStatus = other.getStatus();
        if (lhsStatus != rhsStatus) {
            if (lhsStatus == null) {
                return -1;
            }
            if (rhsStatus == null) {
                return 1;
            }
            final int c = lhsStatus.compareTo(rhsStatus);
            if (c != 0) {
                return c;
            }
        }
        final Date lhsModifiedTimestamp = this.getModifiedTimestamp();
        final Date rhsModifiedTimestamp = other.getModifiedTimestamp();
        if (lhsModifiedTimestamp != rhsModifiedTimestamp) {
            if (lhsModifiedTimestamp == null) {
                return -1;
            }
            if (rhsModifiedTimestamp == null) {
                return 1;
            }
            // Date.compareTo orders by the millisecond instant, so the earlier modification time
            // sorts first.
            final int c = lhsModifiedTimestamp.compareTo(rhsModifiedTimestamp);
            if (c != 0) {
                return c;
            }
        }
        final String createdBy1 = this.getCreatedById();
        final String createdBy2 = other.getCreatedById();
        if (createdBy1 != createdBy2) {
            if (createdBy1 == null) {
                return -1;
            }
            if (createdBy2 == null) {
                return 1;
            }
            final int c = createdBy1.compareTo(createdBy2);
            if (c != 0) {
                return c;
            }
        }
        final String lhsTeamSpaceId = this.getTeamSpaceId();
        final String rhsTeamSpaceId = other.getTeamSpaceId();
        if (lhsTeamSpaceId != rhsTeamSpaceId) {
            if (lhsTeamSpaceId == null) {
                return -1;
            }
            if (rhsTeamSpaceId == null) {
                return 1;
            }
            final int c = lhsTeamSpaceId.compareTo(rhsTeamSpaceId);
            if (c != 0) {
                return c;
            }
        }
        final String lhsModifiedById = this.getModifiedById();
        final String rhsModifiedById = other.getModifiedById();
        if (lhsModifiedById != rhsModifiedById) {
            if (lhsModifiedById == null) {
                return -1;
            }
            if (rhsModifiedById == null) {
                return 1;
            }
            final int c = lhsModifiedById.compareTo(rhsModifiedById);
            if (c != 0) {
                return c;
            }
        }
        // Created time is the last tie-breaker, so the method returns 0 only when all seven fields
        // tie.
        final Date createdAt1 = this.getCreatedTimestamp();
        final Date createdAt2 = other.getCreatedTimestamp();
        if (createdAt1 != createdAt2) {
            if (createdAt1 == null) {
                return -1;
            }
            if (createdAt2 == null) {
                return 1;
            }
            final int c = createdAt1.compareTo(createdAt2);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Returns a new Builder whose fields are all null until its with-methods set them.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns true for the same reference or two nulls, and false for a null lhs with a non-null
     * rhs; otherwise lhs.equals decides.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1, and for each element it multiplies by 31 and adds that
     * element's hash, counting null as 0, so the order of the arguments changes the result.
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Computed once at class load as 31 plus the hash of the class-name string, then passed as the
     * first element to every hashCode call.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.TeamSpacePermissionSharedMetadata");

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; instances of subclasses
        // pass this check.
        if (!(obj instanceof TeamSpacePermissionSharedMetadata)) {
            return false;
        }

        final TeamSpacePermissionSharedMetadata other = (TeamSpacePermissionSharedMetadata) obj;
        // Compares the fields null-safely in the same order as compareTo and stops at the first
        // mismatch; the principal uses its own equals.
        return internalEqualityCheck(this.getPrincipal(), other.getPrincipal())
                && internalEqualityCheck(this.getStatus(), other.getStatus())
                && internalEqualityCheck(this.getModifiedTimestamp(), other.getModifiedTimestamp())
                && internalEqualityCheck(this.getCreatedById(), other.getCreatedById())
                && internalEqualityCheck(this.getTeamSpaceId(), other.getTeamSpaceId())
                && internalEqualityCheck(this.getModifiedById(), other.getModifiedById())
                && internalEqualityCheck(this.getCreatedTimestamp(), other.getCreatedTimestamp());
    }

    public String getCreatedById() {
        return createdById;
    }

    public Date getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getModifiedById() {
        return modifiedById;
    }

    public Date getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    /**
     * The principal that the team space has been shared with.
     */
    public SharedPrincipalMetadataType getPrincipal() {
        return principal;
    }

    /**
     * The status of the permission share.
     */
    public String getStatus() {
        return status;
    }

    /**
     * The id of the team space.
     */
    public String getTeamSpaceId() {
        return teamSpaceId;
    }

    @Override
    public int hashCode() {
        // Hashes the class-name constant, boxed to an Integer whose hash is its own value, and
        // then the same seven fields that equals checks, so equal objects give equal hashes.
        // Changing any field after the object has been put in a hash-based collection changes this
        // value.
        return internalHashCodeCompute(classNameHashCode, getPrincipal(), getStatus(), getModifiedTimestamp(), getCreatedById(), getTeamSpaceId(), getModifiedById(), getCreatedTimestamp());
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    /**
     * Stores the Date reference itself, so a later change to that Date through another reference
     * also changes this object's equals, hashCode and ordering.
     */
    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setModifiedById(String modifiedById) {
        this.modifiedById = modifiedById;
    }

    public void setModifiedTimestamp(Date modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    /**
     * The principal that the team space has been shared with.
     */
    public void setPrincipal(SharedPrincipalMetadataType principal) {
        this.principal = principal;
    }

    /**
     * The status of the permission share.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The id of the team space.
     */
    public void setTeamSpaceId(String teamSpaceId) {
        this.teamSpaceId = teamSpaceId;
    }

    /**
     * Collects field values in its own protected fields and copies them onto a target only when
     * build() or populate() runs; any field that was never set stays null.
     */
    public static class Builder {
        /**
         * The principal that the team space has been shared with.
         */
        protected SharedPrincipalMetadataType principal;

        /**
         * The status of the permission share.
         */
        protected String status;

        /**
         * The last modified time for this permission share.
         */
        protected java.util.Date modifiedTimestamp;

        /**
         * The identifier of the creator.
         */
        protected String createdById;

        /**
         * The id of the team space.
         */
        protected String teamSpaceId;

        /**
         * The identifier of the user who last modified it.
         */
        protected String modifiedById;

        /**
         * The created time for this permission share.
         */
        protected java.util.Date createdTimestamp;

        /**
         * Each call makes a fresh instance, so one builder can produce several objects, and those
         * objects share the same Date and principal references.
         */
        public TeamSpacePermissionSharedMetadata build() {
            final TeamSpacePermissionSharedMetadata result = new TeamSpacePermissionSharedMetadata();
            populate(result);
            return result;
        }

        /**
         * Overwrites all seven fields of the given object and sets null for any field the builder
         * never received; the argument must be non-null because the setters are called on it.
         */
        public void populate(TeamSpacePermissionSharedMetadata value) {
            value.setPrincipal(this.principal);
            value.setStatus(this.status);
            value.setModifiedTimestamp(this.modifiedTimestamp);
            value.setCreatedById(this.createdById);
            value.setTeamSpaceId(this.teamSpaceId);
            value.setModifiedById(this.modifiedById);
            value.setCreatedTimestamp(this.createdTimestamp);
        }

        /**
         * The identifier of the creator.
         */
        public Builder withCreatedById(String withCreatedById) {
            // Returns this builder so calls can be chained; calling the same with-method again
            // replaces the earlier value.
            this.createdById = withCreatedById;
            return this;
        }

        /**
         * The created time for this permission share.
         */
        public Builder withCreatedTimestamp(java.util.Date withCreatedTimestamp) {
            this.createdTimestamp = withCreatedTimestamp;
            return this;
        }

        /**
         * The identifier of the user who last modified it.
         */
        public Builder withModifiedById(String withModifiedById) {
            this.modifiedById = withModifiedById;
            return this;
        }

        /**
         * The last modified time for this permission share.
         */
        public Builder withModifiedTimestamp(java.util.Date withModifiedTimestamp) {
            this.modifiedTimestamp = withModifiedTimestamp;
            return this;
        }

        /**
         * The principal that the team space has been shared with.
         */
        public Builder withPrincipal(SharedPrincipalMetadataType withPrincipal) {
            this.principal = withPrincipal;
            return this;
        }

        /**
         * The status of the permission share.
         */
        public Builder withStatus(String withStatus) {
            this.status = withStatus;
            return this;
        }

        /**
         * The id of the team space.
         */
        public Builder withTeamSpaceId(String withTeamSpaceId) {
            this.teamSpaceId = withTeamSpaceId;
            return this;
        }
    }
}
