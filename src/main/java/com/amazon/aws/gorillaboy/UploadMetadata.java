package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

/**
 * Metadata necessary to perform an upload onto a file.
 */
public class UploadMetadata implements Comparable<UploadMetadata> {
    /**
     * One-element Arrays.hashCode gives 31 + name.hashCode(), mixed into each hash to separate
     * this class from others with matching fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UploadMetadata");
    private Map<String, String> signedHeaders;

    private String uploadUrl;

    /**
     * hashCode implementation based on {@link <a href="#getSignedHeaders()">getSignedHeaders</a>} and {@link <a href="#getUploadUrl()">getUploadUrl</a>} properties
     * @return Hash code value for this object.
     */
    @Override
    public int hashCode() {
        // The map's own hashCode is used, so changes to the map after this call change the hash of
        // this object.
        return internalHashCodeCompute(classNameHashCode, getSignedHeaders(), getUploadUrl());
    }

    /**
     * Determines whether some other object is "equal to" this one by comparing the {@link <a href="#getSignedHeaders()">getSignedHeaders</a>} and {@link <a href="#getUploadUrl()">getUploadUrl</a>} properties
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UploadMetadata)) {
            return false;
        }
        UploadMetadata other = (UploadMetadata) obj;
        // Maps compare by their entries via Map.equals, so two distinct maps with the same headers
        // are equal.
        return (internalEqualityCheck(getSignedHeaders(), other.getSignedHeaders()) && internalEqualityCheck(getUploadUrl(), other.getUploadUrl()));
    }

    /**
     * Compares this object with the specified object by the {@link <a href="#getSignedHeaders()">getSignedHeaders</a>} and {@link <a href="#getUploadUrl()">getUploadUrl</a>} properties, in that order.
     * @return zero if the argument is equal to this object; a negative integer value if this object is "less than" the specified object; or a positive integer value otherwise.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UploadMetadata other) {
        // A null argument sorts after this object.
        if (other == null) { return -1; }
        if (other == this) { return 0; }
        Map<String, String> signedHeadersThisValue = this.getSignedHeaders();
        Map<String, String> signedHeadersOtherValue = other.getSignedHeaders();
        // The reference check also covers both maps being null.
        if (signedHeadersThisValue != signedHeadersOtherValue) {
            // A null header map sorts before any non-null map.
            if (signedHeadersThisValue == null) { return -1; }
            if (signedHeadersOtherValue == null) { return 1; }
            // This branch runs only when the map's runtime type implements Comparable; the cast is
            // unchecked.
            if (signedHeadersThisValue instanceof Comparable) {
                int signedHeadersDiff = (((Comparable)signedHeadersThisValue).compareTo(signedHeadersOtherValue));
                if (signedHeadersDiff != 0) {
                    return signedHeadersDiff;
                }
            } else if (!signedHeadersThisValue.equals(signedHeadersOtherValue)) {
                // Unequal maps that are not comparable are ordered by hash code
                int signedHeadersThisHash = signedHeadersThisValue.hashCode();
                // Reached only for unequal maps. When the two hash codes match, ordering falls
                // through to uploadUrl.
                int signedHeadersOtherHash = signedHeadersOtherValue.hashCode();
                // Explicit comparisons instead of subtraction; thisHash - otherHash could overflow
                // for hash codes of opposite sign.
                if (signedHeadersThisHash < signedHeadersOtherHash) { return -1; }
                if (signedHeadersThisHash > signedHeadersOtherHash) { return 1; }
            }
        }
        String uploadUrlThisValue = this.getUploadUrl();
        String uploadUrlOtherValue = other.getUploadUrl();
        if (uploadUrlThisValue != uploadUrlOtherValue) {
            if (uploadUrlThisValue == null) { return -1; }
            if (uploadUrlOtherValue == null) { return 1; }
            // The URL is compared as text, character by character.
            int uploadUrlDiff = uploadUrlThisValue.compareTo(uploadUrlOtherValue);
            if (uploadUrlDiff != 0) { return uploadUrlDiff; }
        }
        return 0;
    }

    /**
     * Creates a new builder object.
     * @return builder object
     */
    public static UploadMetadata.Builder builder() {
        return new UploadMetadata.Builder();
    }

    /**
     * Same reference or both null is true; otherwise objectA.equals decides.
     */
    private static boolean internalEqualityCheck(Object objectA, Object objectB) {
        return objectA == objectB || objectA != null && objectA.equals(objectB);
    }

    private static int internalHashCodeCompute(Object... fields) {
        return Arrays.hashCode(fields);
    }

    /**
     * Returns the value of the SignedHeaders field for this object.
     * @return The value of the SignedHeaders field for this object.
     */
    public Map<String, String> getSignedHeaders() {
        // Returns the stored map itself; changing it changes equals, hashCode and ordering of this
        // object.
        return signedHeaders;
    }

    /**
     * Returns the value of the UploadUrl field for this object.
     * @return The value of the UploadUrl field for this object.
     */
    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Sets the value of the SignedHeaders field for this object.
     * @param value The value to assign to the SignedHeaders field for this object.
     */
    public void setSignedHeaders(Map<String, String> value) {
        // The caller's map is kept by reference, not copied.
        this.signedHeaders = value;
    }

    /**
     * Sets the value of the UploadUrl field for this object.
     * @param value The value to assign to the UploadUrl field for this object.
     */
    public void setUploadUrl(String value) {
        this.uploadUrl = value;
    }

    /**
     * Builder implementation for the UploadMetadata object.
     */
    public static class Builder {
        protected Map<String, String> signedHeaders;
        protected String uploadUrl;

        /**
         * Sets the value for SignedHeaders and returns builder instance for further configuration
         * @param value The SignedHeaders value to be assigned to the new instance of this builder
         * @return This builder instance so that method calls may be chained together.
         */
        public UploadMetadata.Builder withSignedHeaders(Map<String, String> value) {
            this.signedHeaders = value;
            return this;
        }

        /**
         * Sets the value for UploadUrl and returns builder instance for further configuration
         * @param value The UploadUrl value to be assigned to the new instance of this builder
         * @return This builder instance so that method calls may be chained together.
         */
        public UploadMetadata.Builder withUploadUrl(String value) {
            this.uploadUrl = value;
            return this;
        }

        /**
         * Carries out object creation using the configuration set through declared builder methods.
         * @return An instance of type UploadMetadata initialized according to the configuration of this builder
         */
        public UploadMetadata build() {
            // Each call builds a new instance from the builder's current values.
            UploadMetadata result = new UploadMetadata();
            populate(result);
            return result;
        }

        /**
         * Populates an instance of UploadMetadata initialized according to the configuration of this builder
         * @param result An instance of UploadMetadata that this builder will populate
         */
        public void populate(UploadMetadata result) {
            // The built object and this builder share the same header map.
            result.setSignedHeaders(this.signedHeaders);
            result.setUploadUrl(this.uploadUrl);
        }
    }
}
