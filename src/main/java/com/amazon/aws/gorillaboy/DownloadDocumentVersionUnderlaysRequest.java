/*
 * Carries the inputs for listing underlay URLs of one document version: ids, credentials, a
 * maximum URL count and a paging marker. A Builder collects these and copies them through the
 * setters onto a new request. equals, hashCode and compareTo all walk the fields in the order
 * maxUrls, versionId, marker, documentId, password, authenticationToken, which differs from the
 * declaration order.
 */
package com.amazon.aws.gorillaboy;

public class DownloadDocumentVersionUnderlaysRequest implements Comparable<DownloadDocumentVersionUnderlaysRequest> {
    private String documentId;
    private String authenticationToken;
    private String password;
    private String versionId;
    /**
     * Boxed so it can be null. No range check happens in this class.
     */
    private Integer maxUrls;
    /**
     * Stored as given, and nothing here reads its content.
     */
    private String marker;

    /**
     * maxUrls is the first sort key, so counts 5 and 10 give -1 from Integer.compareTo regardless
     * of every other field.
     */
    @Deprecated
    public int compareTo(@Deprecated DownloadDocumentVersionUnderlaysRequest other) {
        int compare;
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            java.lang.Integer lhsValue = getMaxUrls();
            java.lang.Integer rhsValue = other.getMaxUrls();
            // Reference comparison of boxed Integers: two separate objects holding the same number
            // still reach compareTo, which returns 0 and moves on to versionId.
            if (lhsValue != rhsValue) {
                // An unset maxUrls sorts before any set count.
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
            // Second key, reached only when the maxUrls values agree.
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
        {
            // The marker ranks ahead of documentId, so requests with matching counts and version
            // ids order by marker before document.
            java.lang.String lhsValue = getMarker();
            java.lang.String rhsValue = other.getMarker();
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
            java.lang.String lhsValue = getDocumentId();
            java.lang.String rhsValue = other.getDocumentId();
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
            // Final key. If it also matches the result is 0, consistent with equals over the same
            // six fields.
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
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(java.lang.Object t, java.lang.Object o) {
        return (t == o) || (t != null && t.equals(o));
    }

    private static int internalHashCodeCompute(java.lang.Object... objects) {
        return java.util.Arrays.hashCode(objects);
    }

    public boolean equals(java.lang.Object other) {
        // null and unrelated types fail the instanceof test.
        if (! (other instanceof com.amazon.aws.gorillaboy.DownloadDocumentVersionUnderlaysRequest)) {
            return false;
        }
        DownloadDocumentVersionUnderlaysRequest o = (DownloadDocumentVersionUnderlaysRequest) other;
        // Stops at the first field that differs, checking in the compareTo order.
        return internalEqualityCheck(getMaxUrls(), o.getMaxUrls()) && internalEqualityCheck(getVersionId(), o.getVersionId()) && internalEqualityCheck(getMarker(), o.getMarker()) && internalEqualityCheck(getDocumentId(), o.getDocumentId()) && internalEqualityCheck(getPassword(), o.getPassword()) && internalEqualityCheck(getAuthenticationToken(), o.getAuthenticationToken());
    }

    public java.lang.String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public java.lang.String getDocumentId() {
        return this.documentId;
    }

    public java.lang.String getMarker() {
        return this.marker;
    }

    public java.lang.Integer getMaxUrls() {
        return this.maxUrls;
    }

    public java.lang.String getPassword() {
        return this.password;
    }

    public java.lang.String getVersionId() {
        return this.versionId;
    }

    /**
     * 31 plus the class-name string's hash, computed once at class load.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DownloadDocumentVersionUnderlaysRequest");

    /**
     * Folds the class hash and all six fields with Arrays.hashCode, counting null as 0. For
     * maxUrls 5 with the other fields null, the result is (31*(31+classNameHashCode)+5)*31^4.
     */
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getMaxUrls(), getVersionId(), getMarker(), getDocumentId(), getPassword(), getAuthenticationToken());
    }

    public void setAuthenticationToken(java.lang.String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(java.lang.String documentId) {
        this.documentId = documentId;
    }

    public void setMarker(java.lang.String marker) {
        this.marker = marker;
    }

    public void setMaxUrls(java.lang.Integer maxUrls) {
        this.maxUrls = maxUrls;
    }

    public void setPassword(java.lang.String password) {
        this.password = password;
    }

    public void setVersionId(java.lang.String versionId) {
        this.versionId = versionId;
    }

    /**
     * Reusable: each build gets a new request from the builder's current values, and the with
     * methods return this for chaining.
     */
    public static class Builder {
        protected String documentId;
        protected String authenticationToken;
        protected String password;
        protected String versionId;
        protected Integer maxUrls;
        protected String marker;

        public DownloadDocumentVersionUnderlaysRequest build() {
            DownloadDocumentVersionUnderlaysRequest toBuild = new DownloadDocumentVersionUnderlaysRequest();
            populate(toBuild);
            return toBuild;
        }

        /**
         * Sets all six fields in compareTo order, nulls included, overwriting values the target
         * already had.
         */
        public void populate(DownloadDocumentVersionUnderlaysRequest toPopulate) {
            toPopulate.setMaxUrls(maxUrls);
            toPopulate.setVersionId(versionId);
            toPopulate.setMarker(marker);
            toPopulate.setDocumentId(documentId);
            toPopulate.setPassword(password);
            toPopulate.setAuthenticationToken(authenticationToken);
        }

        public Builder withDocumentId(java.lang.String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder withAuthenticationToken(java.lang.String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withPassword(java.lang.String password) {
            this.password = password;
            return this;
        }

        public Builder withVersionId(java.lang.String versionId) {
            this.versionId = versionId;
            return this;
        }

        /**
         * Accepts null, which leaves the count empty on the built request.
         */
        public Builder withMaxUrls(java.lang.Integer maxUrls) {
            this.maxUrls = maxUrls;
            return this;
        }

        public Builder withMarker(java.lang.String marker) {
            this.marker = marker;
            return this;
        }
    }
}
