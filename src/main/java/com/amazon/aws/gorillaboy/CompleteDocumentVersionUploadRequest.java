/*
 * Holds the three string fields of a request to complete a document version upload, with getters
 * and setters, a fluent Builder that fills a fresh instance through those setters, and value
 * semantics from equals, hashCode and compareTo. All three of those methods read the fields in the
 * same order: document ID, then version ID, then authentication token. They read them through the
 * getters rather than the fields.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CompleteDocumentVersionUploadRequest implements Comparable<CompleteDocumentVersionUploadRequest> {

    /**
     * Hash of the fully qualified class name, computed once and used as the first element in
     * hashCode, so instances of different classes with equal field values tend to hash
     * differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
          "com.amazon.aws.gorillaboy.CompleteDocumentVersionUploadRequest");

    private String authenticationToken;
    private String documentId;
    private String versionId;

    public CompleteDocumentVersionUploadRequest() {
        super();
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final CompleteDocumentVersionUploadRequest other) {
        // A null argument sorts after this object (result -1), while in the field checks below a
        // null field sorts first. The same reference returns 0 at once.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<String> documentId1 = this.getDocumentId();
        String documentId2 = other.getDocumentId();
        // The reference test only skips work: two distinct but equal strings fall through to
        // compareTo, which yields 0, and the next field is checked. Example: document IDs "a" and
        // "b" give a negative result before version IDs are looked at.
        if (documentId1 != documentId2) {
            if (documentId1 == null) {
                return -1;
            }
            if (documentId2 == null) {
                return 1;
            }
            int value = documentId1.compareTo(documentId2);
            if (value != 0) {
                return value;
            }
        }
        Comparable<String> versionId1 = this.getVersionId();
        String versionId2 = other.getVersionId();
        if (versionId1 != versionId2) {
            if (versionId1 == null) {
                return -1;
            }
            if (versionId2 == null) {
                return 1;
            }
            int value = versionId1.compareTo(versionId2);
            if (value != 0) {
                return value;
            }
        }
        Comparable<String> authenticationToken1 = this.getAuthenticationToken();
        String authenticationToken2 = other.getAuthenticationToken();
        if (authenticationToken1 != authenticationToken2) {
            if (authenticationToken1 == null) {
                return -1;
            }
            if (authenticationToken2 == null) {
                return 1;
            }
            int value = authenticationToken1.compareTo(authenticationToken2);
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    public static CompleteDocumentVersionUploadRequest.Builder builder() {
        return new CompleteDocumentVersionUploadRequest.Builder();
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
        // the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object obj) {
        // instanceof also rejects null, so equals(null) is false, and the && chain below stops at
        // the first unequal field.
        if (!(obj instanceof CompleteDocumentVersionUploadRequest)) {
            return false;
        }
        CompleteDocumentVersionUploadRequest other = (CompleteDocumentVersionUploadRequest) obj;
        boolean equal = true;
        equal = equal && internalEqualityCheck(this.getDocumentId(), other.getDocumentId());
        equal = equal && internalEqualityCheck(this.getVersionId(), other.getVersionId());
        equal = equal && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
        return equal;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    /**
     * The ID of the document.
     */
    public String getDocumentId() {
        return documentId;
    }

    public String getVersionId() {
        return versionId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds h = 31*h + e starting from 1, with null as 0. With only documentId
        // set, the result is 31*(31*(31*(31+c)+d)+0)+0, where c is classNameHashCode and d is the
        // ID's hash.
        return internalHashCodeCompute(classNameHashCode, this.getDocumentId(), this.getVersionId(), this
              .getAuthenticationToken());
    }

    public void setAuthenticationToken(final String parameterValue) {
        this.authenticationToken = parameterValue;
    }

    /**
     * The ID of the document.
     */
    public void setDocumentId(final String parameterValue) {
        this.documentId = parameterValue;
    }

    public void setVersionId(final String parameterValue) {
        this.versionId = parameterValue;
    }

    public static class Builder {

        protected String authenticationToken;
        protected String documentId;
        protected String versionId;

        /**
         * The builder factory method. 
         * @return The com.amazon.aws.gorillaboy.CompleteDocumentVersionUploadRequest.
         */
        public CompleteDocumentVersionUploadRequest build() {
            // Each build call creates a new instance, so one Builder can produce several
            // independent requests, and later with calls do not change requests already built.
            CompleteDocumentVersionUploadRequest result = new CompleteDocumentVersionUploadRequest();
            this.populate(result);
            return result;
        }

        /**
         * A helper method for constructing instances.
         * 
         * @param targetObject
         *           The instance to populate.
         */
        public void populate(final CompleteDocumentVersionUploadRequest targetObject) {
            // Copies all three builder fields, nulls included for unset ones, so populate
            // overwrites any values the target already had.
            targetObject.setDocumentId(this.documentId);
            targetObject.setVersionId(this.versionId);
            targetObject.setAuthenticationToken(this.authenticationToken);
        }

        public Builder withAuthenticationToken(final String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * The ID of the document.
         */
        public Builder withDocumentId(final String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withVersionId(final String versionId) {
            this.versionId = versionId;
            return this;
        }
    }
}
