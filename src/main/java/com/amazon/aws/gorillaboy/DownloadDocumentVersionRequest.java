/*
 * Carries the string inputs for fetching one document version: document and version ids, an
 * authentication token, a password and an annotations flag kept as text. A Builder gathers the
 * values and copies them through the setters onto a new request. equals and hashCode cover all
 * five fields. compareTo orders requests field by field: documentId, authenticationToken,
 * password, withAnnotations, versionId.
 */
package com.amazon.aws.gorillaboy;

public class DownloadDocumentVersionRequest implements
        Comparable<DownloadDocumentVersionRequest> {
    private String documentId;

    private String authenticationToken;

    private String password;

    /**
     * Held as a String, not a boolean, so this class does no parsing of it.
     */
    private String withAnnotations;

    private String versionId;

    /**
     * Compares field by field, and the first field that differs decides. For example, documentIds
     * "a" and "b" give a negative result whatever the tokens hold.
     */
    @Deprecated
    public int compareTo(@Deprecated DownloadDocumentVersionRequest other) {
        int compare;
        // Non-null requests sort ahead of null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            java.lang.String lhsValue = getDocumentId();
            java.lang.String rhsValue = other.getDocumentId();
            // Reference test only: equal text in two distinct String objects goes on to compareTo,
            // which returns 0 and moves to the next field.
            if (lhsValue != rhsValue) {
                // A null field sorts before any set value, so null against "x" returns -1.
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                // String.compareTo returns the char or length difference, not just -1 or 1: "ab"
                // against "ad" gives -2.
                compare = lhsValue.compareTo(rhsValue);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        {
            // Compared only when the documentIds match, so the token acts as the second sort key.
            java.lang.String lhsValue = getAuthenticationToken();
            java.lang.String rhsValue = other.getAuthenticationToken();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                compare = lhsValue.compareTo(rhsValue);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        {
            // Third key, reached only when both the id and the token agree.
            java.lang.String lhsValue = getPassword();
            java.lang.String rhsValue = other.getPassword();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                compare = lhsValue.compareTo(rhsValue);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        {
            // withAnnotations compares as text, so "false" sorts before "true" by letter, not by
            // meaning.
            java.lang.String lhsValue = getWithAnnotations();
            java.lang.String rhsValue = other.getWithAnnotations();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                compare = lhsValue.compareTo(rhsValue);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        {
            // Last key. If all five fields match the requests rank equal, which agrees with
            // equals.
            java.lang.String lhsValue = getVersionId();
            java.lang.String rhsValue = other.getVersionId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                compare = lhsValue.compareTo(rhsValue);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        return 0;
    }
    
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(java.lang.Object t,
            java.lang.Object o) {
        // Two nulls match, and a null t never calls equals.
        return (t == o) || (t != null && t.equals(o));
    }

    private static int internalHashCodeCompute(java.lang.Object... objects) {
        return java.util.Arrays.hashCode(objects);
    }

    public boolean equals(java.lang.Object other) {
        // Subclasses pass this instanceof check, and null fails it.
        if (!(other instanceof com.amazon.aws.gorillaboy.DownloadDocumentVersionRequest)) {
            return false;
        }
        DownloadDocumentVersionRequest o = (DownloadDocumentVersionRequest)other;
        return internalEqualityCheck(getDocumentId(), o.getDocumentId())
                && internalEqualityCheck(getAuthenticationToken(),
                        o.getAuthenticationToken())
                && internalEqualityCheck(getPassword(), o.getPassword())
                && internalEqualityCheck(getWithAnnotations(),
                        o.getWithAnnotations())
                && internalEqualityCheck(getVersionId(), o.getVersionId());
    }

    public java.lang.String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public java.lang.String getDocumentId() {
        return this.documentId;
    }

    public java.lang.String getPassword() {
        return this.password;
    }

    public java.lang.String getVersionId() {
        return this.versionId;
    }

    public java.lang.String getWithAnnotations() {
        return this.withAnnotations;
    }

    /**
     * Computed once when the class loads, as 31 plus the class-name string's hash, and added into
     * every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DownloadDocumentVersionRequest");

    /**
     * Combines the class hash and the five fields in the same order as equals, with null fields
     * counting as 0.
     */
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getDocumentId(),
                getAuthenticationToken(), getPassword(), getWithAnnotations(),
                getVersionId());
    }

    public void setAuthenticationToken(java.lang.String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(java.lang.String documentId) {
        this.documentId = documentId;
    }

    public void setPassword(java.lang.String password) {
        this.password = password;
    }

    public void setVersionId(java.lang.String versionId) {
        this.versionId = versionId;
    }

    public void setWithAnnotations(java.lang.String withAnnotations) {
        this.withAnnotations = withAnnotations;
    }

    /**
     * Mutable and reusable: each build makes a new request from the current builder fields, and
     * each with method returns the same builder for chaining.
     */
    public static class Builder {
        protected String documentId;
        protected String authenticationToken;
        protected String password;
        protected String withAnnotations;
        protected String versionId;

        public DownloadDocumentVersionRequest build() {
            DownloadDocumentVersionRequest toBuild = new DownloadDocumentVersionRequest();
            populate(toBuild);
            return toBuild;
        }

        /**
         * Copies all five fields, nulls included, so calling it on a filled request clears
         * anything not set on the builder.
         */
        public void populate(DownloadDocumentVersionRequest toPopulate) {
            toPopulate.setDocumentId(documentId);
            toPopulate.setAuthenticationToken(authenticationToken);
            toPopulate.setPassword(password);
            toPopulate.setWithAnnotations(withAnnotations);
            toPopulate.setVersionId(versionId);
        }

        public Builder withDocumentId(java.lang.String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withAuthenticationToken(
                java.lang.String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withPassword(java.lang.String password) {
            this.password = password;
            return this;
        }

        public Builder withWithAnnotations(java.lang.String withAnnotations) {
            this.withAnnotations = withAnnotations;
            return this;
        }

        public Builder withVersionId(java.lang.String versionId) {
            this.versionId = versionId;
            return this;
        }
    }
}
