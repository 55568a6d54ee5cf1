package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * documentIds is one String, not a list. Equality, hash and ordering use documentIds, then
 * authenticationToken.
 */
public class BatchGetDocumentRequest implements Comparable<BatchGetDocumentRequest> {

    private String documentIds;
    private String authenticationToken;
    public BatchGetDocumentRequest() {
    }

    public String getDocumentIds() {
        return this.documentIds;
    }

    public void setDocumentIds(String val) {
        this.documentIds = val;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public void setAuthenticationToken(String val) {
        this.authenticationToken = val;
    }

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.BatchGetDocumentRequest");

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * @param rhs
     *        BatchGetDocumentRequest beginning for the comparison.
     *
     * @return See {@link Comparable#compareTo}
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated BatchGetDocumentRequest rhs) {
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        //Call each getter on rhs, break as soon as the two are not equal
        Comparable lhsValue;

        Comparable rhsValue;

        // Document ids decide first; the token is compared only when the ids tie.
        lhsValue = this.getDocumentIds();
        rhsValue = rhs.getDocumentIds();

        // Same reference or both null is a tie; a null field sorts before a non-null one.
        if (lhsValue != rhsValue) {
            if (lhsValue == null) {
                return -1;
            }

            if (rhsValue == null) {
                return 1;
            }

            final int retVal = lhsValue.compareTo(rhsValue);

            if (retVal != 0) {
                return retVal;
            }
        }

        // The token takes part in ordering and equality, so two requests for the same ids with
        // different tokens are unequal.
        lhsValue = this.getAuthenticationToken();
        rhsValue = rhs.getAuthenticationToken();

        if (lhsValue != rhsValue) {
            if (lhsValue == null) {
                return -1;
            }

            if (rhsValue == null) {
                return 1;
            }

            final int retVal = lhsValue.compareTo(rhsValue);

            if (retVal != 0) {
                return retVal;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BatchGetDocumentRequest)) {
            return false;
        }

        BatchGetDocumentRequest other = (BatchGetDocumentRequest) obj;

        if (!internalEqualityCheck(this.getDocumentIds(), other.getDocumentIds())) {
            return false;
        }

        if (!internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The token is in the hash as well, keeping the hash consistent with equals.
        return internalHashCodeCompute(classNameHashCode, this.getDocumentIds(), this.getAuthenticationToken());
    }

    /**
     * Builder class to collaborate with the parent class to convert this BatchGetDocumentRequest
     */
    public static class Builder {

        protected String documentIds;
        protected String authenticationToken;

        public Builder() {
        }


        public Builder withDocumentIds(String val) {
            this.documentIds = val;
            return this;
        }

        public Builder withAuthenticationToken(String val) {
            this.authenticationToken = val;
            return this;
        }


        public BatchGetDocumentRequest build() {
            BatchGetDocumentRequest request = new BatchGetDocumentRequest();
            populate(request);
            return request;
        }

        /**
         * A method to populate the supplied BatchGetDocumentRequest object with values from
         * this builder. Subclasses can override this method to continue populating their object with
         * the values from the parent (this) builder.
         *
         * @param request
         *        BatchGetDocumentRequest to be populated from this builder.
         */
        public void populate(BatchGetDocumentRequest request) {
            // Overwrites both fields, nulls included.
            request.setDocumentIds(this.documentIds);
            request.setAuthenticationToken(this.authenticationToken);
        }
    }

    /**
     * Creates a Builder for constructing BatchGetDocumentRequest objects.
     *
     * @return A Builder for constructing BatchGetDocumentRequest objects.
     */
    public static Builder builder() {
        return new Builder();
    }
}
