package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Information about the metadata for a folder.
 */
public class FolderMetadata implements Comparable<FolderMetadata> {
    /**
     * The name of the folder.
     */
    private String name;

    /**
     * The parent folder ID of the folder.
     */
    private String parentFolderId;

    /**
     * List of permission metadata represents access permissions.
     */
    private List<PermissionMetadata> permissionsGranted;

    /**
     * The latest version size.
     */
    private Long latestVersionSize;

    /**
     * A flag to indicate if a document is shared with organization.
     */
    private boolean sharedWithOrganization;

    /**
     * The latest signature ID (if any) for the folder.
     */
    private String signature;

    /**
     * The created date of the folder.
     */
    private String created;

    /**
     * Object with basic information about the owner of the folder.
     */
    private User owner;

    /**
     * The height of the folder.
     */
    private Integer height;

    /**
     * Labels of the folder.
     */
    private List<String> labels;

    /**
     * The original parent folder ID of the folder.
     */
    private String originalParentFolderId;

    /**
     * The owner ID.
     */
    private String ownerId;

    /**
     * The hash of the folder.
     */
    private String hash;

    /**
     * The resource state of the folder.
     */
    private String resourceState;

    /**
     * Timestamp of the created date.
     */
    private Date createdTimestamp;

    /**
     * The folder id.
     */
    private String id;

    /**
     * The original name of the folder.
     */
    private String originalName;

    /**
     * The modified date.
     */
    private String modified;

    /**
     * The modified timestamp.
     */
    private Date modifiedTimestamp;

    /**
     * The ID of user who created the folder.
     */
    private String creatorId;

    /**
     * The size of the folder.
     */
    private Long size;

    /**
     * Leverages the Builder pattern for constructing instances of this object.
     * @return a new <code>Builder</code>
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Safe for null equality check
     * @param one item 1st
     * @param other item 2nd
     * @return <code>true</code> if one and other are the same (i.e. pointer check) or one.equals(other); otherwise,
     * <code>false</code>
     */
    private static boolean internalEqualityCheck(Object one, Object other) {
        // When only one side is null, the result is false. A null left side never reaches equals,
        // and a non-null left side gets equals(null), which returns false.
        return one == other || (one != null && one.equals(other));
    }

    /**
     * Generate an hashCode.
     * @param items to use for hashCode.
     * @return hashCode for list of items.
     */
    private static int internalHashCodeCompute(Object... items) {
        // Arrays.hashCode folds elements as 31 * h + elementHash, counting nulls as 0. Argument
        // order therefore changes the result.
        return Arrays.hashCode(items);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is also false for null, so no separate null check is needed. Subclass
        // instances with the same field values compare equal.
        if (!(o instanceof FolderMetadata)) {
            return false;
        }

        FolderMetadata that = (FolderMetadata)o;
        // Every field tested here must also feed hashCode, or equal objects could hash
        // differently. The boolean flag is boxed, and lists compare by their elements in order.
        return internalEqualityCheck(this.getLatestVersionSize(), that.getLatestVersionSize())
            && internalEqualityCheck(this.getPermissionsGranted(), that.getPermissionsGranted())
            && internalEqualityCheck(this.isSharedWithOrganization(), that.isSharedWithOrganization())
            && internalEqualityCheck(this.getParentFolderId(), that.getParentFolderId())
            && internalEqualityCheck(this.getSignature(), that.getSignature())
            && internalEqualityCheck(this.getCreated(), that.getCreated())
            && internalEqualityCheck(this.getOwner(), that.getOwner())
            && internalEqualityCheck(this.getHeight(), that.getHeight())
            && internalEqualityCheck(this.getLabels(), that.getLabels())
            && internalEqualityCheck(this.getOriginalParentFolderId(), that.getOriginalParentFolderId())
            && internalEqualityCheck(this.getOwnerId(), that.getOwnerId())
            && internalEqualityCheck(this.getHash(), that.getHash())
            && internalEqualityCheck(this.getResourceState(), that.getResourceState())
            && internalEqualityCheck(this.getCreatedTimestamp(), that.getCreatedTimestamp())
            && internalEqualityCheck(this.getId(), that.getId())
            && internalEqualityCheck(this.getOriginalName(), that.getOriginalName())
            && internalEqualityCheck(this.getModified(), that.getModified())
            && internalEqualityCheck(this.getModifiedTimestamp(), that.getModifiedTimestamp())
            && internalEqualityCheck(this.getName(), that.getName())
            && internalEqualityCheck(this.getCreatorId(), that.getCreatorId())
            && internalEqualityCheck(this.getSize(), that.getSize());
    }

    /**
     * The name of the folder.
     * @return The current value of name
     */
    public String getName() {
        return this.name;
    }

    /**
     * The parent folder ID of the folder.
     * @return The current value of parentFolderId
     */
    public String getParentFolderId() {
        return this.parentFolderId;
    }

    /**
     * List of permission metadata.
     * @return The current value of permissionsGranted
     */
    public List<PermissionMetadata> getPermissionsGranted() {
        // Returns the stored list itself, so changes made through it alter equals, hashCode and
        // compareTo for this object.
        return this.permissionsGranted;
    }

    /**
     * The latest version size.
     * @return The current value of latestVersionSize
     */
    public Long getLatestVersionSize() {
        return this.latestVersionSize;
    }

    /**
     * A flag to indicate if a document is shared with organization.
     * @return The current value of sharedWithOrganization
     */
    public boolean isSharedWithOrganization() {
        return this.sharedWithOrganization;
    }

    /**
     * The latest signature ID (if any) for the folder.
     * @return The current value of signature
     */
    public String getSignature() {
        return this.signature;
    }

    /**
     * The created date of the folder.
     * @return The current value of created
     */
    @Deprecated
    public String getCreated() {
        return this.created;
    }

    /**
     * Object with basic information about the owner of the folder.
     * @return The current value of owner
     */
    @Deprecated
    public User getOwner() {
        return this.owner;
    }

    /**
     * The height of the folder.
     * @return The current value of height
     */
    public Integer getHeight() {
        return this.height;
    }

    /**
     * Labels of the folder.
     * @return The current value of labels
     */
    public List<String> getLabels() {
        return this.labels;
    }

    /**
     * Return the original parent folder ID.
     * @return Returns the originalParentFolderId.
     */
    public String getOriginalParentFolderId() {
        return this.originalParentFolderId;
    }

    /**
     * The owner ID.
     * @return The current value of ownerId
     */
    @Deprecated
    public String getOwnerId() {
        return this.ownerId;
    }

    /**
     * The hash of the folder.
     * @return The current value of hash
     */
    @Deprecated
    public String getHash() {
        return this.hash;
    }

    /**
     * The resource state of the folder.
     * @return The current value of resourceState
     */
    public String getResourceState() {
        return this.resourceState;
    }

    /**
     * Timestamp of the created date.
     * @return The current value of createdTimestamp
     */
    public Date getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    /**
     * The folder id.
     * @return The current value of id
     */
    public String getId() {
        return this.id;
    }

    /**
     * The original name of the folder.
     * @return The current value of originalName
     */
    public String getOriginalName() {
        return this.originalName;
    }

    /**
     * The modified date.
     * @return The current value of modified
     */
    @Deprecated
    public String getModified() {
        return this.modified;
    }

    /**
     * The modified timestamp.
     * @return The current value of modifiedTimestamp
     */
    public Date getModifiedTimestamp() {
        return this.modifiedTimestamp;
    }

    /**
     * The ID of user who created the folder.
     * @return The current value of creatorId
     */
    public String getCreatorId() {
        return this.creatorId;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects get equal hashes. Every field has a
        // public setter, so changing one after insertion into a hash-based collection makes the
        // object unfindable there.
        return internalHashCodeCompute(FolderMetadata.classNameHashCode,
            this.getLatestVersionSize(),
            this.getPermissionsGranted(),
            this.isSharedWithOrganization(),
            this.getParentFolderId(),
            this.getSignature(),
            this.getCreated(),
            this.getOwner(),
            this.getHeight(),
            this.getLabels(),
            this.getOriginalParentFolderId(),
            this.getOwnerId(),
            this.getHash(),
            this.getResourceState(),
            this.getCreatedTimestamp(),
            this.getId(),
            this.getOriginalName(),
            this.getModified(),
            this.getModifiedTimestamp(),
            this.getName(),
            this.getCreatorId(),
            this.getSize()
        );
    }

    /**
     * The size of the folder.
     * @return The current value of size
     */
    public Long getSize() {
        return this.size;
    }

    /**
     * The name of the folder.
     * @param name The updated value.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The parent folder ID of the folder.
     * @param parentFolderId The updated value.
     */
    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    /**
     * List of permission metadata represents access permissions.
     * @param permissionsGranted The updated value.
     */
    public void setPermissionsGranted(List<PermissionMetadata> permissionsGranted) {
        // Stores the caller's list reference. Later changes the caller makes to that list show up
        // in this object.
        this.permissionsGranted = permissionsGranted;
    }

    /**
     * The latest version size.
     * @param latestVersionSize The updated value.
     */
    public void setLatestVersionSize(Long latestVersionSize) {
        this.latestVersionSize = latestVersionSize;
    }

    /**
     * A flag to indicate if a document is shared with organization.
     * @param sharedWithOrganization The updated value.
     */
    public void setSharedWithOrganization(boolean sharedWithOrganization) {
        this.sharedWithOrganization = sharedWithOrganization;
    }

    /**
     * The latest signature ID (if any) for the folder.
     * @param signature The updated value.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * The created date of the folder.
     * @param created The updated value.
     */
    @Deprecated
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Object with basic information about the owner of the folder.
     * @param owner The updated value.
     */
    @Deprecated
    public void setOwner(User owner) {
        this.owner = owner;
    }

    /**
     * The height of the folder.
     * @param height The updated value.
     */
    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * Labels of the folder.
     * @param labels The updated value.
     */
    public void setLabels(List<String> labels) {
        // Stores the caller's list reference as given, as with permissionsGranted.
        this.labels = labels;
    }

    /**
     * The original parent folder ID of the folder.
     * @param originalParentFolderId The updated value.
     */
    public void setOriginalParentFolderId(String originalParentFolderId) {
        this.originalParentFolderId = originalParentFolderId;
    }

    /**
     * The owner ID.
     * @param ownerId The updated value.
     */
    @Deprecated
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * The hash of the folder.
     * @param hash The updated value.
     */
    @Deprecated
    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * The resource state of the folder.
     * @param resourceState The updated value.
     */
    public void setResourceState(String resourceState) {
        this.resourceState = resourceState;
    }

    /**
     * Timestamp of the created date.
     * @param createdTimestamp The updated value.
     */
    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    /**
     * The folder id.
     * @param id The updated value.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The original name of the folder.
     * @param originalName The updated value.
     */
    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    /**
     * The modified date.
     * @param modified The updated value.
     */
    @Deprecated
    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * The modified timestamp.
     * @param modifiedTimestamp The updated value.
     */
    public void setModifiedTimestamp(Date modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    /**
     * The ID of user who created the folder.
     * @param creatorId The updated value.
     */
    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * The size of the folder.
     * @param size The updated value.
     */
    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Fields are compared in a fixed order, and the first difference decides. That order is
     * latestVersionSize, permissionsGranted, sharedWithOrganization, then the rest as in equals,
     * ending with size. Reordering the blocks changes the sort order. A null argument returns -1,
     * so this object sorts before null.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated FolderMetadata other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            // The reference test skips identical values and the case where both are null. Distinct
            // but equal values reach compareTo, get 0, and fall through to the next field. A null
            // field sorts before a non-null one. For example, size 5 against size 7 gives a
            // negative result.
            Comparable lhs = this.getLatestVersionSize();
            Long rhs = other.getLatestVersionSize();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            List<PermissionMetadata> lhs = this.getPermissionsGranted();
            List<PermissionMetadata> rhs = other.getPermissionsGranted();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // Common List implementations are not Comparable, so this usually falls to hash
                // order. That order is stable for given contents but carries no other meaning.
                // Lists that differ but hash alike count as tied, and the next field decides.
                if (lhs instanceof Comparable) {
                    int comparison = ((Comparable) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!lhs.equals(rhs)) {
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        // false sorts before true.
        if (!this.isSharedWithOrganization() && other.isSharedWithOrganization()) {
            return -1;
        }
        if (this.isSharedWithOrganization() && !other.isSharedWithOrganization()) {
            return 1;
        }
        {
            Comparable lhs = this.getParentFolderId();
            String rhs = other.getParentFolderId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getSignature();
            String rhs = other.getSignature();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // created is compared as text, character by character, not as a date. For example, "9"
            // sorts after "10".
            Comparable lhs = this.getCreated();
            String rhs = other.getCreated();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Assigning a User to Comparable compiles only because User is Comparable. User's own
            // ordering decides this step.
            Comparable lhs = this.getOwner();
            User rhs = other.getOwner();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getHeight();
            Integer rhs = other.getHeight();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            List<String> lhs = this.getLabels();
            List<String> rhs = other.getLabels();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                if (lhs instanceof Comparable) {
                    int comparison = ((Comparable) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!lhs.equals(rhs)) {
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            Comparable lhs = this.getOriginalParentFolderId();
            String rhs = other.getOriginalParentFolderId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getOwnerId();
            String rhs = other.getOwnerId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getHash();
            String rhs = other.getHash();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getResourceState();
            String rhs = other.getResourceState();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Dates compare by their millisecond instant.
            Comparable lhs = this.getCreatedTimestamp();
            Date rhs = other.getCreatedTimestamp();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getId();
            String rhs = other.getId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getOriginalName();
            String rhs = other.getOriginalName();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // modified is compared as text, like created.
            Comparable lhs = this.getModified();
            String rhs = other.getModified();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getModifiedTimestamp();
            Date rhs = other.getModifiedTimestamp();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getName();
            String rhs = other.getName();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getCreatorId();
            String rhs = other.getCreatorId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = this.getSize();
            Long rhs = other.getSize();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        // Reached only when every field ties.
        return 0;
    }

    /**
     * Hashing a one-element array gives 31 plus the string's hashCode. Static initialisation runs
     * before any instance exists, so declaring this below the methods is harmless.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.FolderMetadata");

    /**
     * Object fields not set stay null, and sharedWithOrganization defaults to false.
     */
    public static class Builder {
        /**
         * The name of the folder.
         */
        protected String name;

        /**
         * The parent folder ID of the folder.
         */
        protected String parentFolderId;

        /**
         * List of permission metadata represents access permissions.
         */
        protected List<PermissionMetadata> permissionsGranted;

        /**
         * The latest version size.
         */
        protected Long latestVersionSize;

        /**
         * A flag to indicate if a document is shared with organization.
         */
        protected boolean sharedWithOrganization;

        /**
         * The latest signature ID (if any) for the folder.
         */
        protected String signature;

        /**
         * The created date of the folder.
         */
        protected String created;

        /**
         * Object with basic information about the owner of the folder.
         */
        protected User owner;

        /**
         * The height of the folder.
         */
        protected Integer height;

        /**
         * Labels of the folder.
         */
        protected List<String> labels;

        /**
         * The original parent folder ID of the folder.
         */
        protected String originalParentFolderId;

        /**
         * The owner ID.
         */
        protected String ownerId;

        /**
         * The hash of the folder.
         */
        protected String hash;

        /**
         * The resource state of the folder.
         */
        protected String resourceState;

        /**
         * Timestamp of the created date.
         */
        protected Date createdTimestamp;

        /**
         * The folder id.
         */
        protected String id;

        /**
         * The original name of the folder.
         */
        protected String originalName;

        /**
         * The modified date.
         */
        protected String modified;

        /**
         * The modified timestamp.
         */
        protected Date modifiedTimestamp;

        /**
         * The ID of user who created the folder.
         */
        protected String creatorId;

        /**
         * The size of the folder.
         */
        protected Long size;

        public Builder() {
        }

        /**
         * The name of the folder.
         * @param name The value to be assigned
         * @return builder
         */
        public Builder withName(String name) {
            Builder.this.name = name;
            return this;
        }

        /**
         * The parent folder ID of the folder.
         * @param parentFolderId The value to be assigned
         * @return builder
         */
        public Builder withParentFolderId(String parentFolderId) {
            Builder.this.parentFolderId = parentFolderId;
            return this;
        }

        /**
         * List of permission metadata represents access permissions.
         * @param permissionsGranted The value to be assigned
         * @return builder
         */
        public Builder withPermissionsGranted(List<PermissionMetadata> permissionsGranted) {
            Builder.this.permissionsGranted = permissionsGranted;
            return this;
        }

        /**
         * The latest version size.
         * @param latestVersionSize The value to be assigned
         * @return builder
         */
        public Builder withLatestVersionSize(Long latestVersionSize) {
            Builder.this.latestVersionSize = latestVersionSize;
            return this;
        }

        /**
         * A flag to indicate if a document is shared with organization.
         * @param sharedWithOrganization The value to be assigned
         * @return builder
         */
        public Builder withSharedWithOrganization(boolean sharedWithOrganization) {
            Builder.this.sharedWithOrganization = sharedWithOrganization;
            return this;
        }

        /**
         * The latest signature ID (if any) for the folder.
         * @param signature The value to be assigned
         * @return builder
         */
        public Builder withSignature(String signature) {
            Builder.this.signature = signature;
            return this;
        }

        /**
         * The created date of the folder.
         * @param created The value to be assigned
         * @return builder
         */
        @Deprecated
        public Builder withCreated(String created) {
            Builder.this.created = created;
            return this;
        }

        /**
         * Object with basic information about the owner of the folder.
         * @param owner The value to be assigned
         * @return builder
         */
        @Deprecated
        public Builder withOwner(User owner) {
            Builder.this.owner = owner;
            return this;
        }

        /**
         * The height of the folder.
         * @param height The value to be assigned
         * @return builder
         */
        public Builder withHeight(Integer height) {
            Builder.this.height = height;
            return this;
        }

        /**
         * Labels of the folder.
         * @param labels The value to be assigned
         * @return builder
         */
        public Builder withLabels(List<String> labels) {
            Builder.this.labels = labels;
            return this;
        }

        /**
         * The original parent folder ID of the folder.
         * @param originalParentFolderId The value to be assigned
         * @return builder
         */
        public Builder withOriginalParentFolderId(String originalParentFolderId) {
            Builder.this.originalParentFolderId = originalParentFolderId;
            return this;
        }

        /**
         * The owner ID.
         * @param ownerId The value to be assigned
         * @return builder
         */
        @Deprecated
        public Builder withOwnerId(String ownerId) {
            Builder.this.ownerId = ownerId;
            return this;
        }

        /**
         * The hash of the folder.
         * @param hash The value to be assigned
         * @return builder
         */
        @Deprecated
        public Builder withHash(String hash) {
            Builder.this.hash = hash;
            return this;
        }

        /**
         * The resource state of the folder.
         * @param resourceState The value to be assigned
         * @return builder
         */
        public Builder withResourceState(String resourceState) {
            Builder.this.resourceState = resourceState;
            return this;
        }

        /**
         * Timestamp of the created date.
         * @param createdTimestamp The value to be assigned
         * @return builder
         */
        public Builder withCreatedTimestamp(Date createdTimestamp) {
            Builder.this.createdTimestamp = createdTimestamp;
            return this;
        }

        /**
         * The folder id.
         * @param id The value to be assigned
         * @return builder
         */
        public Builder withId(String id) {
            Builder.this.id = id;
            return this;
        }

        /**
         * The original name of the folder.
         * @param originalName The value to be assigned
         * @return builder
         */
        public Builder withOriginalName(String originalName) {
            Builder.this.originalName = originalName;
            return this;
        }

        /**
         * The modified date.
         * @param modified The value to be assigned
         * @return builder
         */
        @Deprecated
        public Builder withModified(String modified) {
            Builder.this.modified = modified;
            return this;
        }

        /**
         * The modified timestamp.
         * @param modifiedTimestamp The value to be assigned
         * @return builder
         */
        public Builder withModifiedTimestamp(Date modifiedTimestamp) {
            Builder.this.modifiedTimestamp = modifiedTimestamp;
            return this;
        }

        /**
         * The ID of user who created the folder.
         * @param creatorId The value to be assigned
         * @return builder
         */
        public Builder withCreatorId(String creatorId) {
            Builder.this.creatorId = creatorId;
            return this;
        }

        /**
         * The size of the folder.
         * @param size The value to be assigned
         * @return builder
         */
        public Builder withSize(Long size) {
            Builder.this.size = size;
            return this;
        }

        /**
         * Overwrites every field of item, writing null for fields never set. References are
         * copied, not contents, so lists are shared between this builder and every object it
         * fills.
         */
        public void populate(FolderMetadata item) {
            item.setLatestVersionSize(this.latestVersionSize);
            item.setPermissionsGranted(this.permissionsGranted);
            item.setSharedWithOrganization(this.sharedWithOrganization);
            item.setParentFolderId(this.parentFolderId);
            item.setSignature(this.signature);
            item.setCreated(this.created);
            item.setOwner(this.owner);
            item.setHeight(this.height);
            item.setLabels(this.labels);
            item.setOriginalParentFolderId(this.originalParentFolderId);
            item.setOwnerId(this.ownerId);
            item.setHash(this.hash);
            item.setResourceState(this.resourceState);
            item.setCreatedTimestamp(this.createdTimestamp);
            item.setId(this.id);
            item.setOriginalName(this.originalName);
            item.setModified(this.modified);
            item.setModifiedTimestamp(this.modifiedTimestamp);
            item.setName(this.name);
            item.setCreatorId(this.creatorId);
            item.setSize(this.size);
        }

        /**
         * Each call returns a new object. Two calls give equal objects that share the same list
         * references.
         */
        public FolderMetadata build() {
            FolderMetadata result = new FolderMetadata();
            this.populate(result);
            return result;
        }
    }
}
