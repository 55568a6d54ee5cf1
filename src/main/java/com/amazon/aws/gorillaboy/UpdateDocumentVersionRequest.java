/*
 * Carries a version status, document id, version id and authentication token as four mutable
 * strings, filled through setters or through the nested Builder, whose build creates an empty
 * request and passes it to populate. The comparison and hashing methods (equals, hashCode,
 * compareTo) read the same four fields through the getters, in the same order: versionStatus,
 * documentId, versionId, authenticationToken. Requests therefore sort by status before anything
 * else. compareTo returns 0 exactly when equals is true.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateDocumentVersionRequest implements Comparable<UpdateDocumentVersionRequest> {

    // Mixed into hashCode so that requests of different types with equal values hash differently.
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateDocumentVersionRequest");

    /**
     * Builder fields start null and accept any value; each with-method returns this, so a chain
     * such as builder().withDocumentId(d).withVersionId(v).build() leaves versionStatus and
     * authenticationToken null.
     */
    public static class Builder {

        protected String authenticationToken;

        protected String documentId;

        protected String versionId;

        protected String versionStatus;

        /**
         * A new request per call, so building twice from one builder gives two equal but separate
         * objects.
         */
        public UpdateDocumentVersionRequest build() {
            UpdateDocumentVersionRequest object = new UpdateDocumentVersionRequest();
            populate(object);
            return object;
        }

        /**
         * Copies every builder field, nulls included, so calling it on a request that already has
         * values overwrites all four.
         */
        public void populate(UpdateDocumentVersionRequest object) {
            object.setVersionStatus(this.versionStatus);
            object.setDocumentId(this.documentId);
            object.setVersionId(this.versionId);
            object.setAuthenticationToken(this.authenticationToken);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withVersionId(String versionId) {
            this.versionId = versionId;
            return this;
        }

        public Builder withVersionStatus(String versionStatus) {
            this.versionStatus = versionStatus;
            return this;
        }
    }

    public UpdateDocumentVersionRequest() {
    }

    private String versionStatus;

    private String documentId;

    private String versionId;

    private String authenticationToken;

    /**
     * Compares field by field and returns the first nonzero result. A request whose versionStatus
     * is null sorts before one with any status, whatever their ids. If both have status "x", the
     * documentIds decide next.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateDocumentVersionRequest rhs) {
        // A null rhs gives -1 rather than throwing, so this request sorts ahead of null.
        if (rhs == null) {
            return -1;
        }

        // Same object means 0 without reading fields.
        if (rhs == this)
            return 0;

        String lhsVersionStatus = this.getVersionStatus();
        String rhsVersionStatus = rhs.getVersionStatus();
        // Differing references are the only case that needs work: a null on the left gives -1, a
        // null on the right gives 1, and two non-null strings go to String.compareTo.
        if (lhsVersionStatus != rhsVersionStatus) {
            if (lhsVersionStatus == null) {
                return -1;
            }
            if (rhsVersionStatus == null) {
                return 1;
            }
            if (lhsVersionStatus instanceof Comparable && rhsVersionStatus instanceof Comparable) {
                int retval = ((Comparable<String>) lhsVersionStatus).compareTo(rhsVersionStatus);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsDocumentId = this.getDocumentId();
        String rhsDocumentId = rhs.getDocumentId();
        if (lhsDocumentId != rhsDocumentId) {
            if (lhsDocumentId == null) {
                return -1;
            }
            if (rhsDocumentId == null) {
                return 1;
            }
            if (lhsDocumentId instanceof Comparable && rhsDocumentId instanceof Comparable) {
                int retval = ((Comparable<String>) lhsDocumentId).compareTo(rhsDocumentId);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsVersionId = this.getVersionId();
        String rhsVersionId = rhs.getVersionId();
        if (lhsVersionId != rhsVersionId) {
            if (lhsVersionId == null) {
                return -1;
            }
            if (rhsVersionId == null) {
                return 1;
            }
            if (lhsVersionId instanceof Comparable && rhsVersionId instanceof Comparable) {
                int retval = ((Comparable<String>) lhsVersionId).compareTo(rhsVersionId);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsAuthenticationToken = this.getAuthenticationToken();
        String rhsAuthenticationToken = rhs.getAuthenticationToken();
        // The token takes part in ordering too, so two requests that differ only by token are
        // neither equal nor compare as 0.
        if (lhsAuthenticationToken != rhsAuthenticationToken) {
            if (lhsAuthenticationToken == null) {
                return -1;
            }
            if (rhsAuthenticationToken == null) {
                return 1;
            }
            if (lhsAuthenticationToken instanceof Comparable && rhsAuthenticationToken instanceof Comparable) {
                int retval = ((Comparable<String>) lhsAuthenticationToken).compareTo(rhsAuthenticationToken);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        // Reached only when all four fields matched, as the same reference or with compareTo
        // returning 0.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a null lhs never has equals called on it.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Arrays.hashCode folds each element in as 31 * result + element hash, starting from 1 and
     * counting null as 0.
     */
    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object other) {
        // Rejects null and unrelated types through instanceof, then needs all four fields to
        // match, including the token.
        if (!(other instanceof UpdateDocumentVersionRequest)) {
            return false;
        }
        UpdateDocumentVersionRequest that = (UpdateDocumentVersionRequest) other;
        return internalEqualityCheck(getVersionStatus(), that.getVersionStatus())
                && internalEqualityCheck(getDocumentId(), that.getDocumentId())
                && internalEqualityCheck(getVersionId(), that.getVersionId())
                && internalEqualityCheck(getAuthenticationToken(), that.getAuthenticationToken());
    }

    @Override
    public int hashCode() {
        // Hashes the class constant and then the fields in the same order equals checks them,
        // keeping equal requests at equal hashes.
        return internalHashCodeCompute(classNameHashCode, getVersionStatus(), getDocumentId(), getVersionId(),
                getAuthenticationToken());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionStatus() {
        return versionStatus;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
    }
}
