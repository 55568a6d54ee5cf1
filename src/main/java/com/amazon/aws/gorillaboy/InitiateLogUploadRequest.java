package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * The request to initiate a log upload.
 * </p>
 */
public class InitiateLogUploadRequest implements Comparable<InitiateLogUploadRequest> {
    /**
     * Arrays.hashCode over one element, so this is 31 plus the String hash of the class name. It
     * is mixed into every hashCode of this type.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.InitiateLogUploadRequest");

    /**
     * <p>
     * The authentication token.
     * </p>
     */
    private String authenticationToken;

    /**
     * <p>
     * The ID of the installation.
     * </p>
     */
    private String installationId;

    /**
     * <p>
     * The description of the issue.
     * </p>
     */
    private String issueDescription;

    /**
     * Orders by issueDescription, then installationId, then authenticationToken, which is the
     * reverse of the declaration order. The first differing field decides, and a null field sorts
     * before a set one.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated InitiateLogUploadRequest o) {
        // A null argument gives -1 rather than a NullPointerException.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        // The same reference, or null on both sides, skips to the next field. Distinct strings go
        // through String.compareTo, which is lexicographic by UTF-16 code unit.
        if (this.getIssueDescription() != o.getIssueDescription()) {
            if (this.getIssueDescription() == null) {
                return -1;
            }
            if (o.getIssueDescription() == null) {
                return 1;
            }
            int temp = this.getIssueDescription().compareTo(o.getIssueDescription());
            if (temp != 0) {
                return temp;
            }
        }
        if (this.getInstallationId() != o.getInstallationId()) {
            if (this.getInstallationId() == null) {
                return -1;
            }
            if (o.getInstallationId() == null) {
                return 1;
            }
            int temp = this.getInstallationId().compareTo(o.getInstallationId());
            if (temp != 0) {
                return temp;
            }
        }
        if (this.getAuthenticationToken() != o.getAuthenticationToken()) {
            if (this.getAuthenticationToken() == null) {
                return -1;
            }
            if (o.getAuthenticationToken() == null) {
                return 1;
            }
            int temp = this.getAuthenticationToken().compareTo(o.getAuthenticationToken());
            if (temp != 0) {
                return temp;
            }
        }
        // Reached only when all three fields match.
        return 0;
    }

    /**
     * Each call returns a new builder with all three fields null.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-aware equality: two nulls match, and null never matches a value.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Null elements count as 0.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Compares this instance with another object for equality.
     */
    @Override
    public boolean equals(Object obj) {
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof InitiateLogUploadRequest)) {
            return false;
        }
        InitiateLogUploadRequest other = (InitiateLogUploadRequest) obj;
        if (!internalEqualityCheck(this.getIssueDescription(), other.getIssueDescription())) {
            return false;
        }
        if (!internalEqualityCheck(this.getInstallationId(), other.getInstallationId())) {
            return false;
        }
        if (!internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) {
            return false;
        }
        return true;
    }

    /**
     * <p>
     * The authentication token.
     * </p>
     *
     * @return <p>
     *         The authentication token.
     *         </p>
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * <p>
     * The ID of the installation.
     * </p>
     *
     * @return <p>
     *         The ID of the installation.
     *         </p>
     */
    public String getInstallationId() {
        return this.installationId;
    }

    /**
     * <p>
     * The description of the issue.
     * </p>
     *
     * @return <p>
     *         The description of the issue.
     *         </p>
     */
    public String getIssueDescription() {
        return this.issueDescription;
    }

    @Override
    public int hashCode() {
        // Covers the same three fields as equals, so equal requests hash alike. With all fields
        // null it evaluates to (31 + classNameHashCode) * 31^3, with int overflow.
        return internalHashCodeCompute(classNameHashCode, this.getIssueDescription(), this.getInstallationId(),
                this.getAuthenticationToken());
    }

    /**
     * <p>
     * The authentication token.
     * </p>
     *
     * @param authenticationToken <p>
     *                            The authentication token.
     *                            </p>
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * <p>
     * The ID of the installation.
     * </p>
     *
     * @param installationId <p>
     *                       The ID of the installation.
     *                       </p>
     */
    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    /**
     * <p>
     * The description of the issue.
     * </p>
     *
     * @param issueDescription <p>
     *                         The description of the issue.
     *                         </p>
     */
    public void setIssueDescription(String issueDescription) {
        this.issueDescription = issueDescription;
    }

    public static class Builder {
        protected String authenticationToken;

        protected String installationId;

        protected String issueDescription;

        /**
         * Each call yields a new request, and the builder stays usable afterwards.
         */
        public InitiateLogUploadRequest build() {
            InitiateLogUploadRequest value = new InitiateLogUploadRequest();
            this.populate(value);
            return value;
        }

        /**
         * Sets all three fields, writing null for any value never supplied to the builder.
         */
        public void populate(InitiateLogUploadRequest value) {
            value.setIssueDescription(this.issueDescription);
            value.setInstallationId(this.installationId);
            value.setAuthenticationToken(this.authenticationToken);
        }

        public Builder withAuthenticationToken(String value) {
            this.authenticationToken = value;
            return this;
        }

        public Builder withInstallationId(String value) {
            this.installationId = value;
            return this;
        }

        public Builder withIssueDescription(String value) {
            this.issueDescription = value;
            return this;
        }
    }
}
