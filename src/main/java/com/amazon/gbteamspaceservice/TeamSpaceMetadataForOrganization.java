/*
 * Holds thirteen nullable fields describing a team space within an organization, filled either
 * through its setters or through the nested Builder, whose populate step pushes every builder
 * value through those setters. equals, hashCode and compareTo all read the same thirteen fields in
 * the same order, from recoveryBinFolderId to storage, so adding or removing a field means
 * updating all three plus populate together. compareTo works field by field, placing null before
 * any value and returning at the first difference. Instances are mutable; the only shared state is
 * a constant class-name hash mixed into every hashCode.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.Date;

/**
 * This object holds all the details of a team space related to an organization.
 */
public class TeamSpaceMetadataForOrganization implements Comparable<TeamSpaceMetadataForOrganization> {

    /**
     * Computed once as Arrays.hashCode of a one-element array holding the class name string, which
     * works out to 31 + that string's hashCode; hashCode feeds it in first so the class name takes
     * part in every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.TeamSpaceMetadataForOrganization");
    /**
     * Every field starts as null and stays null until a setter or Builder.populate assigns it;
     * nothing in this class validates or defaults a value.
     */
    private String createdById;
    /**
     * Date values are kept by reference, so mutating a Date after setting it also changes what
     * equals, hashCode and compareTo return for this object.
     */
    private Date createdTimestamp;
    private String id;
    private String modifiedById;
    private Date modifiedTimestamp;
    private String name;
    private String organizationId;
    private String ownedById;
    private String recoveryBinFolderId;
    private String recycleBinFolderId;
    private String rootFolderId;
    private String status;
    /**
     * Read last in compareTo, equals and hashCode; its ordering and equality come from the storage
     * type's own compareTo and equals.
     */
    private ResourceStorageMetadataType storage;

    /**
     * Orders lexicographically over the thirteen fields and returns the first nonzero result, so
     * an earlier field always outranks every later one. A null argument returns -1, placing
     * non-null instances before it. The sign comes straight from the field's compareTo, so it can
     * be any negative or positive int, not just -1 or 1. Example: recoveryBinFolderId "a" against
     * "b" returns "a".compareTo("b"), which is -1, and no later field is read.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated TeamSpaceMetadataForOrganization rhs) {
        if (rhs == null) {
            return -1;
        }
        // The same reference means every field matches, so the whole walk is skipped.
        if (rhs == this) {
            return 0;
        }
        Comparable lhsRecoveryBinFolderId = getRecoveryBinFolderId();
        Comparable rhsRecoveryBinFolderId = rhs.getRecoveryBinFolderId();
        // Reference inequality lets same-object and both-null values fall through as a tie; only
        // differing references reach the null checks. Example: lhs null with rhs "x" returns -1,
        // lhs "x" with rhs null returns 1.
        if (lhsRecoveryBinFolderId != rhsRecoveryBinFolderId) {
            if (lhsRecoveryBinFolderId == null) {
                return -1;
            }
            if (rhsRecoveryBinFolderId == null) {
                return 1;
            }
            // Distinct but equal strings give 0 here, so control continues to rootFolderId rather
            // than returning.
            int recoveryBinFolderIdCompareTo = lhsRecoveryBinFolderId.compareTo(rhsRecoveryBinFolderId);
            if (recoveryBinFolderIdCompareTo != 0) {
                return recoveryBinFolderIdCompareTo;
            }
        }
        // Reached only when recoveryBinFolderId ties; every later block repeats the same
        // null-first, first-difference pattern.
        Comparable lhsRootFolderId = getRootFolderId();
        Comparable rhsRootFolderId = rhs.getRootFolderId();
        if (lhsRootFolderId != rhsRootFolderId) {
            if (lhsRootFolderId == null) {
                return -1;
            }
            if (rhsRootFolderId == null) {
                return 1;
            }
            int rootFolderIdCompareTo = lhsRootFolderId.compareTo(rhsRootFolderId);
            if (rootFolderIdCompareTo != 0) {
                return rootFolderIdCompareTo;
            }
        }
        Comparable lhsOrganizationId = getOrganizationId();
        Comparable rhsOrganizationId = rhs.getOrganizationId();
        if (lhsOrganizationId != rhsOrganizationId) {
            if (lhsOrganizationId == null) {
                return -1;
            }
            if (rhsOrganizationId == null) {
                return 1;
            }
            int organizationIdCompareTo = lhsOrganizationId.compareTo(rhsOrganizationId);
            if (organizationIdCompareTo != 0) {
                return organizationIdCompareTo;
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
        Comparable lhsName = getName();
        Comparable rhsName = rhs.getName();
        if (lhsName != rhsName) {
            if (lhsName == null) {
                return -1;
            }
            if (rhsName == null) {
                return 1;
            }
            int nameCompareTo = lhsName.compareTo(rhsName);
            if (nameCompareTo != 0) {
                return nameCompareTo;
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
        Comparable lhsId = getId();
        Comparable rhsId = rhs.getId();
        if (lhsId != rhsId) {
            if (lhsId == null) {
                return -1;
            }
            if (rhsId == null) {
                return 1;
            }
            int idCompareTo = lhsId.compareTo(rhsId);
            if (idCompareTo != 0) {
                return idCompareTo;
            }
        }
        // Dates compare by their millisecond time, so the earlier creation time sorts first.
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
        Comparable lhsRecycleBinFolderId = getRecycleBinFolderId();
        Comparable rhsRecycleBinFolderId = rhs.getRecycleBinFolderId();
        if (lhsRecycleBinFolderId != rhsRecycleBinFolderId) {
            if (lhsRecycleBinFolderId == null) {
                return -1;
            }
            if (rhsRecycleBinFolderId == null) {
                return 1;
            }
            int recycleBinFolderIdCompareTo = lhsRecycleBinFolderId.compareTo(rhsRecycleBinFolderId);
            if (recycleBinFolderIdCompareTo != 0) {
                return recycleBinFolderIdCompareTo;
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
        Comparable lhsOwnedById = getOwnedById();
        Comparable rhsOwnedById = rhs.getOwnedById();
        if (lhsOwnedById != rhsOwnedById) {
            if (lhsOwnedById == null) {
                return -1;
            }
            if (rhsOwnedById == null) {
                return 1;
            }
            int ownedByIdCompareTo = lhsOwnedById.compareTo(rhsOwnedById);
            if (ownedByIdCompareTo != 0) {
                return ownedByIdCompareTo;
            }
        }
        Comparable lhsStorage = getStorage();
        Comparable rhsStorage = rhs.getStorage();
        if (lhsStorage != rhsStorage) {
            if (lhsStorage == null) {
                return -1;
            }
            if (rhsStorage == null) {
                return 1;
            }
            // Storage ordering is delegated entirely to the storage value's own compareTo.
            int storageCompareTo = lhsStorage.compareTo(rhsStorage);
            if (storageCompareTo != 0) {
                return storageCompareTo;
            }
        }
        // All thirteen fields tied, so distinct instances with matching values sort as equal.
        return 0;
    }

    /**
     * Create a builder that can be used to construct {@link TeamSpaceMetadataForOrganization}.
     *
     * @return builder
     */
    public static Builder builder() {
        // Each call returns a fresh Builder with every field null, so values set through one
        // builder never leak into another.
        return new Builder();
    }

    /**
     * Null-aware equality: two nulls match, a single null does not, and otherwise the left value's
     * equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element in as 31 * result + element hash, using 0
     * for a null element.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check;
        // subclass instances pass this test.
        if (!(obj instanceof TeamSpaceMetadataForOrganization)) {
            return false;
        }
        final TeamSpaceMetadataForOrganization other = (TeamSpaceMetadataForOrganization) obj;
        // The && chain stops at the first unequal field, checking in the same order compareTo
        // uses.
        return (
            internalEqualityCheck(this.getRecoveryBinFolderId(), other.getRecoveryBinFolderId()) &&
            internalEqualityCheck(this.getRootFolderId(), other.getRootFolderId()) &&
            internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId()) &&
            internalEqualityCheck(this.getStatus(), other.getStatus()) &&
            internalEqualityCheck(this.getModifiedById(), other.getModifiedById()) &&
            internalEqualityCheck(this.getName(), other.getName()) &&
            internalEqualityCheck(this.getCreatedById(), other.getCreatedById()) &&
            internalEqualityCheck(this.getId(), other.getId()) &&
            internalEqualityCheck(this.getCreatedTimestamp(), other.getCreatedTimestamp()) &&
            internalEqualityCheck(this.getRecycleBinFolderId(), other.getRecycleBinFolderId()) &&
            internalEqualityCheck(this.getModifiedTimestamp(), other.getModifiedTimestamp()) &&
            internalEqualityCheck(this.getOwnedById(), other.getOwnedById()) &&
            internalEqualityCheck(this.getStorage(), other.getStorage())
        );
    }

    public String getCreatedById() {
        return this.createdById;
    }

    /**
     * Returns the held Date itself rather than a copy, so changes a caller makes to it show up in
     * this object.
     */
    public Date getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public String getId() {
        return this.id;
    }

    public String getModifiedById() {
        return this.modifiedById;
    }

    public Date getModifiedTimestamp() {
        return this.modifiedTimestamp;
    }

    public String getName() {
        return this.name;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public String getOwnedById() {
        return this.ownedById;
    }

    public String getRecoveryBinFolderId() {
        return this.recoveryBinFolderId;
    }

    public String getRecycleBinFolderId() {
        return this.recycleBinFolderId;
    }

    public String getRootFolderId() {
        return this.rootFolderId;
    }

    public String getStatus() {
        return this.status;
    }

    public ResourceStorageMetadataType getStorage() {
        return this.storage;
    }

    @Override
    public int hashCode() {
        // Hashes the class-name constant followed by all thirteen fields in equals order; a null
        // field contributes 0, so objects whose fields are all equal always produce the same hash.
        return internalHashCodeCompute(
            classNameHashCode,
            getRecoveryBinFolderId(),
            this.getRootFolderId(),
            this.getOrganizationId(),
            this.getStatus(),
            this.getModifiedById(),
            this.getName(),
            this.getCreatedById(),
            this.getId(),
            this.getCreatedTimestamp(),
            this.getRecycleBinFolderId(),
            this.getModifiedTimestamp(),
            this.getOwnedById(),
            this.getStorage()
        );
    }

    /**
     * Setters accept null and do no checks; because hashCode reads these fields, changing one
     * while the object sits in a hash-based collection leaves it filed under its old hash.
     */
    public void setCreatedById(String param) {
        this.createdById = param;
    }

    public void setCreatedTimestamp(Date param) {
        this.createdTimestamp = param;
    }

    public void setId(String param) {
        this.id = param;
    }

    public void setModifiedById(String param) {
        this.modifiedById = param;
    }

    public void setModifiedTimestamp(Date param) {
        this.modifiedTimestamp = param;
    }

    public void setName(String param) {
        this.name = param;
    }

    public void setOrganizationId(String param) {
        this.organizationId = param;
    }

    public void setOwnedById(String param) {
        this.ownedById = param;
    }

    public void setRecoveryBinFolderId(String param) {
        this.recoveryBinFolderId = param;
    }

    public void setRecycleBinFolderId(String param) {
        this.recycleBinFolderId = param;
    }

    public void setRootFolderId(String param) {
        this.rootFolderId = param;
    }

    public void setStatus(String param) {
        this.status = param;
    }

    public void setStorage(ResourceStorageMetadataType param) {
        this.storage = param;
    }

    /**
     * Builder class to build {@link TeamSpaceMetadataForOrganization}.
     */
    public static class Builder {

        /**
         * Builder fields mirror the target's fields, default to null and are protected, so
         * same-package code and subclasses can read or set them directly.
         */
        protected String createdById;
        protected Date createdTimestamp;
        protected String id;
        protected String modifiedById;
        protected Date modifiedTimestamp;
        protected String name;
        protected String organizationId;
        protected String ownedById;
        protected String recoveryBinFolderId;
        protected String recycleBinFolderId;
        protected String rootFolderId;
        protected String status;
        protected ResourceStorageMetadataType storage;

        /**
         * Creates a new instance and copies the current builder values onto it; the builder keeps
         * its values, so repeated build calls return distinct objects that share the same Date and
         * storage references.
         */
        public TeamSpaceMetadataForOrganization build() {
            TeamSpaceMetadataForOrganization v = new TeamSpaceMetadataForOrganization();
            populate(v);
            return v;
        }

        /**
         * Writes every field through the setters, nulls included, so populating an existing object
         * overwrites all thirteen fields instead of merging only the ones set on the builder.
         */
        public void populate(TeamSpaceMetadataForOrganization v) {
            v.setRecoveryBinFolderId(recoveryBinFolderId);
            v.setRootFolderId(rootFolderId);
            v.setOrganizationId(organizationId);
            v.setStatus(status);
            v.setModifiedById(modifiedById);
            v.setName(name);
            v.setCreatedById(createdById);
            v.setId(id);
            v.setCreatedTimestamp(createdTimestamp);
            v.setRecycleBinFolderId(recycleBinFolderId);
            v.setModifiedTimestamp(modifiedTimestamp);
            v.setOwnedById(ownedById);
            v.setStorage(storage);
        }

        /**
         * Each with method stores its value and returns this builder for chaining; calling one
         * twice keeps only the later value.
         */
        public Builder withCreatedById(String param) {
            this.createdById = param;
            return this;
        }

        public Builder withCreatedTimestamp(Date param) {
            this.createdTimestamp = param;
            return this;
        }

        public Builder withId(String param) {
            this.id = param;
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

        public Builder withName(String param) {
            this.name = param;
            return this;
        }

        public Builder withOrganizationId(String param) {
            this.organizationId = param;
            return this;
        }

        public Builder withOwnedById(String param) {
            this.ownedById = param;
            return this;
        }

        public Builder withRecoveryBinFolderId(String param) {
            this.recoveryBinFolderId = param;
            return this;
        }

        public Builder withRecycleBinFolderId(String param) {
            this.recycleBinFolderId = param;
            return this;
        }

        public Builder withRootFolderId(String param) {
            this.rootFolderId = param;
            return this;
        }

        public Builder withStatus(String param) {
            this.status = param;
            return this;
        }

        public Builder withStorage(ResourceStorageMetadataType param) {
            this.storage = param;
            return this;
        }
    }
}
