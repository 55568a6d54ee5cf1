/*
 * Holds the four string inputs of a request for download metadata: document ID, attachment name,
 * version ID and annotation stamp. Callers fill an instance through the setters or through the
 * nested Builder. equals, hashCode and compareTo read the same four fields in the same order, so
 * equal objects hash alike and compare as 0. The Builder keeps its own copies of the values and
 * writes them into a new object only when build or populate runs, so later with-calls do not
 * change an object that was already built.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GenerateS3MetadataForDocumentDownloadRequest implements Comparable<GenerateS3MetadataForDocumentDownloadRequest> {
    /**
     * Seed computed once at class load from the fully qualified class name and mixed first into
     * every hashCode of this class.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.GenerateS3MetadataForDocumentDownloadRequest");

    private String annotationStamp;
    private String documentAttachmentName;
    private String documentId;
    private String versionId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GenerateS3MetadataForDocumentDownloadRequest obj) {
        // A null argument returns -1 instead of throwing, so this object orders before null.
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        int cmp;
        Comparable lhsDocumentId = this.getDocumentId();
        String rhsDocumentId = obj.getDocumentId();
        // The reference check skips the work when both are the same string or both null; otherwise
        // a null field sorts first, e.g. a null document ID against "a" returns -1.
        if (lhsDocumentId != rhsDocumentId) {
            if (lhsDocumentId == null) {
                return -1;
            }
            if (rhsDocumentId == null) {
                return 1;
            }
            // String.compareTo is lexicographic by UTF-16 code unit, so "B" orders before "a"; any
            // nonzero result ends the comparison on this field.
            if ((cmp = lhsDocumentId.compareTo(rhsDocumentId)) != 0) {
                return cmp;
            }
        }
        // Reached only when the document IDs match; each later block repeats the same null-first
        // rule for the next field.
        Comparable lhsDocumentAttachmentName = this.getDocumentAttachmentName();
        String rhsDocumentAttachmentName = obj.getDocumentAttachmentName();
        if (lhsDocumentAttachmentName != rhsDocumentAttachmentName) {
            if (lhsDocumentAttachmentName == null) {
                return -1;
            }
            if (rhsDocumentAttachmentName == null) {
                return 1;
            }
            if ((cmp = lhsDocumentAttachmentName.compareTo(rhsDocumentAttachmentName)) != 0) {
                return cmp;
            }
        }
        Comparable lhsVersionId = this.getVersionId();
        String rhsVersionId = obj.getVersionId();
        if (lhsVersionId != rhsVersionId) {
            if (lhsVersionId == null) {
                return -1;
            }
            if (rhsVersionId == null) {
                return 1;
            }
            if ((cmp = lhsVersionId.compareTo(rhsVersionId)) != 0) {
                return cmp;
            }
        }
        Comparable lhsAnnotationStamp = this.getAnnotationStamp();
        String rhsAnnotationStamp = obj.getAnnotationStamp();
        if (lhsAnnotationStamp != rhsAnnotationStamp) {
            if (lhsAnnotationStamp == null) {
                return -1;
            }
            if (rhsAnnotationStamp == null) {
                return 1;
            }
            if ((cmp = lhsAnnotationStamp.compareTo(rhsAnnotationStamp)) != 0) {
                return cmp;
            }
        }
        // Reached only when all four fields are equal or both null, which is exactly when equals
        // returns true.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls count as equal, and a null against a non-null does not; the call to equals
        // runs only on a non-null left side.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null and accepts subclass instances.
        if (!(obj instanceof GenerateS3MetadataForDocumentDownloadRequest)) {
            return false;
        }

        GenerateS3MetadataForDocumentDownloadRequest other = (GenerateS3MetadataForDocumentDownloadRequest) obj;
        return internalEqualityCheck(this.getDocumentId(), other.getDocumentId())
                && internalEqualityCheck(this.getDocumentAttachmentName(), other.getDocumentAttachmentName())
                && internalEqualityCheck(this.getVersionId(), other.getVersionId())
                && internalEqualityCheck(this.getAnnotationStamp(), other.getAnnotationStamp());
    }

    public String getAnnotationStamp() {
        return this.annotationStamp;
    }

    /**
     * Name of the Document attachment.
     */
    public String getDocumentAttachmentName() {
        return this.documentAttachmentName;
    }

    /**
     * ID of the Document.
     */
    public String getDocumentId() {
        return this.documentId;
    }

    /**
     * ID of the version to be downloaded.
     */
    public String getVersionId() {
        return this.versionId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the class seed and the four fields in this order with a factor of
        // 31, and each null adds 0, so swapping two field values changes the result.
        return internalHashCodeCompute(classNameHashCode, getDocumentId(), getDocumentAttachmentName(), getVersionId(), getAnnotationStamp());
    }

    public void setAnnotationStamp(String value) {
        this.annotationStamp = value;
    }

    public void setDocumentAttachmentName(String value) {
        this.documentAttachmentName = value;
    }

    public void setDocumentId(String value) {
        this.documentId = value;
    }

    public void setVersionId(String value) {
        this.versionId = value;
    }

    public static class Builder {
        protected String annotationStamp;
        protected String documentAttachmentName;
        protected String documentId;
        protected String versionId;

        /**
         * Each call makes a fresh instance, so one builder can produce several independent
         * objects.
         */
        public GenerateS3MetadataForDocumentDownloadRequest build() {
            GenerateS3MetadataForDocumentDownloadRequest result = new GenerateS3MetadataForDocumentDownloadRequest();
            this.populate(result);
            return result;
        }

        /**
         * Overwrites all four fields of obj, setting null for any value never given to the
         * builder, so populate can clear an existing object.
         */
        public void populate(GenerateS3MetadataForDocumentDownloadRequest obj) {
            obj.setDocumentId(this.documentId);
            obj.setDocumentAttachmentName(this.documentAttachmentName);
            obj.setVersionId(this.versionId);
            obj.setAnnotationStamp(this.annotationStamp);
        }

        public Builder withAnnotationStamp(String value) {
            this.annotationStamp = value;
            return this;
        }

        public Builder withDocumentAttachmentName(String value) {
            this.documentAttachmentName = value;
            return this;
        }

        public Builder withDocumentId(String value) {
            this.documentId = value;
            return this;
        }

        public Builder withVersionId(String value) {
            this.versionId = value;
            return this;
        }
    }
}
