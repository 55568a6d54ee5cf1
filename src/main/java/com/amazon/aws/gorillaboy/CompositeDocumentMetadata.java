/*
 * Extends DocumentMetadata with two more fields, an accessed string and a feedback request
 * metadata object, and layers them onto the parent's value semantics and builder. equals requires
 * super.equals first and then compares the two new fields. hashCode starts from super.hashCode,
 * and compareTo checks the new fields before deferring to the parent's ordering. Its Builder
 * extends the parent Builder and re-declares the inherited with methods so chains return this
 * subclass Builder. Its populate fills the parent's fields before the two added ones.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CompositeDocumentMetadata extends DocumentMetadata {

    /**
     * Hash of this class's fully qualified name, placed right after super.hashCode() in hashCode
     * so the added fields are mixed in on top of the parent's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
          "com.amazon.aws.gorillaboy.CompositeDocumentMetadata");

    private String accessed;
    private DocumentFeedbackRequestMetadata feedbackRequestMetadata;

    public CompositeDocumentMetadata() {
        super();
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final DocumentMetadata otherObject) {
        // Ordering rules: a null argument gives -1 and the same instance gives 0. Any
        // DocumentMetadata that is not a CompositeDocumentMetadata gives 1, so this object sorts
        // after it.
        if (otherObject == null) {
            return -1;
        }
        if (otherObject == this) {
            return 0;
        }
        if (!(otherObject instanceof CompositeDocumentMetadata)) {
            return 1;
        }
        CompositeDocumentMetadata other = (CompositeDocumentMetadata) otherObject;
        // Holding the field as a Comparable compiles because DocumentFeedbackRequestMetadata is
        // comparable to itself. Its own compareTo decides once both values are non-null and
        // distinct, and a null field sorts first.
        Comparable<DocumentFeedbackRequestMetadata> feedbackRequestMetadata1 = this.getFeedbackRequestMetadata();
        DocumentFeedbackRequestMetadata feedbackRequestMetadata2 = other.getFeedbackRequestMetadata();
        if (feedbackRequestMetadata1 != feedbackRequestMetadata2) {
            if (feedbackRequestMetadata1 == null) {
                return -1;
            }
            if (feedbackRequestMetadata2 == null) {
                return 1;
            }
            int value = feedbackRequestMetadata1.compareTo(feedbackRequestMetadata2);
            if (value != 0) {
                return value;
            }
        }
        // Accessed values compare as plain strings, char by char, so "10" sorts before "9" because
        // '1' is less than '9'.
        Comparable<String> accessed1 = this.getAccessed();
        String accessed2 = other.getAccessed();
        if (accessed1 != accessed2) {
            if (accessed1 == null) {
                return -1;
            }
            if (accessed2 == null) {
                return 1;
            }
            int value = accessed1.compareTo(accessed2);
            if (value != 0) {
                return value;
            }
        }
        // The parent's compareTo decides only when both added fields tie, so two objects that
        // differ only in inherited fields are ordered by the parent's rules.
        int value = super.compareTo(other);
        if (value != 0) {
            return value;
        }
        return 0;
    }

    public static CompositeDocumentMetadata.Builder builder() {
        return new CompositeDocumentMetadata.Builder();
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object obj) {
        // Because instanceof checks this class, a plain DocumentMetadata argument is never equal
        // to this object, and a null argument returns false before any field is read.
        if (!(obj instanceof CompositeDocumentMetadata)) {
            return false;
        }
        CompositeDocumentMetadata other = (CompositeDocumentMetadata) obj;
        boolean equal = true;
        // The parent's equality runs first, and the && chain stops at the first mismatch, so the
        // two added fields are read only when super.equals returns true.
        equal = equal && super.equals(other);
        equal = equal && internalEqualityCheck(this.getFeedbackRequestMetadata(), other.getFeedbackRequestMetadata());
        equal = equal && internalEqualityCheck(this.getAccessed(), other.getAccessed());
        return equal;
    }

    public String getAccessed() {
        return accessed;
    }

    /**
     * holds metadata about the feedback requests associated with the document.
     */
    public DocumentFeedbackRequestMetadata getFeedbackRequestMetadata() {
        return feedbackRequestMetadata;
    }

    @Override
    public int hashCode() {
        // The parent's hash enters as a boxed int element, followed by the class-name hash and the
        // two added fields. A null field contributes 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, this.getFeedbackRequestMetadata(), this
              .getAccessed());
    }

    public void setAccessed(final String parameterValue) {
        this.accessed = parameterValue;
    }

    /**
     * holds metadata about the feedback requests associated with the document.
     */
    public void setFeedbackRequestMetadata(final DocumentFeedbackRequestMetadata parameterValue) {
        this.feedbackRequestMetadata = parameterValue;
    }

    public static class Builder extends DocumentMetadata.Builder {

        protected String accessed;
        protected DocumentFeedbackRequestMetadata feedbackRequestMetadata;

        /**
         * The builder factory method. 
         * @return The com.amazon.aws.gorillaboy.CompositeDocumentMetadata.
         */
        @Override
        public CompositeDocumentMetadata build() {
            // Because result is declared as CompositeDocumentMetadata, this call resolves to the
            // populate below, which sets both the inherited and the added fields.
            CompositeDocumentMetadata result = new CompositeDocumentMetadata();
            this.populate(result);
            return result;
        }

        /**
         * A helper method for constructing instances.
         * 
         * @param targetObject
         *           The instance to populate.
         */
        public void populate(final CompositeDocumentMetadata targetObject) {
            // Inherited fields are set first through the parent Builder's populate, then the two
            // added fields. Unset builder fields are copied as null.
            super.populate(targetObject);
            targetObject.setFeedbackRequestMetadata(this.feedbackRequestMetadata);
            targetObject.setAccessed(this.accessed);
        }

        /**
         * The CheckoutInfo type for the document
         */
        @Override
        public Builder withCheckoutInfo(final CheckoutInfoType checkoutInfo) {
            // Each override like this forwards the value to the parent Builder and returns this
            // with the narrower Builder type. That lets withAccessed or
            // withFeedbackRequestMetadata be chained after any inherited setter.
            super.withCheckoutInfo(checkoutInfo);
            return this;
        }

        /**
         * if comments on this item is currently disabled
         */
        @Override
        public Builder withCommentsLocked(final String commentsLocked) {
            super.withCommentsLocked(commentsLocked);
            return this;
        }

        @Deprecated
        @Override
        public Builder withCreated(final String created) {
            // Marked deprecated here, yet it still forwards to the parent Builder like the others,
            // so the value still reaches build.
            super.withCreated(created);
            return this;
        }

        @Override
        public Builder withCreatedTimestamp(final Date createdTimestamp) {
            super.withCreatedTimestamp(createdTimestamp);
            return this;
        }

        @Override
        public Builder withCreatorId(final String creatorId) {
            super.withCreatorId(creatorId);
            return this;
        }

        /**
         * The document's category
         */
        @Override
        public Builder withDocumentCategory(final String documentCategory) {
            super.withDocumentCategory(documentCategory);
            return this;
        }

        @Override
        public Builder withDocumentLevelPermissions(final DocumentLevelPermissionType documentLevelPermissions) {
            super.withDocumentLevelPermissions(documentLevelPermissions);
            return this;
        }

        @Override
        public Builder withId(final String id) {
            super.withId(id);
            return this;
        }

        /**
         * The set of labels that are applied to a document.
         */
        @Override
        public Builder withLabels(final List<String> labels) {
            super.withLabels(labels);
            return this;
        }

        @Override
        public Builder withLatestVersionMetadata(final DocumentVersionMetadata latestVersionMetadata) {
            super.withLatestVersionMetadata(latestVersionMetadata);
            return this;
        }

        @Deprecated
        @Override
        public Builder withModified(final String modified) {
            super.withModified(modified);
            return this;
        }

        @Override
        public Builder withModifiedTimestamp(final Date modifiedTimestamp) {
            super.withModifiedTimestamp(modifiedTimestamp);
            return this;
        }

        /**
         * String used to specify organization level permissions that are granted on a document.
         */
        @Override
        public Builder withOrganizationLevelPermissionsGranted(final String organizationLevelPermissionsGranted) {
            super.withOrganizationLevelPermissionsGranted(organizationLevelPermissionsGranted);
            return this;
        }

        @Override
        public Builder withOriginalName(final String originalName) {
            super.withOriginalName(originalName);
            return this;
        }

        /**
         * The parent folder ID of the original document location.
         */
        @Override
        public Builder withOriginalParentFolderId(final String originalParentFolderId) {
            super.withOriginalParentFolderId(originalParentFolderId);
            return this;
        }

        @Deprecated
        @Override
        public Builder withOwner(final User owner) {
            super.withOwner(owner);
            return this;
        }

        @Deprecated
        @Override
        public Builder withOwnerId(final String ownerId) {
            super.withOwnerId(ownerId);
            return this;
        }

        @Override
        public Builder withParentFolderId(final String parentFolderId) {
            super.withParentFolderId(parentFolderId);
            return this;
        }

        /**
         * Metadata objects for permissions that were granted on a document.
         */
        @Override
        public Builder withPermissionsGranted(final List<PermissionMetadata> permissionsGranted) {
            super.withPermissionsGranted(permissionsGranted);
            return this;
        }

        @Override
        public Builder withResourceState(final String resourceState) {
            super.withResourceState(resourceState);
            return this;
        }

        /**
         * Whether the document is shared anonymously.
         */
        @Override
        public Builder withSharedAnonymously(final boolean sharedAnonymously) {
            // Takes a primitive boolean, so this setting cannot be passed as null through the
            // builder.
            super.withSharedAnonymously(sharedAnonymously);
            return this;
        }

        /**
         * Whether the document is shared with the entire organization.
         */
        @Override
        public Builder withSharedWithOrganization(final boolean sharedWithOrganization) {
            super.withSharedWithOrganization(sharedWithOrganization);
            return this;
        }

        @Deprecated
        @Override
        public Builder withVersionMetadata(final DocumentVersionMetadata versionMetadata) {
            super.withVersionMetadata(versionMetadata);
            return this;
        }

        public Builder withAccessed(final String accessed) {
            // Stored only in this Builder's own field and applied by populate after the parent's
            // fields.
            this.accessed = accessed;
            return this;
        }

        /**
         * holds metadata about the feedback requests associated with the document.
         */
        public Builder withFeedbackRequestMetadata(final DocumentFeedbackRequestMetadata feedbackRequestMetadata) {
            this.feedbackRequestMetadata = feedbackRequestMetadata;
            return this;
        }
    }
}
