/*
 * Holds the result of fetching a document: a Document, a marker string, a DocumentMetadata and a
 * string-to-string map of custom metadata, each nullable and set through setters or through the
 * nested Builder. compareTo, equals and hashCode all read the fields through the getters in one
 * sequence: document, marker, metadata, custom metadata. Builder collects values with chained
 * with-calls, and build() creates a fresh instance and fills it through populate().
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class GetDocumentResponse implements Comparable<GetDocumentResponse> {

    /**
     * Arrays.hashCode of a one-element array gives 31 plus the element's hash, so this is 31 plus
     * the hash of the class name string; it is mixed into every instance hash so that matching
     * field values in the other classes of this shape still start from a different seed.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentResponse");

    private Map<String, String> customMetadata;

    private Document document;

    private String marker;
    private DocumentMetadata metadata;

    public GetDocumentResponse() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetDocumentResponse other) {
        // Any instance sorts before null, and the same reference compares as 0 without reading any
        // field.
        if (other == null) return -1;
        if (other == this) return 0;
        {
            final Document document = this.getDocument();
            final Document otherDocument = other.getDocument();
            // The reference check skips this block when both values are null or are the same
            // object; otherwise a null side sorts first and the first nonzero field order is
            // returned.
            if (document != otherDocument) {
                if (document == null) return -1;
                if (otherDocument == null) return 1;
                int order = document.compareTo(otherDocument);
                if (order != 0) return order;
            }
        }
        {
            final String marker = this.getMarker();
            final String otherMarker = other.getMarker();
            if (marker != otherMarker) {
                if (marker == null) return -1;
                if (otherMarker == null) return 1;
                int order = marker.compareTo(otherMarker);
                if (order != 0) return order;
            }
        }
        {
            final DocumentMetadata metadata = this.getMetadata();
            final DocumentMetadata otherMetadata = other.getMetadata();
            if (metadata != otherMetadata) {
                if (metadata == null) return -1;
                if (otherMetadata == null) return 1;
                int order = metadata.compareTo(otherMetadata);
                if (order != 0) return order;
            }
        }
        {
            final Map<String, String> customMetadata = this.getCustomMetadata();
            final Map<String, String> otherCustomMetadata = other.getCustomMetadata();
            if (customMetadata != otherCustomMetadata) {
                if (customMetadata == null) return -1;
                if (otherCustomMetadata == null) return 1;

                // Only a map type that itself implements Comparable takes this branch; the raw
                // cast leaves type checking to that map's own compareTo.
                if (customMetadata instanceof Comparable) {
                    int order = ((Comparable) customMetadata).compareTo(otherCustomMetadata);
                    if (order != 0) return order;
                } else if (!customMetadata.equals(otherCustomMetadata)) {
                    int hashCode = customMetadata.hashCode();
                    int otherHashCode = otherCustomMetadata.hashCode();
                    if (hashCode < otherHashCode) return -1;
                    if (hashCode > otherHashCode) return 1;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Two nulls or the same reference count as equal; otherwise the left value's equals decides,
     * so a null left side against a non-null right side gives false.
     */
    private static boolean internalEqualityCheck(Object me, Object other) {
        return me == other || (me != null && me.equals(other));
    }

    private static int internalHashCodeCompute(Object... vals) {
        return Arrays.hashCode(vals);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) needs no separate check; instances of
        // subclasses pass this test.
        if (!(other instanceof GetDocumentResponse)) return false;

        GetDocumentResponse that = (GetDocumentResponse) other;
        return internalEqualityCheck(getDocument(), that.getDocument()) &&
            internalEqualityCheck(getMarker(), that.getMarker()) &&
            internalEqualityCheck(getMetadata(), that.getMetadata()) &&
            internalEqualityCheck(getCustomMetadata(), that.getCustomMetadata());
    }

    public Map<String, String> getCustomMetadata() {
        return customMetadata;
    }

    @Deprecated
    public Document getDocument() {
        return document;
    }

    @Deprecated
    public String getMarker() {
        return marker;
    }

    public DocumentMetadata getMetadata() {
        return metadata;
    }

    @Override
    public int hashCode() {
        // The boxed class constant goes first, then the four fields in compare order; each null
        // field adds 0 to the running 31-based sum.
        return internalHashCodeCompute(
            classNameHashCode,
            getDocument(),
            getMarker(),
            getMetadata(),
            getCustomMetadata()
        );
    }

    /**
     * Stores the caller's map reference as is, so later changes to that map show up in equals,
     * hashCode and compareTo.
     */
    public void setCustomMetadata(Map<String, String> customMetadata) {
        this.customMetadata = customMetadata;
    }

    @Deprecated
    public void setDocument(Document document) {
        this.document = document;
    }

    @Deprecated
    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setMetadata(DocumentMetadata metadata) {
        this.metadata = metadata;
    }

    public static class Builder {
        protected Map<String, String> customMetadata;
        protected Document document;
        protected String marker;
        protected DocumentMetadata metadata;

        /**
         * Each call makes a new instance, so one builder can produce several responses that share
         * the builder's current field references.
         */
        public GetDocumentResponse build() {
            GetDocumentResponse built = new GetDocumentResponse();
            populate(built);
            return built;
        }

        /**
         * Overwrites all four fields of result, writing null for any value never set on the
         * builder.
         */
        public void populate(GetDocumentResponse result) {
            result.setDocument(this.document);
            result.setMarker(this.marker);
            result.setMetadata(this.metadata);
            result.setCustomMetadata(this.customMetadata);
        }

        public Builder withCustomMetadata(Map<String, String> customMetadata) {
            this.customMetadata = customMetadata;
            return this;
        }

        @Deprecated
        public Builder withDocument(Document document) {
            this.document = document;
            return this;
        }

        @Deprecated
        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withMetadata(DocumentMetadata metadata) {
            this.metadata = metadata;
            return this;
        }
    }
}
