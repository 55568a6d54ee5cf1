package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Fields are declared token first, but equality, hash and ordering all take folderIds first, then
 * the token.
 */
public class BatchGetFolderRequest implements Comparable<BatchGetFolderRequest> {

    private String authenticationToken;

    /**
     * A single String, not a list.
     */
    private String folderIds;

    /**
     * <p>
     * Default constructor for BatchGetFolderRequest object. Callers should use the setter
     * or fluent setter (with...) methods to initialize this object after creating it.
     * </p>
     */
    public BatchGetFolderRequest() {
    }


    public String getAuthenticationToken() {
        return this.authenticationToken;
    }


    public void setAuthenticationToken(String val) {
        this.authenticationToken = val;
    }

    public String getFolderIds() {
        return this.folderIds;
    }


    public void setFolderIds(String folderIds) {
        this.folderIds = folderIds;
    }

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.BatchGetFolderRequest");

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * @param rhs
     *        BatchGetFolderRequest beginning for the comparison.
     *
     * @return See {@link Comparable#compareTo}
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated BatchGetFolderRequest rhs) {
        // A null argument sorts after this object.
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        //Call each getter on rhs, break as soon as the two are not equal
        Comparable lhsValue;

        Comparable rhsValue;
        // Folder ids decide the order; the token only breaks ties.
        lhsValue = this.getFolderIds();
        rhsValue = rhs.getFolderIds();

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
        if (!(obj instanceof BatchGetFolderRequest)) {
            return false;
        }

        BatchGetFolderRequest other = (BatchGetFolderRequest) obj;

        if (!internalEqualityCheck(this.getFolderIds(), other.getFolderIds())) {
            return false;
        }

        if (!internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode depends on element order, so swapping the two fields here would change
        // every hash value.
        return internalHashCodeCompute(classNameHashCode, this.getFolderIds(), this.getAuthenticationToken());
    }

    /**
     * Builder class to collaborate with the parent class to convert this BatchGetFolderRequest
     */
    public static class Builder {

        protected String authenticationToken;
        protected String folderIds;

        public Builder() {
        }

        public Builder withAuthenticationToken(String val) {
            this.authenticationToken = val;
            return this;
        }

        public Builder withFolderIds(String val) {
            this.folderIds = val;
            return this;
        }

        public BatchGetFolderRequest build() {
            BatchGetFolderRequest request = new BatchGetFolderRequest();
            populate(request);
            return request;
        }

        /**
         * A method to populate the supplied BatchGetFolderRequest object with values from
         * this builder. Subclasses can override this method to continue populating their object with
         * the values from the parent (this) builder.
         *
         * @param request
         *        BatchGetFolderRequest to be populated from this builder.
         */
        public void populate(BatchGetFolderRequest request) {
            // Overwrites both fields, nulls included.
            request.setFolderIds(this.folderIds);
            request.setAuthenticationToken(this.authenticationToken);
        }
    }

    /**
     * Creates a Builder for constructing BatchGetFolderRequest objects.
     *
     * @return A Builder for constructing BatchGetFolderRequest objects.
     */
    public static Builder builder() {
        return new Builder();
    }
}
