/*
 * Holds the metadata of one document version as a mutable bean of strings, dates, a size, a
 * boolean flag, string maps, a string list and a contributor. Setters store, and getters return,
 * the exact references they are given. The nested Builder gathers the same values through
 * chainable with-methods and copies them into a new or existing bean in one populate pass. equals,
 * hashCode and the deprecated compareTo walk the same fields in the same order: the first two
 * agree field by field with null treated as a value, and compareTo orders by the first differing
 * field, nulls first.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * DocumentVersionMetadata
 */
public class DocumentVersionMetadata implements Comparable<DocumentVersionMetadata> {

    /**
     * Computed once when the class initializes, as Arrays.hashCode over a one-element array
     * holding the qualified class name, which equals 31 plus that string's hashCode. hashCode
     * feeds it in as the first element, so it adds the same constant to every instance's hash and
     * never by itself makes two instances differ. It can run from a static field initializer
     * because internalHashCodeCompute is static and reads no other static state.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DocumentVersionMetadata");
    /**
     * Every field starts null, or false for annotatedVersionAvailable, until a setter or
     * Builder.populate assigns it. Nothing here validates or defaults a value, so a bean built
     * from an empty Builder has every field unset.
     */
    private String downloadUrl;
    private User contributor;
    /**
     * thumbnail, preview, thumbnailUrlMap, source and versionProperties are the only fields that
     * compareTo handles with its Comparable-or-hash-code branch; it casts every other reference
     * field straight to Comparable.
     */
    private Map<String, String> thumbnail;
    /**
     * created and createdTimestamp are stored independently, as are modified and
     * modifiedTimestamp. No setter keeps one of a pair in step with the other, and equals requires
     * each to match on its own.
     */
    private String created;
    private Date createdTimestamp;
    private Date contentCreatedTimestamp;
    private Map<String, String> preview;
    private Date contentModifiedTimestamp;
    private String pdfPreviewStatus;
    private Date modifiedTimestamp;
    /**
     * The only primitive field, so it can never be null; equals and hashCode box it to a Boolean,
     * and compareTo ranks false before true.
     */
    private boolean annotatedVersionAvailable;
    private Map<String, String> thumbnailUrlMap;
    private String versionOwnerId;
    private String status;
    private Date annotatedVersionTime;
    /**
     * A boxed Long, so an unset size stays null rather than 0, and compareTo places a null size
     * before any number.
     */
    private Long size;
    private String modified;
    private String id;
    private String md5;
    private String contentType;
    private String ttsAnnotationStatus;
    private String versionStatus;
    private String name;
    private String signature;
    private Map<String, String> source;
    private String annotatedVersionTimestamp;
    private String versionId;
    /**
     * Held as the caller's list. equals relies on List.equals, where element order matters, so
     * lists ["a","b"] and ["b","a"] make two beans unequal.
     */
    private List<String> versionProperties;
    private String creatorId;

    public void setThumbnail(Map<String, String> thumbnail) {
        // Stores the caller's map itself, so later changes the caller makes to that map show
        // through getThumbnail and alter the results of equals, hashCode and compareTo for this
        // bean.
        this.thumbnail = thumbnail;
    }

    /**
     * <p/>
     * 
     * 
     * @return The thumbnail.
     */
    public Map<String, String> getThumbnail() {
        return thumbnail;
    }

    /**
     * Deprecated, yet the value still takes part in equals, hashCode and compareTo and is still
     * copied by Builder.populate, so setting it changes how this bean compares and hashes. The
     * same holds for every deprecated accessor pair in this class.
     */
    @Deprecated
    public void setAnnotatedVersionTimestamp(String annotatedVersionTimestamp) {
        this.annotatedVersionTimestamp = annotatedVersionTimestamp;
    }

    /**
     * <p/>
     * 
     * 
     * @return The annotatedVersionTimestamp.
     */
    @Deprecated
    public String getAnnotatedVersionTimestamp() {
        return annotatedVersionTimestamp;
    }

    @Deprecated
    public void setDownloadUrl(String downloadUrl) {
        // downloadUrl is the first field that equals checks and that compareTo orders by, so two
        // beans with different non-null URLs are ordered by the URL strings alone, whatever their
        // other fields hold.
        this.downloadUrl = downloadUrl;
    }

    /**
     * <p/>
     * 
     * 
     * @return The downloadUrl.
     */
    @Deprecated
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The Date is kept by reference, so calling setTime on it later changes this bean's hashCode.
     * A bean already used as a key in a hash-based collection would then be looked up under a
     * different hash.
     */
    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    /**
     * <p/>
     * 
     * 
     * @return The createdTimestamp.
     */
    public Date getCreatedTimestamp() {
        // Returns the stored Date itself rather than a copy, so a caller that mutates the result
        // edits this bean.
        return createdTimestamp;
    }

    @Deprecated
    public void setModified(String modified) {
        // Writes only the string field and leaves modifiedTimestamp untouched, so a bean can hold
        // any combination of the two.
        this.modified = modified;
    }

    /**
     * <p/>
     * 
     * 
     * @return The modified.
     */
    @Deprecated
    public String getModified() {
        return modified;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * <p/>
     * 
     * 
     * @return The size.
     */
    public Long getSize() {
        return size;
    }

    @Deprecated
    public void setVersionOwnerId(String versionOwnerId) {
        // versionOwnerId and creatorId are unrelated here: compareTo reaches versionOwnerId early
        // in its chain, while creatorId is its final tie-breaker.
        this.versionOwnerId = versionOwnerId;
    }

    /**
     * <p/>
     * 
     * 
     * @return The versionOwnerId.
     */
    @Deprecated
    public String getVersionOwnerId() {
        return versionOwnerId;
    }

    @Deprecated
    public void setAnnotatedVersionAvailable(boolean annotatedVersionAvailable) {
        this.annotatedVersionAvailable = annotatedVersionAvailable;
    }

    /**
     * <p/>
     * 
     * 
     * @return The annotatedVersionAvailable.
     */
    @Deprecated
    public boolean isAnnotatedVersionAvailable() {
        // equals, hashCode and compareTo read the flag through this accessor; before any setter
        // call it returns false, the primitive default.
        return annotatedVersionAvailable;
    }

    public void setName(String name) {
        // name comes late in the compareTo chain, after contentType, ttsAnnotationStatus and
        // versionStatus, so it decides the order only when all of those and every earlier field
        // tie.
        this.name = name;
    }

    /**
     * <p/>
     * 
     * 
     * @return The name.
     */
    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * <p/>
     * 
     * 
     * @return The id.
     */
    public String getId() {
        // id is only one of the fields that decide equality, so two beans with the same id but any
        // other differing field are unequal. compareTo consults id only after all the fields ahead
        // of it in its chain have tied.
        return id;
    }

    @Deprecated
    public void setAnnotatedVersionTime(Date annotatedVersionTime) {
        // A Date kept apart from the string annotatedVersionTimestamp; setting one leaves the
        // other as it was.
        this.annotatedVersionTime = annotatedVersionTime;
    }

    /**
     * <p/>
     * 
     * 
     * @return The annotatedVersionTime.
     */
    @Deprecated
    public Date getAnnotatedVersionTime() {
        return annotatedVersionTime;
    }

    public void setStatus(String status) {
        // status and versionStatus are separate fields, each set, compared and hashed on its own.
        this.status = status;
    }

    /**
     * <p/>
     * 
     * 
     * @return The status.
     */
    public String getStatus() {
        return status;
    }

    @Deprecated
    public void setVersionStatus(String versionStatus) {
        this.versionStatus = versionStatus;
    }

    /**
     * <p/>
     * 
     * 
     * @return The versionStatus.
     */
    @Deprecated
    public String getVersionStatus() {
        return versionStatus;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * <p/>
     * 
     * 
     * @return The creatorId.
     */
    public String getCreatorId() {
        return creatorId;
    }

    @Deprecated
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * <p/>
     * 
     * 
     * @return The created.
     */
    @Deprecated
    public String getCreated() {
        return created;
    }

    @Deprecated
    public void setMd5(String md5) {
        // Any string, including null, is accepted without format checks, and compareTo orders it
        // lexicographically like the other strings.
        this.md5 = md5;
    }

    /**
     * <p/>
     * 
     * 
     * @return The md5.
     */
    @Deprecated
    public String getMd5() {
        return md5;
    }

    public void setSource(Map<String, String> source) {
        this.source = source;
    }

    /**
     * <p/>
     * 
     * 
     * @return The source.
     */
    public Map<String, String> getSource() {
        return source;
    }

    public void setThumbnailUrlMap(Map<String, String> thumbnailUrlMap) {
        // thumbnailUrlMap is kept apart from thumbnail: the two maps are set, compared and hashed
        // independently, and an equal pair of thumbnail maps says nothing about this one.
        this.thumbnailUrlMap = thumbnailUrlMap;
    }

    /**
     * <p/>
     * 
     * 
     * @return The thumbnailUrlMap.
     */
    public Map<String, String> getThumbnailUrlMap() {
        return thumbnailUrlMap;
    }

    public void setPdfPreviewStatus(String pdfPreviewStatus) {
        // No set of allowed values is enforced: any string or null is stored, and compareTo orders
        // such status strings by their characters.
        this.pdfPreviewStatus = pdfPreviewStatus;
    }

    /**
     * <p/>
     * 
     * 
     * @return The pdfPreviewStatus.
     */
    public String getPdfPreviewStatus() {
        return pdfPreviewStatus;
    }

    @Deprecated
    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * <p/>
     * 
     * 
     * @return The versionId.
     */
    @Deprecated
    public String getVersionId() {
        return versionId;
    }

    public void setSignature(String signature) {
        // Stored exactly as given, so equality needs an exact match; two signatures that differ
        // only in letter case make the beans unequal.
        this.signature = signature;
    }

    /**
     * <p/>
     * 
     * 
     * @return The signature.
     */
    public String getSignature() {
        return signature;
    }

    public void setTtsAnnotationStatus(String ttsAnnotationStatus) {
        this.ttsAnnotationStatus = ttsAnnotationStatus;
    }

    /**
     * <p/>
     * 
     * 
     * @return The ttsAnnotationStatus.
     */
    public String getTtsAnnotationStatus() {
        return ttsAnnotationStatus;
    }

    public void setVersionProperties(List<String> versionProperties) {
        // A null list and an empty list are different values here: equals treats them as unequal,
        // and compareTo ranks the bean holding null first. The same distinction holds for the map
        // fields.
        this.versionProperties = versionProperties;
    }

    /**
     * <p/>
     * 
     * 
     * @return The versionProperties.
     */
    public List<String> getVersionProperties() {
        // Returns the list reference stored by the setter, so additions made through it change
        // this bean in place.
        return versionProperties;
    }

    public void setPreview(Map<String, String> preview) {
        this.preview = preview;
    }

    /**
     * <p/>
     * 
     * 
     * @return The preview.
     */
    public Map<String, String> getPreview() {
        return preview;
    }

    public void setModifiedTimestamp(Date modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    /**
     * <p/>
     * 
     * 
     * @return The modifiedTimestamp.
     */
    public Date getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    @Deprecated
    public void setContributor(User contributor) {
        // Stores the User reference as given; equals compares it through User's own equals method.
        this.contributor = contributor;
    }

    /**
     * <p/>
     * 
     * 
     * @return The contributor.
     */
    @Deprecated
    public User getContributor() {
        return contributor;
    }

    public void setContentModifiedTimestamp(Date contentModifiedTimestamp) {
        // contentModifiedTimestamp and contentCreatedTimestamp are unrelated in this class;
        // nothing requires one to follow the other.
        this.contentModifiedTimestamp = contentModifiedTimestamp;
    }

    /**
     * <p/>
     * 
     * 
     * @return The contentModifiedTimestamp.
     */
    public Date getContentModifiedTimestamp() {
        return contentModifiedTimestamp;
    }

    public void setContentCreatedTimestamp(Date contentCreatedTimestamp) {
        this.contentCreatedTimestamp = contentCreatedTimestamp;
    }

    /**
     * <p/>
     * 
     * 
     * @return The contentCreatedTimestamp.
     */
    public Date getContentCreatedTimestamp() {
        return contentCreatedTimestamp;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * <p/>
     * 
     * 
     * @return The contentType.
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * A builder that can be used to create a
     * {@link DocumentVersionMetadata} object.
     */
    public static class Builder {
        /**
         * Mirrors the bean's fields with protected visibility, so a subclass of Builder can read
         * or preset them. Each starts null, or false for annotatedVersionAvailable, and keeps that
         * value unless its with-method is called.
         */
        protected Map<String, String> thumbnail;
        protected Date createdTimestamp;
        protected String annotatedVersionTimestamp;
        protected String downloadUrl;
        protected String modified;
        protected Long size;
        protected String versionOwnerId;
        protected boolean annotatedVersionAvailable;
        protected String name;
        protected String id;
        protected Date annotatedVersionTime;
        protected String status;
        protected String versionStatus;
        protected String creatorId;
        protected String created;
        protected String md5;
        protected Map<String, String> source;
        protected Map<String, String> thumbnailUrlMap;
        protected String pdfPreviewStatus;
        protected String versionId;
        protected String signature;
        protected String ttsAnnotationStatus;
        protected List<String> versionProperties;
        protected Map<String, String> preview;
        protected Date modifiedTimestamp;
        protected Date contentModifiedTimestamp;
        protected Date contentCreatedTimestamp;
        protected String contentType;
        protected User contributor;

        /**
         * Builds the DocumentVersionMetadata.
         * 
         * @return A DocumentVersionMetadata object.
         */
        public DocumentVersionMetadata build() {
            // Creates a fresh bean through the no-argument constructor and fills it with populate,
            // so every call yields a new instance. Two builds from one builder are equal beans
            // that share the same map, list and Date references.
            DocumentVersionMetadata obj = new DocumentVersionMetadata();
            populate(obj);
            return obj;
        }

        /**
         * Populates a java bean object of type DocumentVersionMetadata using the
         * values provided by this builder.
         * 
         * @param bean A reference to the DocumentVersionMetadata object being populated
         *            with values from this builder.
         */
        public void populate(DocumentVersionMetadata bean) {
            // Calls every bean setter, deprecated ones included, with the builder's current
            // values, so it overwrites all fields of the given bean. A field the builder never
            // received is reset to null or false rather than kept. A null bean makes the first
            // setter call throw NullPointerException.
            bean.setThumbnail(this.thumbnail);
            bean.setAnnotatedVersionTimestamp(this.annotatedVersionTimestamp);
            bean.setDownloadUrl(this.downloadUrl);
            bean.setCreatedTimestamp(this.createdTimestamp);
            bean.setModified(this.modified);
            bean.setSize(this.size);
            bean.setVersionOwnerId(this.versionOwnerId);
            bean.setAnnotatedVersionAvailable(this.annotatedVersionAvailable);
            bean.setName(this.name);
            bean.setId(this.id);
            bean.setAnnotatedVersionTime(this.annotatedVersionTime);
            bean.setStatus(this.status);
            bean.setVersionStatus(this.versionStatus);
            bean.setCreatorId(this.creatorId);
            bean.setCreated(this.created);
            bean.setMd5(this.md5);
            bean.setSource(this.source);
            bean.setThumbnailUrlMap(this.thumbnailUrlMap);
            bean.setPdfPreviewStatus(this.pdfPreviewStatus);
            bean.setVersionId(this.versionId);
            bean.setSignature(this.signature);
            bean.setTtsAnnotationStatus(this.ttsAnnotationStatus);
            bean.setVersionProperties(this.versionProperties);
            bean.setPreview(this.preview);
            bean.setModifiedTimestamp(this.modifiedTimestamp);
            bean.setContentModifiedTimestamp(this.contentModifiedTimestamp);
            bean.setContentCreatedTimestamp(this.contentCreatedTimestamp);
            bean.setContentType(this.contentType);
            bean.setContributor(this.contributor);
        }

        /**
             * <p/>
             * 
             * 
             * @param downloadUrl <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withDownloadUrl(String downloadUrl) {
                // Each with-method assigns one field and returns this builder, so calls chain in
                // any order. Calling one twice keeps only the last value, and passing null clears
                // what an earlier call set.
                this.downloadUrl = downloadUrl;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param versionProperties <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withVersionProperties(List<String> versionProperties) {
                // The list is kept by reference and passed unchanged to every bean this builder
                // builds, so a later edit to it reaches all of them.
                this.versionProperties = versionProperties;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param modifiedTimestamp <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withModifiedTimestamp(Date modifiedTimestamp) {
                // The same Date object is handed to each built bean, so mutating it afterwards
                // changes every one of them together.
                this.modifiedTimestamp = modifiedTimestamp;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param id <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withId(String id) {
                this.id = id;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param modified <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withModified(String modified) {
                this.modified = modified;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param md5 <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withMd5(String md5) {
                this.md5 = md5;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param signature <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withSignature(String signature) {
                this.signature = signature;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param contentModifiedTimestamp <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withContentModifiedTimestamp(Date contentModifiedTimestamp) {
                this.contentModifiedTimestamp = contentModifiedTimestamp;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param versionId <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withVersionId(String versionId) {
                this.versionId = versionId;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param thumbnail <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withThumbnail(Map<String, String> thumbnail) {
                // Map arguments are held the same way, by reference, and shared by all beans built
                // afterwards.
                this.thumbnail = thumbnail;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param pdfPreviewStatus <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withPdfPreviewStatus(String pdfPreviewStatus) {
                this.pdfPreviewStatus = pdfPreviewStatus;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param source <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withSource(Map<String, String> source) {
                this.source = source;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param versionOwnerId <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withVersionOwnerId(String versionOwnerId) {
                this.versionOwnerId = versionOwnerId;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param thumbnailUrlMap <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withThumbnailUrlMap(Map<String, String> thumbnailUrlMap) {
                this.thumbnailUrlMap = thumbnailUrlMap;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param preview <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withPreview(Map<String, String> preview) {
                this.preview = preview;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param status <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withStatus(String status) {
                this.status = status;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param contributor <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withContributor(User contributor) {
                this.contributor = contributor;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param annotatedVersionTimestamp <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withAnnotatedVersionTimestamp(String annotatedVersionTimestamp) {
                this.annotatedVersionTimestamp = annotatedVersionTimestamp;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param contentCreatedTimestamp <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withContentCreatedTimestamp(Date contentCreatedTimestamp) {
                this.contentCreatedTimestamp = contentCreatedTimestamp;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param created <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withCreated(String created) {
                this.created = created;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param creatorId <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withCreatorId(String creatorId) {
                this.creatorId = creatorId;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param annotatedVersionAvailable <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withAnnotatedVersionAvailable(boolean annotatedVersionAvailable) {
                // Takes a primitive, so the flag has no unset state. Once set to true, it stays
                // true for later builds until this method is called again with false.
                this.annotatedVersionAvailable = annotatedVersionAvailable;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param versionStatus <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withVersionStatus(String versionStatus) {
                this.versionStatus = versionStatus;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param annotatedVersionTime <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        @Deprecated
            public Builder withAnnotatedVersionTime(Date annotatedVersionTime) {
                this.annotatedVersionTime = annotatedVersionTime;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param size <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withSize(Long size) {
                // A null size is allowed and reaches the bean as null, which compareTo ranks
                // before every non-null size.
                this.size = size;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param ttsAnnotationStatus <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withTtsAnnotationStatus(String ttsAnnotationStatus) {
                this.ttsAnnotationStatus = ttsAnnotationStatus;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param createdTimestamp <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withCreatedTimestamp(Date createdTimestamp) {
                this.createdTimestamp = createdTimestamp;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param name <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withName(String name) {
                this.name = name;
                return this;
            }

        /**
             * <p/>
             * 
             * 
             * @param contentType <p/>
             * @return A reference to this updated object so that method calls can be chained
             *         together.
             */
        public Builder withContentType(String contentType) {
                this.contentType = contentType;
                return this;
            }
    }

    /**
     * Create a builder that can be used to create an instance of a
     * DocumentVersionMetadata object.
     * 
     * @return A new DocumentVersionMetadata builder object.
     */
    public static Builder builder() {
        // Returns a new Builder on each call, so separate builders share no state. A single
        // builder, though, keeps its values between build calls and can be reused.
        return new Builder();
    }

    /**
     * Treats the same reference, including two nulls, as equal through the == test before calling
     * equals. A null expected with a non-null value fails the null guard and yields false without
     * any call. Autoboxed booleans come from Boolean.valueOf's cached instances, so two true flags
     * already pass on ==.
     */
    private static boolean internalEqualityCheck(Object expected, Object value) {
        return expected == value || (expected != null && expected.equals(value));
    }

    /**
     * Delegates to Arrays.hashCode, which starts at 1 and for each element computes 31 times the
     * running result plus the element's hash, using 0 for null. Two elements with hashes 2 and 3
     * give 31 * (31 * 1 + 2) + 3 = 1026.
     */
    private static int internalHashCodeCompute(Object... obj) {
        return Arrays.hashCode(obj);
    }

    /**
     * Uses instanceof, so a null argument gives false, and a subclass instance can equal a base
     * instance when all fields match. Fields are checked in the order hashCode and compareTo use,
     * each through internalEqualityCheck, and the && chain stops at the first difference. Maps and
     * lists compare by content through their own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DocumentVersionMetadata)) {
            return false;
        }
        DocumentVersionMetadata other = (DocumentVersionMetadata) obj;
        // Deprecated fields count as well, so two beans that differ only in md5 or versionId are
        // unequal.
        return internalEqualityCheck(this.getDownloadUrl(), other.getDownloadUrl())
                && internalEqualityCheck(this.getThumbnail(), other.getThumbnail())
                && internalEqualityCheck(this.getCreated(), other.getCreated())
                && internalEqualityCheck(this.getCreatedTimestamp(), other.getCreatedTimestamp())
                && internalEqualityCheck(this.getModifiedTimestamp(), other.getModifiedTimestamp())
                && internalEqualityCheck(this.getPreview(), other.getPreview())
                && internalEqualityCheck(this.getContentModifiedTimestamp(), other.getContentModifiedTimestamp())
                && internalEqualityCheck(this.isAnnotatedVersionAvailable(), other.isAnnotatedVersionAvailable())
                && internalEqualityCheck(this.getPdfPreviewStatus(), other.getPdfPreviewStatus())
                && internalEqualityCheck(this.getThumbnailUrlMap(), other.getThumbnailUrlMap())
                && internalEqualityCheck(this.getContributor(), other.getContributor())
                && internalEqualityCheck(this.getVersionOwnerId(), other.getVersionOwnerId())
                && internalEqualityCheck(this.getStatus(), other.getStatus())
                && internalEqualityCheck(this.getAnnotatedVersionTime(), other.getAnnotatedVersionTime())
                && internalEqualityCheck(this.getSize(), other.getSize())
                && internalEqualityCheck(this.getModified(), other.getModified())
                && internalEqualityCheck(this.getId(), other.getId())
                && internalEqualityCheck(this.getMd5(), other.getMd5())
                && internalEqualityCheck(this.getContentType(), other.getContentType())
                && internalEqualityCheck(this.getTtsAnnotationStatus(), other.getTtsAnnotationStatus())
                && internalEqualityCheck(this.getVersionStatus(), other.getVersionStatus())
                && internalEqualityCheck(this.getName(), other.getName())
                && internalEqualityCheck(this.getSignature(), other.getSignature())
                && internalEqualityCheck(this.getContentCreatedTimestamp(), other.getContentCreatedTimestamp())
                && internalEqualityCheck(this.getSource(), other.getSource())
                && internalEqualityCheck(this.getAnnotatedVersionTimestamp(), other.getAnnotatedVersionTimestamp())
                && internalEqualityCheck(this.getVersionId(), other.getVersionId())
                && internalEqualityCheck(this.getVersionProperties(), other.getVersionProperties())
                && internalEqualityCheck(this.getCreatorId(), other.getCreatorId());
    }

    /**
     * Orders beans lexicographically over the same field sequence that equals uses: the first
     * field whose values differ decides the sign, and 0 means every field tied. The result is
     * always -1, 0, 1 or a non-zero value returned by a field's own compareTo.
     */
    @Override
    @Deprecated
    public int compareTo(DocumentVersionMetadata other) {
        // A null other gives -1, so this bean ranks before null and no NullPointerException is
        // thrown.
        if (other == null) {
            return -1;
        }
        // The same object is equal to itself, so the field walk is skipped.
        if (other == this) {
            return 0;
        }
        {
            // Each braced block compares one field. Identical references, including two nulls,
            // fall through to the next block. Otherwise a null left value returns -1, a null right
            // value returns 1, and two non-null values use their own compareTo, which returns only
            // a non-zero result. Strings compare by UTF-16 code unit, so "B" ranks before "a".
            Object lhsValue = this.getDownloadUrl();
            Object rhsValue = other.getDownloadUrl();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The raw cast means the field's runtime class must implement Comparable; for
                // these String fields it does.
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getThumbnail();
            Object rhsValue = other.getThumbnail();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A Comparable left value decides through its own compareTo, with the right value
                // cast to Comparable as well. Standard Map implementations do not implement
                // Comparable, so maps normally go to the hash-code branch below.
                if (lhsValue instanceof Comparable) {
                    Comparable lhsComparable = (Comparable) lhsValue;
                    Comparable rhsComparable = (Comparable) rhsValue;
                    int c = lhsComparable.compareTo(rhsComparable);
                    if (c != 0) {
                        return c;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    // Unequal non-Comparable values are ordered by their hash codes, so hashes 5
                    // and 9 give -1. When two unequal values share a hash code, neither test fires
                    // and the next field decides, so compareTo can return 0 for beans that equals
                    // reports as different.
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // created is compared before createdTimestamp, so two beans whose created strings
            // differ are ordered by those strings, whatever their timestamps hold.
            Object lhsValue = this.getCreated();
            Object rhsValue = other.getCreated();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // Date.compareTo orders by milliseconds since the epoch, so a date at 1000 ms ranks
            // before one at 2000 ms. This block is reached only when downloadUrl, thumbnail and
            // created have tied.
            Object lhsValue = this.getCreatedTimestamp();
            Object rhsValue = other.getCreatedTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // modifiedTimestamp sits ahead of preview and contentModifiedTimestamp in the chain,
            // following the equals order rather than the order of the field declarations.
            Object lhsValue = this.getModifiedTimestamp();
            Object rhsValue = other.getModifiedTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // Applies the same Comparable-or-hash-code fallback as for thumbnail, here to the
            // preview map.
            Object lhsValue = this.getPreview();
            Object rhsValue = other.getPreview();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    Comparable lhsComparable = (Comparable) lhsValue;
                    Comparable rhsComparable = (Comparable) rhsValue;
                    int c = lhsComparable.compareTo(rhsComparable);
                    if (c != 0) {
                        return c;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            Object lhsValue = this.getContentModifiedTimestamp();
            Object rhsValue = other.getContentModifiedTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        // The primitive flag is compared by hand: false ranks before true, and equal flags fall
        // through to the next field.
        if (!this.isAnnotatedVersionAvailable() && other.isAnnotatedVersionAvailable()) {
            return -1;
        }
        if (this.isAnnotatedVersionAvailable() && !other.isAnnotatedVersionAvailable()) {
            return 1;
        }
        {
            // pdfPreviewStatus is reached only after the flag has tied.
            Object lhsValue = this.getPdfPreviewStatus();
            Object rhsValue = other.getPdfPreviewStatus();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // thumbnailUrlMap uses the map fallback too, so two different URL maps with equal hash
            // codes leave the ordering to contributor and the fields after it.
            Object lhsValue = this.getThumbnailUrlMap();
            Object rhsValue = other.getThumbnailUrlMap();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    Comparable lhsComparable = (Comparable) lhsValue;
                    Comparable rhsComparable = (Comparable) rhsValue;
                    int c = lhsComparable.compareTo(rhsComparable);
                    if (c != 0) {
                        return c;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // The contributor is cast straight to Comparable, so when two beans reach this field
            // with distinct non-null contributors, User must implement Comparable or the cast
            // throws ClassCastException.
            Object lhsValue = this.getContributor();
            Object rhsValue = other.getContributor();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getVersionOwnerId();
            Object rhsValue = other.getVersionOwnerId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getStatus();
            Object rhsValue = other.getStatus();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getAnnotatedVersionTime();
            Object rhsValue = other.getAnnotatedVersionTime();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // Long.compareTo compares numerically, so a size of 512 ranks before 2048, whereas the
            // strings "2048" and "512" would rank the other way.
            Object lhsValue = this.getSize();
            Object rhsValue = other.getSize();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getModified();
            Object rhsValue = other.getModified();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // id is reached only after all of the preceding fields tie, so it does not act as a
            // primary sort key.
            Object lhsValue = this.getId();
            Object rhsValue = other.getId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // md5 and the string fields after it are compared only for beans whose ids compared
            // equal or were the same reference.
            Object lhsValue = this.getMd5();
            Object rhsValue = other.getMd5();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getContentType();
            Object rhsValue = other.getContentType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getTtsAnnotationStatus();
            Object rhsValue = other.getTtsAnnotationStatus();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getVersionStatus();
            Object rhsValue = other.getVersionStatus();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getName();
            Object rhsValue = other.getName();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getSignature();
            Object rhsValue = other.getSignature();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getContentCreatedTimestamp();
            Object rhsValue = other.getContentCreatedTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // source takes the same map fallback, so its order depends on the map's hashCode when
            // the maps differ.
            Object lhsValue = this.getSource();
            Object rhsValue = other.getSource();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    Comparable lhsComparable = (Comparable) lhsValue;
                    Comparable rhsComparable = (Comparable) rhsValue;
                    int c = lhsComparable.compareTo(rhsComparable);
                    if (c != 0) {
                        return c;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            Object lhsValue = this.getAnnotatedVersionTimestamp();
            Object rhsValue = other.getAnnotatedVersionTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Object lhsValue = this.getVersionId();
            Object rhsValue = other.getVersionId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // Lists usually take the hash branch, and List.hashCode depends on element order.
            // ["a","b"] hashes to 31 * (31 + 97) + 98 = 4066 and ["b","a"] to 31 * (31 + 98) + 97
            // = 4096, so the first ranks before the second.
            Object lhsValue = this.getVersionProperties();
            Object rhsValue = other.getVersionProperties();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    Comparable lhsComparable = (Comparable) lhsValue;
                    Comparable rhsComparable = (Comparable) rhsValue;
                    int c = lhsComparable.compareTo(rhsComparable);
                    if (c != 0) {
                        return c;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // creatorId is the last tie-breaker; if it also ties, the method falls through to
            // return 0.
            Object lhsValue = this.getCreatorId();
            Object rhsValue = other.getCreatorId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int c = ((Comparable) lhsValue).compareTo((Comparable) rhsValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        // Reached only when, for every field, the values were the same reference, compared equal,
        // or were unequal non-Comparable values sharing a hash code.
        return 0;
    }

    /**
     * Feeds the class-name constant and then the fields, in the same order as equals, into
     * Arrays.hashCode, so beans that equals reports as equal get the same hash. The flag is boxed
     * and hashes to 1231 for true and 1237 for false, and each null field contributes 0.
     */
    @Override
    public int hashCode() {
        // Nothing is cached: each call recomputes from the current values, so changing a field, or
        // the contents of a stored map, list or Date, changes the result.
        return internalHashCodeCompute(classNameHashCode, this.getDownloadUrl(), this.getThumbnail(), this.getCreated(), this.getCreatedTimestamp(), this.getModifiedTimestamp(), this.getPreview(), this.getContentModifiedTimestamp(), this.isAnnotatedVersionAvailable(), this.getPdfPreviewStatus(), this.getThumbnailUrlMap(), this.getContributor(), this.getVersionOwnerId(), this.getStatus(), this.getAnnotatedVersionTime(), this.getSize(), this.getModified(), this.getId(), this.getMd5(), this.getContentType(), this.getTtsAnnotationStatus(), this.getVersionStatus(), this.getName(), this.getSignature(), this.getContentCreatedTimestamp(), this.getSource(), this.getAnnotatedVersionTimestamp(), this.getVersionId(), this.getVersionProperties(), this.getCreatorId());
    }

}
