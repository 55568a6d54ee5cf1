package com.amazon.coral.service;

/**
 * WireProtocol that supports amending and accessing request and response
 * metadata.
 * 
 * <p>
 * Metadata entries in the request and response both consist of a key/value
 * pair, where both the name and value are CharSequences.
 * </p>
 */
@Deprecated
public interface MetadataProtocol extends WireProtocol {
    /**
     * Reads the current metadata value associated with the request, or null if
     * the metadata with the specified key is not present.
     */
    CharSequence getRequestMetadataValue(CharSequence key);

    /**
     * Determines if the {@link Request} includes metadata with key.
     */
    boolean hasRequestMetadata(CharSequence key);

    /**
     * Returns an iterator over the keys identifying the metadata present on the
     * {@link Request}
     *
     * @return iterable of the metadata keys
     */
    Iterable<CharSequence> getRequestMetadataKeys();

    /**
     * Adds a new metadata entry with key and value.
     *
     * @param key
     *            the key that identifies the entry
     * @param value
     *            the value associated with the key
     */
    void addResponseMetadata(CharSequence key, CharSequence value);

    /**
     * Determines if the {@link Response} includes metadata with key.
     */
    boolean hasResponseMetadata(CharSequence key);

    /**
     * Reads the current metadata value associated with the response, or null if
     * the metadata with the specified key is not present
     */
    CharSequence getResponseMetadataValue(CharSequence key);

    /**
     * Returns an iterator over the keys identifying the metadata present on the
     * Response
     *
     * @return iterable of the keys
     */
    Iterable<CharSequence> getResponseMetadataKeys();

    /**
     * Gives access to the operations that replace or remove existing response metadata, which this
     * interface itself does not offer.
     */
    UnsupportedOperations UNSUPPORTED_API();

    /**
     * Unlike addResponseMetadata, these act on entries already present for a key: one replaces the
     * value and the other deletes it.
     */
    @Deprecated
    public interface UnsupportedOperations {
        /**
         * Overwrites or sets a metadata value associated with key.
         *
         * @param key
         *            the header key
         * @param value
         *            the new value for the header key
         */
        void overwriteResponseMetadata(CharSequence key, CharSequence value);

        /**
         * Deletes all metadata value associated with key
         *
         * @param key
         *            the metadata key
         */
        void deleteResponseMetadata(CharSequence key);

    }

}
