package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * The result of the InitiateDocumentVersionUpload call.
 * </p>
 */
public class InitiateDocumentVersionUploadResponse implements Comparable<InitiateDocumentVersionUploadResponse> {
    /**
     * Arrays.hashCode over a single element, so this is 31 plus the String hash of the class name.
     * Mixing it into hashCode makes instances of other types with the same field values less
     * likely to hash alike.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.InitiateDocumentVersionUploadResponse");

    /**
     * <p>
     * Contains <code>DocumentMetadata</code> information for the initiated version.
     * </p>
     */
    private DocumentMetadata documentMetadata;

    /**
     * <p>
     * The URL of the document signature.
     * </p>
     */
    private String documentSignatureUrl;

    /**
     * <p>
     * The URL of the document version.
     * </p>
     */
    private String documentVersionUrl;

    /**
     * <p>
     * The metadata for the initiated upload.
     * </p>
     */
    private DocumentMetadata metadata;

    /**
     * <p>
     * The multipart upload metadata for the initiated upload.
     * </p>
     */
    private MultipartUploadMetadata multipartUploadMetadata;

    /**
     * <p>
     * The ID of the signature version.
     * </p>
     */
    private String signatureVersionId;

    /**
     * <p>
     * The upload metadata for the initiated upload.
     * </p>
     */
    private UploadMetadata uploadMetadata;

    /**
     * Orders by signatureVersionId, then documentMetadata, metadata, uploadMetadata,
     * multipartUploadMetadata, documentSignatureUrl and documentVersionUrl. The first field that
     * differs decides, and a null field sorts before a set one. equals, hashCode and populate use
     * the same field sequence.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated InitiateDocumentVersionUploadResponse o) {
        // A null argument yields -1 rather than a NullPointerException, so this instance sorts
        // before null.
        if (o == null) {
            return -1;
        }
        // The same instance compares equal without reading any field.
        if (o == this) {
            return 0;
        }
        // The reference test is only a shortcut. When both sides hold the same object, or both are
        // null, the field is skipped. Equal but distinct strings still go through compareTo and
        // fall through to the next field on 0.
        if (this.getSignatureVersionId() != o.getSignatureVersionId()) {
            if (this.getSignatureVersionId() == null) {
                return -1;
            }
            if (o.getSignatureVersionId() == null) {
                return 1;
            }
            int temp = this.getSignatureVersionId().compareTo(o.getSignatureVersionId());
            if (temp != 0) {
                return temp;
            }
        }
        // Once both sides are non-null and distinct, DocumentMetadata's own compareTo decides. The
        // nested types below follow the same pattern.
        if (this.getDocumentMetadata() != o.getDocumentMetadata()) {
            if (this.getDocumentMetadata() == null) {
                return -1;
            }
            if (o.getDocumentMetadata() == null) {
                return 1;
            }
            int temp = this.getDocumentMetadata().compareTo(o.getDocumentMetadata());
            if (temp != 0) {
                return temp;
            }
        }
        // metadata has the same type as documentMetadata but is a separate field, compared after
        // it.
        if (this.getMetadata() != o.getMetadata()) {
            if (this.getMetadata() == null) {
                return -1;
            }
            if (o.getMetadata() == null) {
                return 1;
            }
            int temp = this.getMetadata().compareTo(o.getMetadata());
            if (temp != 0) {
                return temp;
            }
        }
        if (this.getUploadMetadata() != o.getUploadMetadata()) {
            if (this.getUploadMetadata() == null) {
                return -1;
            }
            if (o.getUploadMetadata() == null) {
                return 1;
            }
            int temp = this.getUploadMetadata().compareTo(o.getUploadMetadata());
            if (temp != 0) {
                return temp;
            }
        }
        if (this.getMultipartUploadMetadata() != o.getMultipartUploadMetadata()) {
            if (this.getMultipartUploadMetadata() == null) {
                return -1;
            }
            if (o.getMultipartUploadMetadata() == null) {
                return 1;
            }
            int temp = this.getMultipartUploadMetadata().compareTo(o.getMultipartUploadMetadata());
            if (temp != 0) {
                return temp;
            }
        }
        if (this.getDocumentSignatureUrl() != o.getDocumentSignatureUrl()) {
            if (this.getDocumentSignatureUrl() == null) {
                return -1;
            }
            if (o.getDocumentSignatureUrl() == null) {
                return 1;
            }
            int temp = this.getDocumentSignatureUrl().compareTo(o.getDocumentSignatureUrl());
            if (temp != 0) {
                return temp;
            }
        }
        if (this.getDocumentVersionUrl() != o.getDocumentVersionUrl()) {
            if (this.getDocumentVersionUrl() == null) {
                return -1;
            }
            if (o.getDocumentVersionUrl() == null) {
                return 1;
            }
            int temp = this.getDocumentVersionUrl().compareTo(o.getDocumentVersionUrl());
            if (temp != 0) {
                return temp;
            }
        }
        // Reached only when every field matched by reference or by compareTo.
        return 0;
    }

    /**
     * Each call returns a new builder with every field null.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * True when both are null or the same object. Otherwise lhs.equals decides, and it is never
     * invoked on a null lhs.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Null elements contribute 0, so unset fields still give a stable hash.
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
        if (!(obj instanceof InitiateDocumentVersionUploadResponse)) {
            return false;
        }
        InitiateDocumentVersionUploadResponse other = (InitiateDocumentVersionUploadResponse) obj;
        // Fields are checked in the same order as compareTo. Any mismatch, including null against
        // a value, returns false.
        if (!internalEqualityCheck(this.getSignatureVersionId(), other.getSignatureVersionId())) {
            return false;
        }
        if (!internalEqualityCheck(this.getDocumentMetadata(), other.getDocumentMetadata())) {
            return false;
        }
        if (!internalEqualityCheck(this.getMetadata(), other.getMetadata())) {
            return false;
        }
        if (!internalEqualityCheck(this.getUploadMetadata(), other.getUploadMetadata())) {
            return false;
        }
        if (!internalEqualityCheck(this.getMultipartUploadMetadata(), other.getMultipartUploadMetadata())) {
            return false;
        }
        if (!internalEqualityCheck(this.getDocumentSignatureUrl(), other.getDocumentSignatureUrl())) {
            return false;
        }
        if (!internalEqualityCheck(this.getDocumentVersionUrl(), other.getDocumentVersionUrl())) {
            return false;
        }
        return true;
    }

    /**
     * <p>
     * Contains <code>DocumentMetadata</code> information for the initiated version.
     * </p>
     *
     * @return <p>
     *         Contains <code>DocumentMetadata</code> information for the initiated version.
     *         </p>
     */
    public DocumentMetadata getDocumentMetadata() {
        return this.documentMetadata;
    }

    /**
     * <p>
     * The URL of the document signature.
     * </p>
     *
     * @return <p>
     *         The URL of the document signature.
     *         </p>
     */
    public String getDocumentSignatureUrl() {
        return this.documentSignatureUrl;
    }

    /**
     * <p>
     * The URL of the document version.
     * </p>
     *
     * @return <p>
     *         The URL of the document version.
     *         </p>
     */
    public String getDocumentVersionUrl() {
        return this.documentVersionUrl;
    }

    /**
     * <p>
     * The metadata for the initiated upload.
     * </p>
     *
     * @return <p>
     *         The metadata for the initiated upload.
     *         </p>
     */
    public DocumentMetadata getMetadata() {
        return this.metadata;
    }

    /**
     * <p>
     * The multipart upload metadata for the initiated upload.
     * </p>
     *
     * @return <p>
     *         The multipart upload metadata for the initiated upload.
     *         </p>
     */
    public MultipartUploadMetadata getMultipartUploadMetadata() {
        return this.multipartUploadMetadata;
    }

    /**
     * <p>
     * The ID of the signature version.
     * </p>
     *
     * @return <p>
     *         The ID of the signature version.
     *         </p>
     */
    public String getSignatureVersionId() {
        return this.signatureVersionId;
    }

    /**
     * <p>
     * The upload metadata for the initiated upload.
     * </p>
     *
     * @return <p>
     *         The upload metadata for the initiated upload.
     *         </p>
     */
    public UploadMetadata getUploadMetadata() {
        return this.uploadMetadata;
    }

    /**
     * Hashes the class constant plus the same seven fields that equals compares, so equal
     * instances hash alike. With every field null this works out to (31 + classNameHashCode) *
     * 31^7, with int overflow.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getSignatureVersionId(), this.getDocumentMetadata(),
                this.getMetadata(), this.getUploadMetadata(), this.getMultipartUploadMetadata(),
                this.getDocumentSignatureUrl(), this.getDocumentVersionUrl());
    }

    /**
     * <p>
     * Contains <code>DocumentMetadata</code> information for the initiated version.
     * </p>
     *
     * @param documentMetadata <p>
     *                         Contains <code>DocumentMetadata</code> information for the initiated version.
     *                         </p>
     */
    public void setDocumentMetadata(DocumentMetadata documentMetadata) {
        this.documentMetadata = documentMetadata;
    }

    /**
     * <p>
     * The URL of the document signature.
     * </p>
     *
     * @param documentSignatureUrl <p>
     *                             The URL of the document signature.
     *                             </p>
     */
    public void setDocumentSignatureUrl(String documentSignatureUrl) {
        this.documentSignatureUrl = documentSignatureUrl;
    }

    /**
     * <p>
     * The URL of the document version.
     * </p>
     *
     * @param documentVersionUrl <p>
     *                           The URL of the document version.
     *                           </p>
     */
    public void setDocumentVersionUrl(String documentVersionUrl) {
        this.documentVersionUrl = documentVersionUrl;
    }

    /**
     * <p>
     * The metadata for the initiated upload.
     * </p>
     *
     * @param metadata <p>
     *                 The metadata for the initiated upload.
     *                 </p>
     */
    public void setMetadata(DocumentMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * <p>
     * The multipart upload metadata for the initiated upload.
     * </p>
     *
     * @param multipartUploadMetadata <p>
     *                                The multipart upload metadata for the initiated upload.
     *                                </p>
     */
    public void setMultipartUploadMetadata(MultipartUploadMetadata multipartUploadMetadata) {
        this.multipartUploadMetadata = multipartUploadMetadata;
    }

    /**
     * <p>
     * The ID of the signature version.
     * </p>
     *
     * @param signatureVersionId <p>
     *                           The ID of the signature version.
     *                           </p>
     */
    public void setSignatureVersionId(String signatureVersionId) {
        this.signatureVersionId = signatureVersionId;
    }

    /**
     * <p>
     * The upload metadata for the initiated upload.
     * </p>
     *
     * @param uploadMetadata <p>
     *                       The upload metadata for the initiated upload.
     *                       </p>
     */
    public void setUploadMetadata(UploadMetadata uploadMetadata) {
        this.uploadMetadata = uploadMetadata;
    }

    /**
     * Mutable collector for the seven fields. build may be called repeatedly, and each response
     * takes the values current at that call.
     */
    public static class Builder {
        protected DocumentMetadata documentMetadata;

        protected String documentSignatureUrl;

        protected String documentVersionUrl;

        protected DocumentMetadata metadata;

        protected MultipartUploadMetadata multipartUploadMetadata;

        protected String signatureVersionId;

        protected UploadMetadata uploadMetadata;

        /**
         * Later with* calls do not alter responses already built. Nested objects are passed by
         * reference through the setters, so they are shared with the builder.
         */
        public InitiateDocumentVersionUploadResponse build() {
            InitiateDocumentVersionUploadResponse value = new InitiateDocumentVersionUploadResponse();
            this.populate(value);
            return value;
        }

        /**
         * Overwrites all seven fields of the given instance, writing null for any field never set
         * on the builder. A null argument throws NullPointerException at the first setter.
         */
        public void populate(InitiateDocumentVersionUploadResponse value) {
            value.setSignatureVersionId(this.signatureVersionId);
            value.setDocumentMetadata(this.documentMetadata);
            value.setMetadata(this.metadata);
            value.setUploadMetadata(this.uploadMetadata);
            value.setMultipartUploadMetadata(this.multipartUploadMetadata);
            value.setDocumentSignatureUrl(this.documentSignatureUrl);
            value.setDocumentVersionUrl(this.documentVersionUrl);
        }

        public Builder withDocumentMetadata(DocumentMetadata value) {
            this.documentMetadata = value;
            return this;
        }

        public Builder withDocumentSignatureUrl(String value) {
            this.documentSignatureUrl = value;
            return this;
        }

        public Builder withDocumentVersionUrl(String value) {
            this.documentVersionUrl = value;
            return this;
        }

        public Builder withMetadata(DocumentMetadata value) {
            this.metadata = value;
            return this;
        }

        public Builder withMultipartUploadMetadata(MultipartUploadMetadata value) {
            this.multipartUploadMetadata = value;
            return this;
        }

        public Builder withSignatureVersionId(String value) {
            this.signatureVersionId = value;
            return this;
        }

        public Builder withUploadMetadata(UploadMetadata value) {
            this.uploadMetadata = value;
            return this;
        }
    }
}
