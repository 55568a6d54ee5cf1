/*
 * Holds an authentication token, version ID, document ID and notification scope in a mutable
 * object filled by setters or by the nested Builder. compareTo, equals, hashCode and
 * Builder.populate all take the fields in that order. Each field is a String, so ordering is
 * lexicographic field by field, with null before any value.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class PublishAnnotationsRequest implements Comparable<PublishAnnotationsRequest> {
    /**
     * Seed computed once from this class's full name and fed first into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.PublishAnnotationsRequest");
    private String authenticationToken;
    private String documentId;
    private String notificationScope;
    private String versionId;

    /**
     * The token is compared first, so it outranks the document: tokens "a" and "b" give 'a' minus
     * 'b', that is -1, whatever the document IDs. A null argument returns -1 and the same
     * reference returns 0 before any field is read.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated PublishAnnotationsRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        Comparable thisAuthenticationToken = getAuthenticationToken();
        Comparable otherAuthenticationToken = other.getAuthenticationToken();
        // Skipped when both are null or the same string; otherwise a null token sorts first, so
        // null against "x" returns -1.
        if (thisAuthenticationToken != otherAuthenticationToken) {
            if (thisAuthenticationToken == null) {
                return -1;
            }
            if (otherAuthenticationToken == null) {
                return 1;
            }
            int rc = thisAuthenticationToken.compareTo(otherAuthenticationToken);
            if (rc != 0) return rc;
        }

        // Reached only on a token tie; version IDs "1" and "2" give -1 here.
        Comparable thisVersionId = getVersionId();
        Comparable otherVersionId = other.getVersionId();
        if (thisVersionId != otherVersionId) {
            if (thisVersionId == null) {
                return -1;
            }
            if (otherVersionId == null) {
                return 1;
            }
            int rc = thisVersionId.compareTo(otherVersionId);
            if (rc != 0) return rc;
        }

        // Document ID decides only after token and version ID tie.
        Comparable thisDocumentId = getDocumentId();
        Comparable otherDocumentId = other.getDocumentId();
        if (thisDocumentId != otherDocumentId) {
            if (thisDocumentId == null) {
                return -1;
            }
            if (otherDocumentId == null) {
                return 1;
            }
            int rc = thisDocumentId.compareTo(otherDocumentId);
            if (rc != 0) return rc;
        }

        Comparable thisNotificationScope = getNotificationScope();
        Comparable otherNotificationScope = other.getNotificationScope();
        if (thisNotificationScope != otherNotificationScope) {
            if (thisNotificationScope == null) {
                return -1;
            }
            if (otherNotificationScope == null) {
                return 1;
            }
            int rc = thisNotificationScope.compareTo(otherNotificationScope);
            if (rc != 0) return rc;
        }
        // Every field tied, both-null pairs included, matching the cases where equals returns
        // true.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Two nulls or the same reference are equal, null against a value is not, otherwise the left
     * value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds each element as 31 times the running value plus its hash, starting at
     * 1, with 0 for null.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        if (!(obj instanceof PublishAnnotationsRequest)) return false;
        PublishAnnotationsRequest that = (PublishAnnotationsRequest)obj;
        return internalEqualityCheck(this.getAuthenticationToken(),
                                     that.getAuthenticationToken()) &&
               internalEqualityCheck(this.getVersionId(),
                                     that.getVersionId()) &&
               internalEqualityCheck(this.getDocumentId(),
                                     that.getDocumentId()) &&
               internalEqualityCheck(this.getNotificationScope(),
                                     that.getNotificationScope());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getNotificationScope() {
        return notificationScope;
    }

    public String getVersionId() {
        return versionId;
    }

    @Override
    public int hashCode() {
        // Same fields and order as equals, so equal requests always hash alike.
        return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getVersionId(), getDocumentId(), getNotificationScope());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setNotificationScope(String notificationScope) {
        this.notificationScope = notificationScope;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * Holds values until build or populate; each with-method returns this builder for chaining,
     * and unset values stay null.
     */
    public static class Builder {
        protected String authenticationToken;
        protected String documentId;
        protected String notificationScope;
        protected String versionId;

        /**
         * Each call makes a fresh instance, so one builder can yield several equal requests.
         */
        public PublishAnnotationsRequest build() {
            PublishAnnotationsRequest result = new PublishAnnotationsRequest();
            populate(result);
            return result;
        }

        /**
         * Writes all four fields of an existing instance, null for any never set.
         */
        public void populate(PublishAnnotationsRequest result) {
            result.setAuthenticationToken(authenticationToken);
            result.setVersionId(versionId);
            result.setDocumentId(documentId);
            result.setNotificationScope(notificationScope);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withNotificationScope(String notificationScope) {
            this.notificationScope = notificationScope;
            return this;
        }

        public Builder withVersionId(String versionId) {
            this.versionId = versionId;
            return this;
        }
    }
}
