/*
 * Carries the download URL returned for a document version, with a Builder that copies that single
 * field into a new instance. equals, hashCode and compareTo all depend only on this URL. Two
 * responses with the same URL, or both with none, are therefore equal, hash alike and compare as
 * 0.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GenerateS3MetadataForDocumentDownloadResponse implements Comparable<GenerateS3MetadataForDocumentDownloadResponse> {
    /**
     * Per-class seed fixed at class load and mixed into hashCode ahead of the URL.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.GenerateS3MetadataForDocumentDownloadResponse");

    private String documentVersionUrl;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GenerateS3MetadataForDocumentDownloadResponse obj) {
        // A null argument returns -1 instead of throwing, so this object orders before null.
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        int cmp;
        Comparable lhsDocumentVersionUrl = this.getDocumentVersionUrl();
        String rhsDocumentVersionUrl = obj.getDocumentVersionUrl();
        // A null URL sorts before any non-null URL, and two null URLs fall through to 0.
        if (lhsDocumentVersionUrl != rhsDocumentVersionUrl) {
            if (lhsDocumentVersionUrl == null) {
                return -1;
            }
            if (rhsDocumentVersionUrl == null) {
                return 1;
            }
            if ((cmp = lhsDocumentVersionUrl.compareTo(rhsDocumentVersionUrl)) != 0) {
                return cmp;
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

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        // Subclass instances pass this check; null does not.
        if (!(obj instanceof GenerateS3MetadataForDocumentDownloadResponse)) {
            return false;
        }

        GenerateS3MetadataForDocumentDownloadResponse other = (GenerateS3MetadataForDocumentDownloadResponse) obj;
        return internalEqualityCheck(this.getDocumentVersionUrl(), other.getDocumentVersionUrl());
    }

    /**
     * Document version download URL.
     */
    public String getDocumentVersionUrl() {
        return this.documentVersionUrl;
    }

    @Override
    public int hashCode() {
        // A null URL adds 0, so the result then comes from the class seed alone.
        return internalHashCodeCompute(classNameHashCode, getDocumentVersionUrl());
    }

    public void setDocumentVersionUrl(String value) {
        this.documentVersionUrl = value;
    }

    public static class Builder {
        protected String documentVersionUrl;

        public GenerateS3MetadataForDocumentDownloadResponse build() {
            GenerateS3MetadataForDocumentDownloadResponse result = new GenerateS3MetadataForDocumentDownloadResponse();
            this.populate(result);
            return result;
        }

        public void populate(GenerateS3MetadataForDocumentDownloadResponse obj) {
            // Copies the URL even when it is null, which clears any value obj already held.
            obj.setDocumentVersionUrl(this.documentVersionUrl);
        }

        public Builder withDocumentVersionUrl(String value) {
            this.documentVersionUrl = value;
            return this;
        }
    }
}
