/*
 * Holds the five string inputs of a request for upload metadata: document ID, attachment name,
 * version ID, upload method and annotation stamp. Instances are filled through the setters or
 * through a Builder whose build creates a new object and passes it to populate. equals, hashCode
 * and compareTo walk the same five fields in the same order, which keeps them consistent with each
 * other. Ordering is lexicographic field by field, with a null field sorting before any non-null
 * one.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GenerateS3MetadataForDocumentUploadRequest implements Comparable<GenerateS3MetadataForDocumentUploadRequest> {
    /**
     * Per-class seed fixed at class load and mixed first into every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.GenerateS3MetadataForDocumentUploadRequest");

    private String annotationStamp;
    private String documentAttachmentName;
    private String documentId;
    private String uploadMethod;
    private String versionId;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GenerateS3MetadataForDocumentUploadRequest obj) {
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
        // Same reference, or both null, skips to the next field; a null left side against "x"
        // returns -1, and the reverse returns 1.
        if (lhsDocumentId != rhsDocumentId) {
            if (lhsDocumentId == null) {
                return -1;
            }
            if (rhsDocumentId == null) {
                return 1;
            }
            // A nonzero String.compareTo result decides the order at once, e.g. "a" against "b"
            // gives a negative value.
            if ((cmp = lhsDocumentId.compareTo(rhsDocumentId)) != 0) {
                return cmp;
            }
        }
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
        // Upload method is compared after version ID and before annotation stamp, so it decides
        // the order only when the first three fields match; e.g. methods "a" and "b" then give a
        // negative result.
        Comparable lhsUploadMethod = this.getUploadMethod();
        String rhsUploadMethod = obj.getUploadMethod();
        if (lhsUploadMethod != rhsUploadMethod) {
            if (lhsUploadMethod == null) {
                return -1;
            }
            if (rhsUploadMethod == null) {
                return 1;
            }
            if ((cmp = lhsUploadMethod.compareTo(rhsUploadMethod)) != 0) {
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
        // Zero only when all five fields are equal or both null, matching equals.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls count as equal, and a null against a non-null does not.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and accepts subclass instances.
        if (!(obj instanceof GenerateS3MetadataForDocumentUploadRequest)) {
            return false;
        }

        GenerateS3MetadataForDocumentUploadRequest other = (GenerateS3MetadataForDocumentUploadRequest) obj;
        // The && chain stops at the first differing field, checked in the same order as compareTo.
        return internalEqualityCheck(this.getDocumentId(), other.getDocumentId())
                && internalEqualityCheck(this.getDocumentAttachmentName(), other.getDocumentAttachmentName())
                && internalEqualityCheck(this.getVersionId(), other.getVersionId())
                && internalEqualityCheck(this.getUploadMethod(), other.getUploadMethod())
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
     * Method to be used for the upload.
     */
    public String getUploadMethod() {
        return this.uploadMethod;
    }

    /**
     * ID of the version to be uploaded.
     */
    public String getVersionId() {
        return this.versionId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds six values with a factor of 31: the class seed and then the five
        // fields, each null adding 0, so the field order affects the value.
        return internalHashCodeCompute(classNameHashCode, getDocumentId(), getDocumentAttachmentName(), getVersionId(), getUploadMethod(), getAnnotationStamp());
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

    public void setUploadMethod(String value) {
        this.uploadMethod = value;
    }

    public void setVersionId(String value) {
        this.versionId = value;
    }

    public static class Builder {
        protected String annotationStamp;
        protected String documentAttachmentName;
        protected String documentId;
        protected String uploadMethod;
        protected String versionId;

        /**
         * Each call returns a new object, so one builder can yield several independent requests.
         */
        public GenerateS3MetadataForDocumentUploadRequest build() {
            GenerateS3MetadataForDocumentUploadRequest result = new GenerateS3MetadataForDocumentUploadRequest();
            this.populate(result);
            return result;
        }

        /**
         * Writes all five fields, passing null for any value never set, so an existing object
         * loses values the builder lacks.
         */
        public void populate(GenerateS3MetadataForDocumentUploadRequest obj) {
            obj.setDocumentId(this.documentId);
            obj.setDocumentAttachmentName(this.documentAttachmentName);
            obj.setVersionId(this.versionId);
            obj.setUploadMethod(this.uploadMethod);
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

        public Builder withUploadMethod(String value) {
            this.uploadMethod = value;
            return this;
        }

        public Builder withVersionId(String value) {
            this.versionId = value;
            return this;
        }
    }
}
