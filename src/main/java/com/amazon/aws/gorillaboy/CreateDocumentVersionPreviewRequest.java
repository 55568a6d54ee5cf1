package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * Request object for creating a preview of a document version.
 * </p>
 */
public class CreateDocumentVersionPreviewRequest implements Comparable<CreateDocumentVersionPreviewRequest> {
    /**
     * <p>
     * Return a new builder
     * </p>
     */
    public static Builder builder() {
        // Each call returns a new Builder with every field null.
        return new Builder();
    }

    /**
     * <p>
     * Check whether values are equals
     * </p>
     */
    private static boolean internalEqualityCheck(Object thisObj, Object that) {
        return (thisObj == that ? true : thisObj != null && thisObj.equals(that));
    }

    /**
     * <p>
     * Computes a combined hash code of the given values.
     * </p>
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * <p>
     * Hash of the fully qualified class name, mixed into hashCode().
     * </p>
     */
    private static final int classNameHashCode =
            internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateDocumentVersionPreviewRequest");

    /**
     * <p>
     * Check whether two objects are equals
     * </p>
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other types but accepts subclasses.
        if (!(obj instanceof CreateDocumentVersionPreviewRequest)) {
            return false;
        }
        CreateDocumentVersionPreviewRequest that = (CreateDocumentVersionPreviewRequest) obj;
        // documentId, versionId and authenticationToken are compared in the same order as hashCode
        // and compareTo. Requests for the same version that differ only in token are unequal.
        return (internalEqualityCheck(this.getDocumentId(), that.getDocumentId())
                && internalEqualityCheck(this.getVersionId(), that.getVersionId()) && internalEqualityCheck(
                this.getAuthenticationToken(), that.getAuthenticationToken()));
    }

    /**
     * <p>
     * The authentication token of the caller.
     * </p>
     */
    private String authenticationToken;

    /**
     * <p>
     * The id of the document.
     * </p>
     */
    private String documentId;

    /**
     * <p>
     * The versionId of the document.
     * </p>
     */
    private String versionId;

    /**
     * <p>
     * Getter for the field <code>authenticationToken</code>.
     * </p>
     *
     * @return The current value of the <code>authenticationToken</code> field, or null if it hasn't been set.
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * <p>
     * Getter for the field <code>documentId</code>.
     * </p>
     *
     * @return The current value of the <code>documentId</code> field, or null if it hasn't been set.
     */
    public String getDocumentId() {
        return this.documentId;
    }

    /**
     * <p>
     * Getter for the field <code>versionId</code>.
     * </p>
     *
     * @return The current value of the <code>versionId</code> field, or null if it hasn't been set.
     */
    public String getVersionId() {
        return this.versionId;
    }

    /**
     * <p>
     * Evaluates the hashCode of an object
     * </p>
     */
    @Override
    public int hashCode() {
        // Null fields count as 0 and the class-name hash is mixed in first. A field added to
        // equals has to be added here as well, so that equal requests keep equal hashes.
        return internalHashCodeCompute(classNameHashCode, this.getDocumentId(), this.getVersionId(), this.getAuthenticationToken());
    }

    /**
     * <p>
     * Setter for the field <code>authenticationToken</code>.
     * </p>
     *
     * @param authenticationToken
     *        A new value for the field.
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * <p>
     * Setter for the field <code>documentId</code>.
     * </p>
     *
     * @param documentId
     *        The new value to set.
     */
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * <p>
     * Setter for the field <code>versionId</code>.
     * </p>
     *
     * @param versionId
     *        A new value for the field.
     */
    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * <p>
     * Compares two instances
     * </p>
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated CreateDocumentVersionPreviewRequest another) {
        // A null argument gives -1, so a non-null request sorts before null.
        if (another == null) {
            return -1;
        }
        if (another == this) {
            return 0;
        }
        {
            // Priority is documentId, then versionId, then authenticationToken. A null field sorts
            // before a set one, and String comparison is case-sensitive.
            String lhsValue = this.getDocumentId();
            String rhsValue = another.getDocumentId();
            // This is a reference test. Distinct but equal strings still reach compareTo, get 0
            // and fall through to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getVersionId();
            String rhsValue = another.getVersionId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        {
            String lhsValue = this.getAuthenticationToken();
            String rhsValue = another.getAuthenticationToken();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                final int comparisonResult = lhsValue.compareTo(rhsValue);
                if (comparisonResult != 0) {
                    return comparisonResult;
                }
            }
        }
        return 0;
    }

    /**
     * No field is required, so build returns an instance even when nothing was set.
     */
    public static class Builder {
        /**
         * <p>
         * The authentication token of the caller.
         * </p>
         */
        protected String authenticationToken;

        /**
         * <p>
         * The id of the document.
         * </p>
         */
        protected String documentId;

        /**
         * <p>
         * The versionId of the document.
         * </p>
         */
        protected String versionId;

        /**
         * <p>
         * Returns a new instance of the object with the current builder configuration.
         * </p>
         */
        public CreateDocumentVersionPreviewRequest build() {
            CreateDocumentVersionPreviewRequest result = new CreateDocumentVersionPreviewRequest();
            populate(result);
            return result;
        }

        /**
         * <p>
         * Populates the information on a new instance accordingly to the current builder configuration.
         * </p>
         */
        public void populate(CreateDocumentVersionPreviewRequest toPopulate) {
            // All three fields are copied, nulls included, so an instance that already holds
            // values has them overwritten.
            toPopulate.setDocumentId(this.documentId);
            toPopulate.setVersionId(this.versionId);
            toPopulate.setAuthenticationToken(this.authenticationToken);
        }

        /**
         * <p>
         * Sets the value of authenticationToken in the current builder and returns it.
         * </p>
         */
        public Builder withAuthenticationToken(String value) {
            this.authenticationToken = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of documentId in the current builder and returns it.
         * </p>
         */
        public Builder withDocumentId(String value) {
            this.documentId = value;
            return this;
        }

        /**
         * <p>
         * Sets the value of versionId in the current builder and returns it.
         * </p>
         */
        public Builder withVersionId(String value) {
            this.versionId = value;
            return this;
        }
    }
}
