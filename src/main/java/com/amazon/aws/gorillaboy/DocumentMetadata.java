/*
 * A mutable value object holding a document's metadata: ids, folder placement, owner, creation and
 * change times (each as both a string and a Date), permissions, labels, sharing flags and version
 * metadata. Values arrive through the setters or through the nested Builder, whose with-methods
 * record fields and whose build() makes an empty instance and hands it to populate() to copy every
 * field across. equals, hashCode and compareTo all walk the same twenty-three fields in the same
 * order, so a new field has to be added to all three as well as to Builder and populate. Lists and
 * Dates are stored as the references given, never copied, so a caller's later edits to them show
 * through the getters and change equality and hashing.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DocumentMetadata implements Comparable<DocumentMetadata> {
    /**
     * Computed once, when the class loads, as Arrays.hashCode of a one-element array holding the
     * class name string. hashCode puts it first in its array, so the result differs from a hash of
     * the same field values without that lead element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DocumentMetadata");
    private CheckoutInfoType checkoutInfo;
    private String commentsLocked;
    /**
     * The string forms created and modified and the Date forms createdTimestamp and
     * modifiedTimestamp are separate fields. No setter keeps a pair in step, so setting one leaves
     * the other as it was.
     */
    private String created;
    private Date createdTimestamp;
    private String creatorId;
    private String documentCategory;
    private DocumentLevelPermissionType documentLevelPermissions;
    private String id;
    /**
     * Held by reference and may be null. compareTo ranks a null list before a non-null one, and
     * equals treats two null lists as equal.
     */
    private List<String> labels;
    private DocumentVersionMetadata latestVersionMetadata;
    private String modified;
    private Date modifiedTimestamp;
    private String organizationLevelPermissionsGranted;
    private String originalName;
    private String originalParentFolderId;
    /**
     * owner and ownerId are stored independently. Nothing checks that the id matches the User
     * object, and each takes part in equals, hashCode and compareTo on its own.
     */
    private User owner;
    private String ownerId;
    private String parentFolderId;
    private List<PermissionMetadata> permissionsGranted;
    private String resourceState;
    /**
     * Primitive flags default to false, so an instance whose flag was never set reads false, never
     * null. They are boxed only when equals and hashCode need objects.
     */
    private boolean sharedAnonymously;
    private boolean sharedWithOrganization;
    private DocumentVersionMetadata versionMetadata;

    /**
     * Mutable staging area for a DocumentMetadata. Every field starts as null or false, and the
     * fields are protected, so subclasses can read or set them directly. One Builder can be
     * reused: each build() gives a new instance, but all those instances share the same list and
     * Date references the Builder holds.
     */
    public static class Builder {
        protected CheckoutInfoType checkoutInfo;
        protected String commentsLocked;
        protected String created;
        protected Date createdTimestamp;
        protected String creatorId;
        protected String documentCategory;
        protected DocumentLevelPermissionType documentLevelPermissions;
        protected String id;
        protected List<String> labels;
        protected DocumentVersionMetadata latestVersionMetadata;
        protected String modified;
        protected Date modifiedTimestamp;
        protected String organizationLevelPermissionsGranted;
        protected String originalName;
        protected String originalParentFolderId;
        protected User owner;
        protected String ownerId;
        protected String parentFolderId;
        protected List<PermissionMetadata> permissionsGranted;
        protected String resourceState;
        protected boolean sharedAnonymously;
        protected boolean sharedWithOrganization;
        protected DocumentVersionMetadata versionMetadata;

        /**
         * Relies on the implicit no-argument constructor, since the class declares none, so the
         * new instance starts with every field null or false before populate fills it.
         */
        public DocumentMetadata build() {
            DocumentMetadata documentMetadata = new DocumentMetadata();
            populate(documentMetadata);
            return documentMetadata;
        }

        /**
         * Copies every builder field, nulls included, so calling it on an already filled instance
         * overwrites each field rather than merging. Each setter only assigns one field, so the
         * order of these calls has no effect on the result.
         */
        public void populate(DocumentMetadata documentMetadata) {
            documentMetadata.setCreatorId(this.creatorId);
            documentMetadata.setDocumentCategory(this.documentCategory);
            documentMetadata.setOwner(this.owner);
            documentMetadata.setModifiedTimestamp(this.modifiedTimestamp);
            documentMetadata.setCheckoutInfo(this.checkoutInfo);
            documentMetadata.setOriginalName(this.originalName);
            documentMetadata.setId(this.id);
            documentMetadata.setOriginalParentFolderId(this.originalParentFolderId);
            documentMetadata.setModified(this.modified);
            documentMetadata.setResourceState(this.resourceState);
            documentMetadata.setSharedWithOrganization(this.sharedWithOrganization);
            documentMetadata.setDocumentLevelPermissions(this.documentLevelPermissions);
            documentMetadata.setOrganizationLevelPermissionsGranted(this.organizationLevelPermissionsGranted);
            documentMetadata.setCreated(this.created);
            documentMetadata.setVersionMetadata(this.versionMetadata);
            documentMetadata.setCreatedTimestamp(this.createdTimestamp);
            documentMetadata.setOwnerId(this.ownerId);
            documentMetadata.setParentFolderId(this.parentFolderId);
            documentMetadata.setSharedAnonymously(this.sharedAnonymously);
            documentMetadata.setLatestVersionMetadata(this.latestVersionMetadata);
            documentMetadata.setPermissionsGranted(this.permissionsGranted);
            documentMetadata.setCommentsLocked(this.commentsLocked);
            documentMetadata.setLabels(this.labels);
        }

        /**
         * Each with-method stores one value and returns this, which allows chaining such as
         * builder().withId("d1").withLabels(list).build().
         */
        public Builder withCheckoutInfo(CheckoutInfoType checkoutInfo) {
            this.checkoutInfo = checkoutInfo;
            return this;
        }

        public Builder withCommentsLocked(String commentsLocked) {
            this.commentsLocked = commentsLocked;
            return this;
        }

        /**
         * Sets only the string form. createdTimestamp stays whatever withCreatedTimestamp gave it,
         * or null.
         */
        @Deprecated
        public Builder withCreated(String created) {
            this.created = created;
            return this;
        }

        /**
         * Keeps the Date reference. Later changes to that Date show up in every instance built
         * from this Builder.
         */
        public Builder withCreatedTimestamp(Date date) {
            this.createdTimestamp = date;
            return this;
        }

        public Builder withCreatorId(String creatorId) {
            this.creatorId = creatorId;
            return this;
        }

        public Builder withDocumentCategory(String documentCategory) {
            this.documentCategory = documentCategory;
            return this;
        }

        public Builder withDocumentLevelPermissions(DocumentLevelPermissionType documentLevelPermissions) {
            this.documentLevelPermissions = documentLevelPermissions;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        /**
         * The list reference goes unchanged into every instance this Builder builds, so those
         * instances share one list.
         */
        public Builder withLabels(List<String> labels) {
            this.labels = labels;
            return this;
        }

        public Builder withLatestVersionMetadata(DocumentVersionMetadata latestVersionMetadata) {
            this.latestVersionMetadata = latestVersionMetadata;
            return this;
        }

        /**
         * Sets only the string form. modifiedTimestamp is left alone.
         */
        @Deprecated
        public Builder withModified(String modified) {
            this.modified = modified;
            return this;
        }

        public Builder withModifiedTimestamp(Date date) {
            this.modifiedTimestamp = date;
            return this;
        }

        public Builder withOrganizationLevelPermissionsGranted(String organizationLevelPermissionsGranted) {
            this.organizationLevelPermissionsGranted = organizationLevelPermissionsGranted;
            return this;
        }

        public Builder withOriginalName(String originalName) {
            this.originalName = originalName;
            return this;
        }

        public Builder withOriginalParentFolderId(String originalParentFolderId) {
            this.originalParentFolderId = originalParentFolderId;
            return this;
        }

        /**
         * Sets only the User object. ownerId is a separate field with its own with-method.
         */
        @Deprecated
        public Builder withOwner(User owner) {
            this.owner = owner;
            return this;
        }

        @Deprecated
        public Builder withOwnerId(String ownerId) {
            this.ownerId = ownerId;
            return this;
        }

        public Builder withParentFolderId(String parentFolderId) {
            this.parentFolderId = parentFolderId;
            return this;
        }

        public Builder withPermissionsGranted(List<PermissionMetadata> permissionsGranted) {
            this.permissionsGranted = permissionsGranted;
            return this;
        }

        public Builder withResourceState(String resourceState) {
            this.resourceState = resourceState;
            return this;
        }

        /**
         * If this is never called the flag stays false, and build() passes false to the instance.
         */
        public Builder withSharedAnonymously(boolean sharedAnonymously) {
            this.sharedAnonymously = sharedAnonymously;
            return this;
        }

        public Builder withSharedWithOrganization(boolean sharedWithOrganization) {
            this.sharedWithOrganization = sharedWithOrganization;
            return this;
        }

        /**
         * versionMetadata and latestVersionMetadata are separate fields, and setting one does not
         * touch the other.
         */
        @Deprecated
        public Builder withVersionMetadata(DocumentVersionMetadata versionMetadata) {
            this.versionMetadata = versionMetadata;
            return this;
        }
    }

    /**
     * Orders instances field by field, in this sequence: creatorId, documentCategory, owner,
     * modifiedTimestamp, checkoutInfo, originalName, id, originalParentFolderId, modified,
     * resourceState, sharedWithOrganization, documentLevelPermissions,
     * organizationLevelPermissionsGranted, created, versionMetadata, createdTimestamp, ownerId,
     * parentFolderId, sharedAnonymously, latestVersionMetadata, permissionsGranted,
     * commentsLocked, labels. The first field that differs decides the result. Storing the
     * non-String values into raw Comparable variables compiles only because User,
     * CheckoutInfoType, DocumentLevelPermissionType and DocumentVersionMetadata are Comparable.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated DocumentMetadata other) {
        // A null argument yields -1, which places this instance ahead of null.
        if (other == null) {
            return -1;
        }
        // Same instance: every field would tie, so it returns 0 without walking them.
        if (other == this) {
            return 0;
        }
        {
            Comparable lhsValue = this.getCreatorId();
            String rhsValue = other.getCreatorId();
            // Same reference, including both null, skips the field. Otherwise a null side sorts
            // first: this.creatorId null against "u1" returns -1, and "u1" against null returns 1.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // String.compareTo orders by UTF-16 code units, so "B" sorts before "a". A zero
                // result moves on to the next field instead of returning.
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getDocumentCategory();
            String rhsValue = other.getDocumentCategory();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // Ordering here depends on User's own compareTo. A zero from it moves on to
            // documentCategory's successor, modifiedTimestamp.
            Comparable lhsValue = this.getOwner();
            User rhsValue = other.getOwner();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // Date.compareTo compares millisecond times. Two distinct Date objects holding the
            // same instant tie, and the comparison continues to checkoutInfo.
            Comparable lhsValue = this.getModifiedTimestamp();
            Date rhsValue = other.getModifiedTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getCheckoutInfo();
            CheckoutInfoType rhsValue = other.getCheckoutInfo();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getOriginalName();
            String rhsValue = other.getOriginalName();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getId();
            String rhsValue = other.getId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getOriginalParentFolderId();
            String rhsValue = other.getOriginalParentFolderId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // The deprecated string form of the change time is compared separately from
            // modifiedTimestamp, which was already checked above.
            Comparable lhsValue = this.getModified();
            String rhsValue = other.getModified();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getResourceState();
            String rhsValue = other.getResourceState();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // Booleans cannot be null, so only their values matter: false sorts before true. With
            // this false and other true the result is -1.
            boolean lhsValue = this.isSharedWithOrganization();
            boolean rhsValue = other.isSharedWithOrganization();
            if (lhsValue != rhsValue) {
                if (!lhsValue) {
                    return -1;
                }
                return 1;
            }
        }
        {
            Comparable lhsValue = this.getDocumentLevelPermissions();
            DocumentLevelPermissionType rhsValue = other.getDocumentLevelPermissions();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getOrganizationLevelPermissionsGranted();
            String rhsValue = other.getOrganizationLevelPermissionsGranted();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getCreated();
            String rhsValue = other.getCreated();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // Ordering depends on DocumentVersionMetadata's compareTo. latestVersionMetadata is
            // compared later, on its own.
            Comparable lhsValue = this.getVersionMetadata();
            DocumentVersionMetadata rhsValue = other.getVersionMetadata();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getCreatedTimestamp();
            Date rhsValue = other.getCreatedTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getOwnerId();
            String rhsValue = other.getOwnerId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getParentFolderId();
            String rhsValue = other.getParentFolderId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // Same rule as sharedWithOrganization: false before true.
            boolean lhsValue = this.isSharedAnonymously();
            boolean rhsValue = other.isSharedAnonymously();
            if (lhsValue != rhsValue) {
                if (!lhsValue) {
                    return -1;
                }
                return 1;
            }
        }
        {
            Comparable lhsValue = this.getLatestVersionMetadata();
            DocumentVersionMetadata rhsValue = other.getLatestVersionMetadata();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // java.util.List is not itself Comparable, so the first branch runs only for list
            // classes that also implement it. Otherwise unequal lists are ordered by hashCode:
            // hashes 5 and 9 give -1. Two unequal lists with equal hashes return nothing here, and
            // the comparison goes on to commentsLocked.
            List lhsValue = this.getPermissionsGranted();
            List rhsValue = other.getPermissionsGranted();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int retval = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (retval != 0) {
                        return retval;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    // List.hashCode depends on element order and on each element's hashCode, so
                    // the same elements in a different order usually produce a different result
                    // here.
                    int lhsHashCode = lhsValue.hashCode();
                    int rhsHashCode = rhsValue.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    }
                    if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            Comparable lhsValue = this.getCommentsLocked();
            String rhsValue = other.getCommentsLocked();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // Same list rule as permissionsGranted. For labels, a tie on hash codes goes straight
            // to the final return of 0.
            List lhsValue = this.getLabels();
            List rhsValue = other.getLabels();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int retval = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (retval != 0) {
                        return retval;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHashCode = lhsValue.hashCode();
                    int rhsHashCode = rhsValue.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    }
                    if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        // Reached only when every field tied, including the hash-code ties on the two lists.
        return 0;
    }

    /**
     * Each call returns a new, independent Builder with every field empty.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for the same reference, which covers both values being null, or when lhs.equals(rhs)
     * holds. A null lhs against a non-null rhs gives false without calling equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Packs the arguments into an array and hashes it as 31 * running + element hash, starting
     * from 1, with null counting as 0. For [null, null]: 31*(31*1+0)+0 = 961.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * The instanceof test rejects null and foreign types but accepts subclasses. Fields are
     * checked in the same order as compareTo, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DocumentMetadata)) {
            return false;
        }
        DocumentMetadata other = (DocumentMetadata) obj;
        if (!internalEqualityCheck(getCreatorId(), other.getCreatorId())) {
            return false;
        }
        if (!internalEqualityCheck(getDocumentCategory(), other.getDocumentCategory())) {
            return false;
        }
        if (!internalEqualityCheck(getOwner(), other.getOwner())) {
            return false;
        }
        if (!internalEqualityCheck(getModifiedTimestamp(), other.getModifiedTimestamp())) {
            return false;
        }
        if (!internalEqualityCheck(getCheckoutInfo(), other.getCheckoutInfo())) {
            return false;
        }
        if (!internalEqualityCheck(getOriginalName(), other.getOriginalName())) {
            return false;
        }
        if (!internalEqualityCheck(getId(), other.getId())) {
            return false;
        }
        if (!internalEqualityCheck(getOriginalParentFolderId(), other.getOriginalParentFolderId())) {
            return false;
        }
        if (!internalEqualityCheck(getModified(), other.getModified())) {
            return false;
        }
        if (!internalEqualityCheck(getResourceState(), other.getResourceState())) {
            return false;
        }
        // Boxing lets the same helper handle primitives. Boolean.equals compares the values.
        if (!internalEqualityCheck(Boolean.valueOf(isSharedWithOrganization()), Boolean.valueOf(other.isSharedWithOrganization()))) {
            return false;
        }
        if (!internalEqualityCheck(getDocumentLevelPermissions(), other.getDocumentLevelPermissions())) {
            return false;
        }
        if (!internalEqualityCheck(getOrganizationLevelPermissionsGranted(), other.getOrganizationLevelPermissionsGranted())) {
            return false;
        }
        if (!internalEqualityCheck(getCreated(), other.getCreated())) {
            return false;
        }
        if (!internalEqualityCheck(getVersionMetadata(), other.getVersionMetadata())) {
            return false;
        }
        if (!internalEqualityCheck(getCreatedTimestamp(), other.getCreatedTimestamp())) {
            return false;
        }
        if (!internalEqualityCheck(getOwnerId(), other.getOwnerId())) {
            return false;
        }
        if (!internalEqualityCheck(getParentFolderId(), other.getParentFolderId())) {
            return false;
        }
        if (!internalEqualityCheck(Boolean.valueOf(isSharedAnonymously()), Boolean.valueOf(other.isSharedAnonymously()))) {
            return false;
        }
        if (!internalEqualityCheck(getLatestVersionMetadata(), other.getLatestVersionMetadata())) {
            return false;
        }
        // List.equals requires the same size and pairwise equal elements in order, so a list of
        // "a","b" does not equal one of "b","a". A null list equals only another null.
        if (!internalEqualityCheck(getPermissionsGranted(), other.getPermissionsGranted())) {
            return false;
        }
        if (!internalEqualityCheck(getCommentsLocked(), other.getCommentsLocked())) {
            return false;
        }
        // Labels compare by List.equals too, so two separate list objects with the same strings in
        // the same order count as equal.
        if (!internalEqualityCheck(getLabels(), other.getLabels())) {
            return false;
        }
        return true;
    }

    public CheckoutInfoType getCheckoutInfo() {
        return this.checkoutInfo;
    }

    public String getCommentsLocked() {
        return this.commentsLocked;
    }

    /**
     * Returns the stored string, which is independent of getCreatedTimestamp.
     */
    @Deprecated
    public String getCreated() {
        return this.created;
    }

    public Date getCreatedTimestamp() {
        return this.createdTimestamp;
    }

    public String getCreatorId() {
        return this.creatorId;
    }

    public String getDocumentCategory() {
        return this.documentCategory;
    }

    public DocumentLevelPermissionType getDocumentLevelPermissions() {
        return this.documentLevelPermissions;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the stored reference, not a copy. Editing the returned list changes this object's
     * equals and hashCode results.
     */
    public List<String> getLabels() {
        return this.labels;
    }

    public DocumentVersionMetadata getLatestVersionMetadata() {
        return this.latestVersionMetadata;
    }

    @Deprecated
    public String getModified() {
        return this.modified;
    }

    public Date getModifiedTimestamp() {
        return this.modifiedTimestamp;
    }

    public String getOrganizationLevelPermissionsGranted() {
        return this.organizationLevelPermissionsGranted;
    }

    public String getOriginalName() {
        return this.originalName;
    }

    public String getOriginalParentFolderId() {
        return this.originalParentFolderId;
    }

    @Deprecated
    public User getOwner() {
        return this.owner;
    }

    @Deprecated
    public String getOwnerId() {
        return this.ownerId;
    }

    public String getParentFolderId() {
        return this.parentFolderId;
    }

    /**
     * Also the live stored list. Changes made through it are seen by every holder of this instance
     * and by any Builder that supplied it.
     */
    public List<PermissionMetadata> getPermissionsGranted() {
        return this.permissionsGranted;
    }

    public String getResourceState() {
        return this.resourceState;
    }

    @Deprecated
    public DocumentVersionMetadata getVersionMetadata() {
        return this.versionMetadata;
    }

    @Override
    public int hashCode() {
        // Hashes the class constant followed by the same fields equals checks, so equal instances
        // hash alike. Changing any field, or editing a stored list in place, changes the hash,
        // which strands an instance already placed in a hash-based set or map.
        return internalHashCodeCompute(Integer.valueOf(classNameHashCode), getCreatorId(), getDocumentCategory(), getOwner(), getModifiedTimestamp(), getCheckoutInfo(), getOriginalName(), getId(), getOriginalParentFolderId(), getModified(), getResourceState(), Boolean.valueOf(isSharedWithOrganization()), getDocumentLevelPermissions(), getOrganizationLevelPermissionsGranted(), getCreated(), getVersionMetadata(), getCreatedTimestamp(), getOwnerId(), getParentFolderId(), Boolean.valueOf(isSharedAnonymously()), getLatestVersionMetadata(), getPermissionsGranted(), getCommentsLocked(), getLabels());
    }

    public boolean isSharedAnonymously() {
        return this.sharedAnonymously;
    }

    public boolean isSharedWithOrganization() {
        return this.sharedWithOrganization;
    }

    public void setCheckoutInfo(CheckoutInfoType checkoutInfo) {
        this.checkoutInfo = checkoutInfo;
    }

    public void setCommentsLocked(String commentsLocked) {
        this.commentsLocked = commentsLocked;
    }

    @Deprecated
    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDocumentCategory(String documentCategory) {
        this.documentCategory = documentCategory;
    }

    public void setDocumentLevelPermissions(DocumentLevelPermissionType documentLevelPermissions) {
        this.documentLevelPermissions = documentLevelPermissions;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list, or null, as given. Later edits by the caller alter this object.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setLatestVersionMetadata(DocumentVersionMetadata latestVersionMetadata) {
        this.latestVersionMetadata = latestVersionMetadata;
    }

    @Deprecated
    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * Leaves the string field modified untouched. Each form has to be set on its own.
     */
    public void setModifiedTimestamp(Date modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    public void setOrganizationLevelPermissionsGranted(String organizationLevelPermissionsGranted) {
        this.organizationLevelPermissionsGranted = organizationLevelPermissionsGranted;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setOriginalParentFolderId(String originalParentFolderId) {
        this.originalParentFolderId = originalParentFolderId;
    }

    @Deprecated
    public void setOwner(User owner) {
        this.owner = owner;
    }

    @Deprecated
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    /**
     * Stores the reference directly, so the caller and this object share one list.
     */
    public void setPermissionsGranted(List<PermissionMetadata> permissionsGranted) {
        this.permissionsGranted = permissionsGranted;
    }

    public void setResourceState(String resourceState) {
        this.resourceState = resourceState;
    }

    /**
     * Assigns the primitive directly. There is no null state, and an unset flag reads false.
     */
    public void setSharedAnonymously(boolean sharedAnonymously) {
        this.sharedAnonymously = sharedAnonymously;
    }

    public void setSharedWithOrganization(boolean sharedWithOrganization) {
        this.sharedWithOrganization = sharedWithOrganization;
    }

    /**
     * Independent of setLatestVersionMetadata. Both fields take part in equality and ordering.
     */
    @Deprecated
    public void setVersionMetadata(DocumentVersionMetadata versionMetadata) {
        this.versionMetadata = versionMetadata;
    }
}
