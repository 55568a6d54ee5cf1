/*
 * Carries the result of an upload-metadata request: the upload URL, multipart upload metadata and
 * a map of signed headers. A Builder collects the three values and copies them into a new
 * instance. equals and hashCode delegate to each field's own equals and hashCode. compareTo orders
 * by multipart metadata, then signed headers, then URL. The headers map is stored by reference
 * through both the setter and the builder, so the response, the builder and the caller share one
 * map object.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class GenerateS3MetadataForDocumentUploadResponse implements Comparable<GenerateS3MetadataForDocumentUploadResponse> {
    /**
     * Per-class seed fixed at class load and mixed first into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.GenerateS3MetadataForDocumentUploadResponse");

    private String documentVersionUrl;
    private MultipartUploadMetadata multipartUploadMetadata;
    /**
     * Stored as given; changes made later to the passed map show through getSignedHeaders, equals
     * and hashCode.
     */
    private Map<String, String> signedHeaders;

    @Override
    @Deprecated
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated GenerateS3MetadataForDocumentUploadResponse obj) {
        // A null argument returns -1 instead of throwing, so this object orders before null.
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        int cmp;
        // Assigning to Comparable requires MultipartUploadMetadata to implement it, so that type's
        // own compareTo decides this first field, with a null value sorting first.
        Comparable lhsMultipartUploadMetadata = this.getMultipartUploadMetadata();
        MultipartUploadMetadata rhsMultipartUploadMetadata = obj.getMultipartUploadMetadata();
        if (lhsMultipartUploadMetadata != rhsMultipartUploadMetadata) {
            if (lhsMultipartUploadMetadata == null) {
                return -1;
            }
            if (rhsMultipartUploadMetadata == null) {
                return 1;
            }
            if ((cmp = lhsMultipartUploadMetadata.compareTo(rhsMultipartUploadMetadata)) != 0) {
                return cmp;
            }
        }
        Map<String, String> lhsSignedHeaders = this.getSignedHeaders();
        Map<String, String> rhsSignedHeaders = obj.getSignedHeaders();
        if (lhsSignedHeaders != rhsSignedHeaders) {
            if (lhsSignedHeaders == null) {
                return -1;
            }
            if (rhsSignedHeaders == null) {
                return 1;
            }
            // HashMap, TreeMap and LinkedHashMap do not implement Comparable, so for those maps
            // the hash-code branch below runs.
            if (lhsSignedHeaders instanceof Comparable) {
                if ((cmp = ((Comparable) lhsSignedHeaders).compareTo(rhsSignedHeaders)) != 0) {
                    return cmp;
                }
            } else {
                // Unequal maps that are not comparable are ordered by hash code
                if (!lhsSignedHeaders.equals(rhsSignedHeaders)) {
                    // Two unequal maps whose hash codes match, e.g. both 5, leave this field
                    // undecided, and comparison moves on to the URL.
                    int lhsValueHash = lhsSignedHeaders.hashCode();
                    int rhsValueHash = rhsSignedHeaders.hashCode();
                    if (lhsValueHash < rhsValueHash) {
                        return -1;
                    } else if (lhsValueHash > rhsValueHash) {
                        return 1;
                    }
                }
            }
        }
        // The URL is the last tie-breaker, again with null sorting first.
        Comparable lhsDocumentVersionUrl = this.getDocumentVersionUrl();
        String rhsDocumentVersionUrl = obj.getDocumentVersionUrl();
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
        // Reached when no field decided the order.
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
        if (!(obj instanceof GenerateS3MetadataForDocumentUploadResponse)) {
            return false;
        }

        GenerateS3MetadataForDocumentUploadResponse other = (GenerateS3MetadataForDocumentUploadResponse) obj;
        // Maps compare by Map.equals, which means the same key-value pairs regardless of map class
        // or iteration order.
        return internalEqualityCheck(this.getMultipartUploadMetadata(), other.getMultipartUploadMetadata())
                && internalEqualityCheck(this.getSignedHeaders(), other.getSignedHeaders())
                && internalEqualityCheck(this.getDocumentVersionUrl(), other.getDocumentVersionUrl());
    }

    /**
     * Document version upload URL.
     */
    public String getDocumentVersionUrl() {
        return this.documentVersionUrl;
    }

    /**
     * Metadata of a multipart upload.
     */
    public MultipartUploadMetadata getMultipartUploadMetadata() {
        return this.multipartUploadMetadata;
    }

    /**
     * A map of name-value pairs that represent signed headers, if any.
     */
    public Map<String, String> getSignedHeaders() {
        return this.signedHeaders;
    }

    @Override
    public int hashCode() {
        // Map.hashCode is the sum of its entry hashes, so equal maps of different classes give the
        // same result here.
        return internalHashCodeCompute(classNameHashCode, getMultipartUploadMetadata(), getSignedHeaders(), getDocumentVersionUrl());
    }

    public void setDocumentVersionUrl(String value) {
        this.documentVersionUrl = value;
    }

    public void setMultipartUploadMetadata(MultipartUploadMetadata value) {
        this.multipartUploadMetadata = value;
    }

    public void setSignedHeaders(Map<String, String> value) {
        this.signedHeaders = value;
    }

    public static class Builder {
        protected String documentVersionUrl;
        protected MultipartUploadMetadata multipartUploadMetadata;
        protected Map<String, String> signedHeaders;

        public GenerateS3MetadataForDocumentUploadResponse build() {
            GenerateS3MetadataForDocumentUploadResponse result = new GenerateS3MetadataForDocumentUploadResponse();
            this.populate(result);
            return result;
        }

        /**
         * Passes the builder's own map reference, so the built response and the builder share that
         * map.
         */
        public void populate(GenerateS3MetadataForDocumentUploadResponse obj) {
            obj.setMultipartUploadMetadata(this.multipartUploadMetadata);
            obj.setSignedHeaders(this.signedHeaders);
            obj.setDocumentVersionUrl(this.documentVersionUrl);
        }

        public Builder withDocumentVersionUrl(String value) {
            this.documentVersionUrl = value;
            return this;
        }

        public Builder withMultipartUploadMetadata(MultipartUploadMetadata value) {
            this.multipartUploadMetadata = value;
            return this;
        }

        public Builder withSignedHeaders(Map<String, String> value) {
            this.signedHeaders = value;
            return this;
        }
    }
}
