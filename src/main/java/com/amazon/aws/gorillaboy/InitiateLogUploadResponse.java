package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * The result of the InitiateLogUpload call.
 * </p>
 */
public class InitiateLogUploadResponse implements Comparable<InitiateLogUploadResponse> {
    /**
     * 31 plus the String hash of the class name, from Arrays.hashCode over a single element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.InitiateLogUploadResponse");

    /**
     * <p>
     * The credentials for the log upload.
     * </p>
     */
    private Credentials credentials;

    /**
     * <p>
     * ID of the parent folder.
     * </p>
     */
    private String parentFolderId;

    /**
     * Orders by parentFolderId, then credentials. A null field sorts before a set one, and a null
     * argument gives -1.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated InitiateLogUploadResponse o) {
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        if (this.getParentFolderId() != o.getParentFolderId()) {
            if (this.getParentFolderId() == null) {
                return -1;
            }
            if (o.getParentFolderId() == null) {
                return 1;
            }
            int temp = this.getParentFolderId().compareTo(o.getParentFolderId());
            if (temp != 0) {
                return temp;
            }
        }
        // Once both are non-null and distinct objects, Credentials' own compareTo decides.
        if (this.getCredentials() != o.getCredentials()) {
            if (this.getCredentials() == null) {
                return -1;
            }
            if (o.getCredentials() == null) {
                return 1;
            }
            int temp = this.getCredentials().compareTo(o.getCredentials());
            if (temp != 0) {
                return temp;
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Compares this instance with another object for equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InitiateLogUploadResponse)) {
            return false;
        }
        InitiateLogUploadResponse other = (InitiateLogUploadResponse) obj;
        // Same field order as compareTo; null matches only null.
        if (!internalEqualityCheck(this.getParentFolderId(), other.getParentFolderId())) {
            return false;
        }
        if (!internalEqualityCheck(this.getCredentials(), other.getCredentials())) {
            return false;
        }
        return true;
    }

    /**
     * <p>
     * The credentials for the log upload.
     * </p>
     *
     * @return <p>
     *         The credentials for the log upload.
     *         </p>
     */
    public Credentials getCredentials() {
        return this.credentials;
    }

    /**
     * <p>
     * ID of the parent folder.
     * </p>
     *
     * @return <p>
     *         ID of the parent folder.
     *         </p>
     */
    public String getParentFolderId() {
        return this.parentFolderId;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. With both null this equals (31 + classNameHashCode)
        // * 31 * 31, with int overflow.
        return internalHashCodeCompute(classNameHashCode, this.getParentFolderId(), this.getCredentials());
    }

    /**
     * <p>
     * The credentials for the log upload.
     * </p>
     *
     * @param credentials <p>
     *                    The credentials for the log upload.
     *                    </p>
     */
    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    /**
     * <p>
     * ID of the parent folder.
     * </p>
     *
     * @param parentFolderId <p>
     *                       ID of the parent folder.
     *                       </p>
     */
    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public static class Builder {
        protected Credentials credentials;

        protected String parentFolderId;

        /**
         * Each call builds a new response from the builder's current values.
         */
        public InitiateLogUploadResponse build() {
            InitiateLogUploadResponse value = new InitiateLogUploadResponse();
            this.populate(value);
            return value;
        }

        /**
         * Overwrites both fields, so credentials left unset on the builder become null on the
         * target.
         */
        public void populate(InitiateLogUploadResponse value) {
            value.setParentFolderId(this.parentFolderId);
            value.setCredentials(this.credentials);
        }

        public Builder withCredentials(Credentials value) {
            this.credentials = value;
            return this;
        }

        public Builder withParentFolderId(String value) {
            this.parentFolderId = value;
            return this;
        }
    }
}
