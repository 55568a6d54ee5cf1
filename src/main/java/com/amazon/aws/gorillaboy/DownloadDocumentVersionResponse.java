/*
 * Wraps the single download URL returned for a document version. Its Builder copies the URL onto a
 * new response. equals, hashCode and compareTo depend on that one string alone.
 */
package com.amazon.aws.gorillaboy;

public class DownloadDocumentVersionResponse implements Comparable<DownloadDocumentVersionResponse> {
    private String downloadVersionUrl;

    /**
     * Orders by the URL text. A null other ranks last, and a null URL ranks first, so null against
     * "x" yields -1.
     */
    @Deprecated
    public int compareTo(@Deprecated DownloadDocumentVersionResponse other) {
        int compare;
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            java.lang.String lhsDownloadVersionUrl = getDownloadVersionUrl();
            java.lang.String rhsDownloadVersionUrl = other.getDownloadVersionUrl();
            // The same reference, including both null, counts as equal without calling compareTo.
            if (lhsDownloadVersionUrl != rhsDownloadVersionUrl) {
                if (lhsDownloadVersionUrl == null) {
                    return -1;
                } else if (rhsDownloadVersionUrl == null) {
                    return 1;
                }
                // Returns String.compareTo's raw difference, so results beyond -1, 0 and 1 are
                // possible.
                compare = lhsDownloadVersionUrl.compareTo(rhsDownloadVersionUrl);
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
        // Accepts subclasses. null fails the instanceof test and returns false.
        if (!(other instanceof com.amazon.aws.gorillaboy.DownloadDocumentVersionResponse)) {
            return false;
        }
        DownloadDocumentVersionResponse o = (DownloadDocumentVersionResponse)other;
        return internalEqualityCheck(getDownloadVersionUrl(), o.getDownloadVersionUrl());
    }

    public java.lang.String getDownloadVersionUrl() {
        return this.downloadVersionUrl;
    }

    /**
     * 31 plus the hash of the class-name string, computed once and mixed into each instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DownloadDocumentVersionResponse");

    /**
     * Arrays.hashCode gives 31*(31+classNameHashCode) plus the URL hash, or the first term alone
     * when the URL is null.
     */
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getDownloadVersionUrl());
    }

    public void setDownloadVersionUrl(java.lang.String downloadVersionUrl) {
        this.downloadVersionUrl = downloadVersionUrl;
    }

    public static class Builder {
        protected String downloadVersionUrl;

        public DownloadDocumentVersionResponse build() {
            DownloadDocumentVersionResponse toBuild = new DownloadDocumentVersionResponse();
            populate(toBuild);
            return toBuild;
        }

        /**
         * Sets the URL even when null, overwriting any value on the target.
         */
        public void populate(DownloadDocumentVersionResponse toPopulate) {
            toPopulate.setDownloadVersionUrl(downloadVersionUrl);
        }

        public Builder withDownloadVersionUrl(java.lang.String downloadVersionUrl) {
            this.downloadVersionUrl = downloadVersionUrl;
            return this;
        }
    }
}
