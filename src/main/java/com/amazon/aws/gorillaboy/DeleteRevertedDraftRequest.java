/*
 * Holds three strings for deleting a reverted draft: an authentication token, a revert version id
 * and a document id. Requests are filled through the setters or through a Builder whose build
 * copies its fields into a new instance via populate. equals, hashCode and compareTo walk the
 * fields in that same order, token first, so sorting groups requests by token before version and
 * document. Instances are mutable, so changing a field after hashing changes the hash code.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteRevertedDraftRequest implements Comparable<DeleteRevertedDraftRequest> {

    private String authenticationToken;

    private String revertVersionId;

    private String documentId;

    public DeleteRevertedDraftRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(DeleteRevertedDraftRequest other) {
        // A null argument yields -1, so non-null requests sort ahead of a null one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            String value = getAuthenticationToken();
            String otherValue = other.getAuthenticationToken();
            // The same reference, including both null, skips to the next field. A null token sorts
            // first. Otherwise the first differing String.compareTo result is returned and later
            // fields are not read.
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        {
            String value = getRevertVersionId();
            String otherValue = other.getRevertVersionId();
            // Compared only when the tokens tie. For example, version "v1" against "v2" returns a
            // negative value before the document ids are examined.
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        {
            String value = getDocumentId();
            String otherValue = other.getDocumentId();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Reached only when token, revert version and document id all tie.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * 31 plus the class-name string's hash, used as the first element of the hashCode array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteRevertedDraftRequest");

    @Override 
    public boolean equals(Object obj) {
        // The instanceof test also rejects null and accepts subclass instances.
        if (!(obj instanceof DeleteRevertedDraftRequest)) {
            return false;
        }
        DeleteRevertedDraftRequest other = (DeleteRevertedDraftRequest) obj;
        return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(this.getRevertVersionId(), other.getRevertVersionId())
                && internalEqualityCheck(this.getDocumentId(), other.getDocumentId());
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getRevertVersionId() {
        return this.revertVersionId;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    @Override 
    public int hashCode() {
        // Null fields add 0, and field order matters, so swapping the version and document values
        // yields a different hash.
        return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getRevertVersionId(), getDocumentId());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setRevertVersionId(String revertVersionId) {
        this.revertVersionId = revertVersionId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * Keeps its own copy of each field, so repeated build calls return separate requests with
     * identical values.
     */
    public static class Builder {

        protected String authenticationToken;

        protected String revertVersionId;

        protected String documentId;

        public DeleteRevertedDraftRequest build() {
            DeleteRevertedDraftRequest obj = new DeleteRevertedDraftRequest();
            populate(obj);
            return obj;
        }

        /**
         * Overwrites all three fields of the target, writing null for any field never set on the
         * builder.
         */
        public void populate(DeleteRevertedDraftRequest fieldsToSet) {
            fieldsToSet.setAuthenticationToken(authenticationToken);
            fieldsToSet.setRevertVersionId(revertVersionId);
            fieldsToSet.setDocumentId(documentId);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }
        public Builder withRevertVersionId(String revertVersionId) {
            this.revertVersionId = revertVersionId;
            return this;
        }
        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }
    }
}
