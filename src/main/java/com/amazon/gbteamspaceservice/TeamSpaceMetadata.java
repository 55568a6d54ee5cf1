/*
 * Holds a team space record: ids of its recovery bin, root and recycle bin folders, its own id and
 * name, creator and modifier ids with their timestamps, a status string, organization and owner
 * ids, and a storage metadata object. All thirteen fields take part in null-safe equals, in
 * hashCode and in a deprecated compareTo that walks them in declaration order with nulls first.
 * The nested Builder gathers values through chained with* calls and, in build, creates a new
 * instance and copies every pending value onto it through populate.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.Date;

/**
 * Every field has a public setter and none must be set, so any field may be null; equals,
 * compareTo and hashCode all accept null fields.
 */
public class TeamSpaceMetadata
implements Comparable<TeamSpaceMetadata> {
    private String recoveryBinFolderId;
    private String rootFolderId;
    private String recycleBinFolderId;
    private String id;
    private String name;
    private String createdById;
    private String modifiedById;
    private Date createdTimestamp;
    private String status;
    private Date modifiedTimestamp;
    private String organizationId;
    private String ownedById;
    private ResourceStorageMetadataType storage;
    /**
     * Equals 31 plus the class name's String hash; hashCode hashes it ahead of the thirteen
     * fields.
     */
    private static final int classNameHashCode = TeamSpaceMetadata.internalHashCodeCompute("com.amazon.gbteamspaceservice.TeamSpaceMetadata");

    public void setRecoveryBinFolderId(String recoveryBinFolderId) {
        this.recoveryBinFolderId = recoveryBinFolderId;
    }

    public String getRecoveryBinFolderId() {
        return this.recoveryBinFolderId;
    }

    public void setRootFolderId(String rootFolderId) {
        this.rootFolderId = rootFolderId;
    }

    public String getRootFolderId() {
        return this.rootFolderId;
    }

    public void setRecycleBinFolderId(String recycleBinFolderId) {
        this.recycleBinFolderId = recycleBinFolderId;
    }

    public String getRecycleBinFolderId() {
        return this.recycleBinFolderId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getCreatedById() {
        return this.createdById;
    }

    public void setModifiedById(String modifiedById) {
        this.modifiedById = modifiedById;
    }

    public String getModifiedById() {
        return this.modifiedById;
    }

    /**
     * Date is mutable and the setter keeps the caller's reference, so changing that Date later
     * changes this object's equals, hashCode and ordering.
     */
    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public Date getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setModifiedTimestamp(Date modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    public Date getModifiedTimestamp() {
        return this.modifiedTimestamp;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public void setOwnedById(String ownedById) {
        this.ownedById = ownedById;
    }

    public String getOwnedById() {
        return this.ownedById;
    }

    /**
     * Keeps the given storage reference; the storage type's own equals, hashCode and compareTo
     * decide how this field affects equality, hash and order here.
     */
    public void setStorage(ResourceStorageMetadataType storage) {
        this.storage = storage;
    }

    public ResourceStorageMetadataType getStorage() {
        return this.storage;
    }

    /**
     * Returns false for null or non-TeamSpaceMetadata arguments; otherwise checks the thirteen
     * fields in declaration order with internalEqualityCheck and stops at the first mismatch.
     * These fields must match those in hashCode so equal objects hash alike.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TeamSpaceMetadata)) {
            return false;
        }
        TeamSpaceMetadata other = (TeamSpaceMetadata) obj;
        return TeamSpaceMetadata.internalEqualityCheck(this.getRecoveryBinFolderId(), other.getRecoveryBinFolderId()) && TeamSpaceMetadata.internalEqualityCheck(this.getRootFolderId(), other.getRootFolderId()) && TeamSpaceMetadata.internalEqualityCheck(this.getRecycleBinFolderId(), other.getRecycleBinFolderId()) && TeamSpaceMetadata.internalEqualityCheck(this.getId(), other.getId()) && TeamSpaceMetadata.internalEqualityCheck(this.getName(), other.getName()) && TeamSpaceMetadata.internalEqualityCheck(this.getCreatedById(), other.getCreatedById()) && TeamSpaceMetadata.internalEqualityCheck(this.getModifiedById(), other.getModifiedById()) && TeamSpaceMetadata.internalEqualityCheck(this.getCreatedTimestamp(), other.getCreatedTimestamp()) && TeamSpaceMetadata.internalEqualityCheck(this.getStatus(), other.getStatus()) && TeamSpaceMetadata.internalEqualityCheck(this.getModifiedTimestamp(), other.getModifiedTimestamp()) && TeamSpaceMetadata.internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId()) && TeamSpaceMetadata.internalEqualityCheck(this.getOwnedById(), other.getOwnedById()) && TeamSpaceMetadata.internalEqualityCheck(this.getStorage(), other.getStorage());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated TeamSpaceMetadata o) {
        // A null argument yields -1, so this object orders before null; the same reference yields
        // 0 without checking any field.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        int i;
        Comparable lhs_recoveryBinFolderId = this.getRecoveryBinFolderId();
        Comparable rhs_recoveryBinFolderId = o.getRecoveryBinFolderId();
        // In each field block, identical references or two nulls move on, a lone null sorts first,
        // and otherwise the field's natural order decides, returning any non-zero result at once.
        // For example, equal recovery bin ids with root folder ids "a" and "b" give a negative
        // result.
        if (lhs_recoveryBinFolderId != rhs_recoveryBinFolderId) {
            if (lhs_recoveryBinFolderId == null) {
                return -1;
            }
            if (rhs_recoveryBinFolderId == null) {
                return 1;
            }
            if ((i = lhs_recoveryBinFolderId.compareTo(rhs_recoveryBinFolderId)) != 0) {
                return i;
            }
        }
        Comparable lhs_rootFolderId = this.getRootFolderId();
        Comparable rhs_rootFolderId = o.getRootFolderId();
        if (lhs_rootFolderId != rhs_rootFolderId) {
            if (lhs_rootFolderId == null) {
                return -1;
            }
            if (rhs_rootFolderId == null) {
                return 1;
            }
            if ((i = lhs_rootFolderId.compareTo(rhs_rootFolderId)) != 0) {
                return i;
            }
        }
        Comparable lhs_recycleBinFolderId = this.getRecycleBinFolderId();
        Comparable rhs_recycleBinFolderId = o.getRecycleBinFolderId();
        if (lhs_recycleBinFolderId != rhs_recycleBinFolderId) {
            if (lhs_recycleBinFolderId == null) {
                return -1;
            }
            if (rhs_recycleBinFolderId == null) {
                return 1;
            }
            if ((i = lhs_recycleBinFolderId.compareTo(rhs_recycleBinFolderId)) != 0) {
                return i;
            }
        }
        // Id is only the fourth key, so two records with different folder ids are ordered by those
        // folder ids before their ids are compared.
        Comparable lhs_id = this.getId();
        Comparable rhs_id = o.getId();
        if (lhs_id != rhs_id) {
            if (lhs_id == null) {
                return -1;
            }
            if (rhs_id == null) {
                return 1;
            }
            if ((i = lhs_id.compareTo(rhs_id)) != 0) {
                return i;
            }
        }
        Comparable lhs_name = this.getName();
        Comparable rhs_name = o.getName();
        if (lhs_name != rhs_name) {
            if (lhs_name == null) {
                return -1;
            }
            if (rhs_name == null) {
                return 1;
            }
            // Names compare with String.compareTo, which goes by char value and is case-sensitive:
            // "Zeta" sorts before "alpha".
            if ((i = lhs_name.compareTo(rhs_name)) != 0) {
                return i;
            }
        }
        Comparable lhs_createdById = this.getCreatedById();
        Comparable rhs_createdById = o.getCreatedById();
        if (lhs_createdById != rhs_createdById) {
            if (lhs_createdById == null) {
                return -1;
            }
            if (rhs_createdById == null) {
                return 1;
            }
            if ((i = lhs_createdById.compareTo(rhs_createdById)) != 0) {
                return i;
            }
        }
        Comparable lhs_modifiedById = this.getModifiedById();
        Comparable rhs_modifiedById = o.getModifiedById();
        if (lhs_modifiedById != rhs_modifiedById) {
            if (lhs_modifiedById == null) {
                return -1;
            }
            if (rhs_modifiedById == null) {
                return 1;
            }
            if ((i = lhs_modifiedById.compareTo(rhs_modifiedById)) != 0) {
                return i;
            }
        }
        // Timestamps compare chronologically through Date.compareTo, earlier first.
        Comparable lhs_createdTimestamp = this.getCreatedTimestamp();
        Comparable rhs_createdTimestamp = o.getCreatedTimestamp();
        if (lhs_createdTimestamp != rhs_createdTimestamp) {
            if (lhs_createdTimestamp == null) {
                return -1;
            }
            if (rhs_createdTimestamp == null) {
                return 1;
            }
            if ((i = lhs_createdTimestamp.compareTo(rhs_createdTimestamp)) != 0) {
                return i;
            }
        }
        Comparable lhs_status = this.getStatus();
        Comparable rhs_status = o.getStatus();
        if (lhs_status != rhs_status) {
            if (lhs_status == null) {
                return -1;
            }
            if (rhs_status == null) {
                return 1;
            }
            if ((i = lhs_status.compareTo(rhs_status)) != 0) {
                return i;
            }
        }
        Comparable lhs_modifiedTimestamp = this.getModifiedTimestamp();
        Comparable rhs_modifiedTimestamp = o.getModifiedTimestamp();
        if (lhs_modifiedTimestamp != rhs_modifiedTimestamp) {
            if (lhs_modifiedTimestamp == null) {
                return -1;
            }
            if (rhs_modifiedTimestamp == null) {
                return 1;
            }
            if ((i = lhs_modifiedTimestamp.compareTo(rhs_modifiedTimestamp)) != 0) {
                return i;
            }
        }
        Comparable lhs_organizationId = this.getOrganizationId();
        Comparable rhs_organizationId = o.getOrganizationId();
        if (lhs_organizationId != rhs_organizationId) {
            if (lhs_organizationId == null) {
                return -1;
            }
            if (rhs_organizationId == null) {
                return 1;
            }
            if ((i = lhs_organizationId.compareTo(rhs_organizationId)) != 0) {
                return i;
            }
        }
        Comparable lhs_ownedById = this.getOwnedById();
        Comparable rhs_ownedById = o.getOwnedById();
        if (lhs_ownedById != rhs_ownedById) {
            if (lhs_ownedById == null) {
                return -1;
            }
            if (rhs_ownedById == null) {
                return 1;
            }
            if ((i = lhs_ownedById.compareTo(rhs_ownedById)) != 0) {
                return i;
            }
        }
        // Assigning storage to a raw Comparable compiles only if ResourceStorageMetadataType
        // implements Comparable, so its own compareTo makes the last tie-break.
        Comparable lhs_storage = this.getStorage();
        Comparable rhs_storage = o.getStorage();
        if (lhs_storage != rhs_storage) {
            if (lhs_storage == null) {
                return -1;
            }
            if (rhs_storage == null) {
                return 1;
            }
            if ((i = lhs_storage.compareTo(rhs_storage)) != 0) {
                return i;
            }
        }
        // Reached only when all thirteen fields tie.
        return 0;
    }

    /**
     * Arrays.hashCode over classNameHashCode and the thirteen fields in declaration order:
     * starting from r = 1, each element gives r = 31*r + its hash, with 0 for null and int
     * overflow wrapping. Reordering the arguments changes every hash value but not equality.
     */
    public int hashCode() {
        return TeamSpaceMetadata.internalHashCodeCompute(classNameHashCode, this.getRecoveryBinFolderId(), this.getRootFolderId(), this.getRecycleBinFolderId(), this.getId(), this.getName(), this.getCreatedById(), this.getModifiedById(), this.getCreatedTimestamp(), this.getStatus(), this.getModifiedTimestamp(), this.getOrganizationId(), this.getOwnedById(), this.getStorage());
    }

    private static int internalHashCodeCompute(Object ... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * True for the same reference or two nulls; false when only lhs is null; otherwise the result
     * of lhs.equals(rhs).
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Returns a new Builder on each call, so builders share no pending values.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each with* method overwrites one pending value and returns this builder for chaining; values
     * never set stay null.
     */
    public static class Builder {
        protected String recoveryBinFolderId;
        protected String rootFolderId;
        protected String recycleBinFolderId;
        protected String id;
        protected String name;
        protected String createdById;
        protected String modifiedById;
        protected Date createdTimestamp;
        protected String status;
        protected Date modifiedTimestamp;
        protected String organizationId;
        protected String ownedById;
        protected ResourceStorageMetadataType storage;

        public Builder withRecoveryBinFolderId(String recoveryBinFolderId) {
            this.recoveryBinFolderId = recoveryBinFolderId;
            return this;
        }

        public Builder withRootFolderId(String rootFolderId) {
            this.rootFolderId = rootFolderId;
            return this;
        }

        public Builder withRecycleBinFolderId(String recycleBinFolderId) {
            this.recycleBinFolderId = recycleBinFolderId;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withCreatedById(String createdById) {
            this.createdById = createdById;
            return this;
        }

        public Builder withModifiedById(String modifiedById) {
            this.modifiedById = modifiedById;
            return this;
        }

        public Builder withCreatedTimestamp(Date createdTimestamp) {
            this.createdTimestamp = createdTimestamp;
            return this;
        }

        public Builder withStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder withModifiedTimestamp(Date modifiedTimestamp) {
            this.modifiedTimestamp = modifiedTimestamp;
            return this;
        }

        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public Builder withOwnedById(String ownedById) {
            this.ownedById = ownedById;
            return this;
        }

        public Builder withStorage(ResourceStorageMetadataType storage) {
            this.storage = storage;
            return this;
        }

        /**
         * Copies all thirteen pending values onto the target through its setters and replaces what
         * it held, nulls included; the Date and storage references are shared, not copied.
         */
        public void populate(TeamSpaceMetadata _teamSpaceMetadata) {
            _teamSpaceMetadata.setRecoveryBinFolderId(this.recoveryBinFolderId);
            _teamSpaceMetadata.setRootFolderId(this.rootFolderId);
            _teamSpaceMetadata.setRecycleBinFolderId(this.recycleBinFolderId);
            _teamSpaceMetadata.setId(this.id);
            _teamSpaceMetadata.setName(this.name);
            _teamSpaceMetadata.setCreatedById(this.createdById);
            _teamSpaceMetadata.setModifiedById(this.modifiedById);
            _teamSpaceMetadata.setCreatedTimestamp(this.createdTimestamp);
            _teamSpaceMetadata.setStatus(this.status);
            _teamSpaceMetadata.setModifiedTimestamp(this.modifiedTimestamp);
            _teamSpaceMetadata.setOrganizationId(this.organizationId);
            _teamSpaceMetadata.setOwnedById(this.ownedById);
            _teamSpaceMetadata.setStorage(this.storage);
        }

        /**
         * Each call makes a new TeamSpaceMetadata, so one builder can produce several instances
         * that share the same Date and storage references.
         */
        public TeamSpaceMetadata build() {
            TeamSpaceMetadata _teamSpaceMetadata = new TeamSpaceMetadata();
            this.populate(_teamSpaceMetadata);
            return _teamSpaceMetadata;
        }
    }
}
