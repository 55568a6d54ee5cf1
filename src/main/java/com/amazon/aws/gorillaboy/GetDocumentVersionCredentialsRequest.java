/*
 * Holds the parameters for requesting credentials for a document version: version id, upload
 * method, authentication token, operation and document id, all nullable strings. compareTo sorts
 * by those fields in that sequence with nulls first, and equals and hashCode read the same
 * sequence, so version id outranks document id when ordering. The nested Builder gathers values
 * via chained with-calls, and build() copies them into a new request through populate().
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetDocumentVersionCredentialsRequest implements Comparable<GetDocumentVersionCredentialsRequest> {

    /**
     * Arrays.hashCode over the one-element array of the class name gives 31 plus that string's
     * hash; it seeds every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentVersionCredentialsRequest");

    private String authenticationToken;
    private String documentId;
    private String operation;
    private String uploadMethod;
    private String versionId;

    public GetDocumentVersionCredentialsRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetDocumentVersionCredentialsRequest other) {
        // A non-null instance sorts before null; the same reference returns 0 immediately.
        if (other == null) return -1;
        if (other == this) return 0;
        {
            final String versionId = this.getVersionId();
            final String otherVersionId = other.getVersionId();
            // Comparison starts with version id, so two requests order by version id alone
            // whenever those differ; e.g. "v1" against "v2" gives -1 and later fields are skipped.
            if (versionId != otherVersionId) {
                if (versionId == null) return -1;
                if (otherVersionId == null) return 1;
                int order = versionId.compareTo(otherVersionId);
                if (order != 0) return order;
            }
        }
        {
            final String uploadMethod = this.getUploadMethod();
            final String otherUploadMethod = other.getUploadMethod();
            // Equal strings held in separate objects pass this reference check but then get a
            // compareTo result of 0 and move on.
            if (uploadMethod != otherUploadMethod) {
                if (uploadMethod == null) return -1;
                if (otherUploadMethod == null) return 1;
                int order = uploadMethod.compareTo(otherUploadMethod);
                if (order != 0) return order;
            }
        }
        {
            final String authenticationToken = this.getAuthenticationToken();
            final String otherAuthenticationToken = other.getAuthenticationToken();
            if (authenticationToken != otherAuthenticationToken) {
                if (authenticationToken == null) return -1;
                if (otherAuthenticationToken == null) return 1;
                // A null token sorts before any token string, including an empty one.
                int order = authenticationToken.compareTo(otherAuthenticationToken);
                if (order != 0) return order;
            }
        }
        {
            final String operation = this.getOperation();
            final String otherOperation = other.getOperation();
            if (operation != otherOperation) {
                if (operation == null) return -1;
                if (otherOperation == null) return 1;
                // Only reached when version id, upload method and token all tie.
                int order = operation.compareTo(otherOperation);
                if (order != 0) return order;
            }
        }
        {
            final String documentId = this.getDocumentId();
            final String otherDocumentId = other.getDocumentId();
            if (documentId != otherDocumentId) {
                if (documentId == null) return -1;
                if (otherDocumentId == null) return 1;
                // Document id is the last tie-breaker; when it also ties, the method returns 0.
                int order = documentId.compareTo(otherDocumentId);
                if (order != 0) return order;
            }
        }
        // Reached only when all five strings tie.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same reference or both null is true; otherwise the left value's equals decides, and a null
     * left side gives false.
     */
    private static boolean internalEqualityCheck(Object me, Object other) {
        return me == other || (me != null && me.equals(other));
    }

    private static int internalHashCodeCompute(Object... vals) {
        return Arrays.hashCode(vals);
    }

    @Override
    public boolean equals(Object other) {
        // Null and other types fail instanceof and give false; subclasses of this type pass.
        if (!(other instanceof GetDocumentVersionCredentialsRequest)) return false;

        GetDocumentVersionCredentialsRequest that = (GetDocumentVersionCredentialsRequest) other;
        // Short-circuits on the first differing field, in the same order as compareTo.
        return internalEqualityCheck(getVersionId(), that.getVersionId()) &&
            internalEqualityCheck(getUploadMethod(), that.getUploadMethod()) &&
            internalEqualityCheck(getAuthenticationToken(), that.getAuthenticationToken()) &&
            internalEqualityCheck(getOperation(), that.getOperation()) &&
            internalEqualityCheck(getDocumentId(), that.getDocumentId());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getOperation() {
        return operation;
    }

    public String getUploadMethod() {
        return uploadMethod;
    }

    public String getVersionId() {
        return versionId;
    }

    @Override
    public int hashCode() {
        // Each value is folded as 31 * running + hash, so swapping the version id and document id
        // values between two requests generally changes the result; null fields add 0.
        return internalHashCodeCompute(
            classNameHashCode,
            getVersionId(),
            getUploadMethod(),
            getAuthenticationToken(),
            getOperation(),
            getDocumentId()
        );
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * Any string is accepted, including null or empty; no value is checked here.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setUploadMethod(String uploadMethod) {
        this.uploadMethod = uploadMethod;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public static class Builder {
        protected String authenticationToken;
        protected String documentId;
        protected String operation;
        protected String uploadMethod;
        protected String versionId;

        /**
         * A new request per call; the builder keeps its values for later builds.
         */
        public GetDocumentVersionCredentialsRequest build() {
            GetDocumentVersionCredentialsRequest built = new GetDocumentVersionCredentialsRequest();
            populate(built);
            return built;
        }

        /**
         * Copies all five fields in compare order, writing null for any value the builder never
         * received.
         */
        public void populate(GetDocumentVersionCredentialsRequest result) {
            result.setVersionId(this.versionId);
            result.setUploadMethod(this.uploadMethod);
            result.setAuthenticationToken(this.authenticationToken);
            result.setOperation(this.operation);
            result.setDocumentId(this.documentId);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withOperation(String operation) {
            this.operation = operation;
            return this;
        }

        public Builder withUploadMethod(String uploadMethod) {
            this.uploadMethod = uploadMethod;
            return this;
        }

        /**
         * Returns this builder so calls can chain; setting the same field twice keeps only the
         * last value.
         */
        public Builder withVersionId(String versionId) {
            this.versionId = versionId;
            return this;
        }
    }
}
