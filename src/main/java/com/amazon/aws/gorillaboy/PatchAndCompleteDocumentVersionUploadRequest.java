/*
 * Holds four String values, versionId, authenticationToken, patchVersionId and documentId, set
 * through setters or through the nested Builder. Builder.build makes a new object and copies all
 * four values through populate. equals, hashCode and compareTo all visit the fields in that same
 * order, so the first field that differs decides the ordering. No value is checked for null or
 * format.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class PatchAndCompleteDocumentVersionUploadRequest
        implements Comparable<PatchAndCompleteDocumentVersionUploadRequest> {

    /**
     * Per-class seed placed first in hashCode. It equals 31 plus the hash of the class name
     * String.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.PatchAndCompleteDocumentVersionUploadRequest");


    private String versionId;

    private String authenticationToken;

    private String patchVersionId;

    private String documentId;

    /**
     * All four fields are Strings, so each non-null differing pair is settled by String.compareTo.
     * For example, versionId "v10" against "v9" returns '1' - '9' = 49 - 57 = -8. A null argument
     * returns -1, and a null field sorts before a non-null one.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated PatchAndCompleteDocumentVersionUploadRequest other) {


        if (other == null) return -1;
        if (other == this) return 0;
        Object lhsversionId = this.getVersionId();
        Object rhsversionId = other.getVersionId();
        // Two nulls, or the same String object, pass this test and move on to the next field.
        if (lhsversionId != rhsversionId) {
            if (lhsversionId == null) return -1;
            if (rhsversionId == null) return 1;
            if (lhsversionId instanceof Comparable) {
                int value = ((Comparable) lhsversionId).compareTo(rhsversionId);
                if (value != 0) return value;
            } else if (!lhsversionId.equals(rhsversionId)) {
                // Only reachable if a stored value is not Comparable, which a non-null String
                // never is.
                int lhsHash = lhsversionId.hashCode();
                int rhsHash = rhsversionId.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsauthenticationToken = this.getAuthenticationToken();
        Object rhsauthenticationToken = other.getAuthenticationToken();
        if (lhsauthenticationToken != rhsauthenticationToken) {
            if (lhsauthenticationToken == null) return -1;
            if (rhsauthenticationToken == null) return 1;
            if (lhsauthenticationToken instanceof Comparable) {
                int value = ((Comparable) lhsauthenticationToken).compareTo(rhsauthenticationToken);
                if (value != 0) return value;
            } else if (!lhsauthenticationToken.equals(rhsauthenticationToken)) {
                int lhsHash = lhsauthenticationToken.hashCode();
                int rhsHash = rhsauthenticationToken.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhspatchVersionId = this.getPatchVersionId();
        Object rhspatchVersionId = other.getPatchVersionId();
        if (lhspatchVersionId != rhspatchVersionId) {
            if (lhspatchVersionId == null) return -1;
            if (rhspatchVersionId == null) return 1;
            if (lhspatchVersionId instanceof Comparable) {
                int value = ((Comparable) lhspatchVersionId).compareTo(rhspatchVersionId);
                if (value != 0) return value;
            } else if (!lhspatchVersionId.equals(rhspatchVersionId)) {
                int lhsHash = lhspatchVersionId.hashCode();
                int rhsHash = rhspatchVersionId.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }
        Object lhsdocumentId = this.getDocumentId();
        Object rhsdocumentId = other.getDocumentId();
        if (lhsdocumentId != rhsdocumentId) {
            if (lhsdocumentId == null) return -1;
            if (rhsdocumentId == null) return 1;
            if (lhsdocumentId instanceof Comparable) {
                int value = ((Comparable) lhsdocumentId).compareTo(rhsdocumentId);
                if (value != 0) return value;
            } else if (!lhsdocumentId.equals(rhsdocumentId)) {
                int lhsHash = lhsdocumentId.hashCode();
                int rhsHash = rhsdocumentId.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        // Every field matched under String order or both-null. For this class that happens exactly
        // when equals holds between two instances of it.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Two nulls are equal, null never equals a non-null value, and otherwise String.equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... componentsOfHashCode) {
        return Arrays.hashCode(componentsOfHashCode);
    }

    /**
     * The instanceof test returns false for null. The && chain stops at the first field that
     * differs.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PatchAndCompleteDocumentVersionUploadRequest)) return false;
        PatchAndCompleteDocumentVersionUploadRequest theOther = (PatchAndCompleteDocumentVersionUploadRequest) other;
        return internalEqualityCheck(this.getVersionId(), theOther.getVersionId())
                && internalEqualityCheck(this.getAuthenticationToken(), theOther.getAuthenticationToken())
                && internalEqualityCheck(this.getPatchVersionId(), theOther.getPatchVersionId())
                && internalEqualityCheck(this.getDocumentId(), theOther.getDocumentId());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getPatchVersionId() {
        return patchVersionId;
    }

    public String getVersionId() {
        return versionId;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order equals checks them. With all four null the result is
        // 31^4 × (31 + seed) = 923521 × (31 + seed), wrapping on int overflow.
        return internalHashCodeCompute(classNameHashCode, this.getVersionId(), this.getAuthenticationToken(),
                this.getPatchVersionId(), this.getDocumentId());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setPatchVersionId(String patchVersionId) {
        this.patchVersionId = patchVersionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * Reusable staging object. Each build returns a new request, and any field never set stays
     * null.
     */
    public static class Builder {
        protected String versionId;
        protected String authenticationToken;
        protected String patchVersionId;
        protected String documentId;


        public PatchAndCompleteDocumentVersionUploadRequest build() {
            PatchAndCompleteDocumentVersionUploadRequest result = new PatchAndCompleteDocumentVersionUploadRequest();
            populate(result);
            return result;
        }

        /**
         * Overwrites all four fields on buildTarget, writing null for any field the builder was
         * never given.
         */
        public void populate(PatchAndCompleteDocumentVersionUploadRequest buildTarget) {

            buildTarget.setVersionId(this.versionId);
            buildTarget.setAuthenticationToken(this.authenticationToken);
            buildTarget.setPatchVersionId(this.patchVersionId);
            buildTarget.setDocumentId(this.documentId);
        }

        /**
         * Assigns the value and returns this for chaining. A repeated call keeps the last value.
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withPatchVersionId(String patchVersionId) {
            this.patchVersionId = patchVersionId;
            return this;
        }

        public Builder withVersionId(String versionId) {
            this.versionId = versionId;
            return this;
        }
    }
}
