package com.amazon.coral.service.http;

import java.io.OutputStream;

/**
 * Specifies an object factory for constructing
 * CompressionEngine instances used to compress data.
 * 
 * @see CompressionEngine
 * @see DecompressionEngineFactory
 * 
 */
public interface CompressionEngineFactory {
    /**
     * Generates a CompressionEngine instance according to the specified ContentCoding.
     * The CompressionEngine should be configured to write compressed data
     * to the specified OutputStream.
     * A null return value indicates that the ContentCoding cannot be handled by the engine.
     *
     * @param coding ContentCoding to use; must be non-null
     * @param outputStream output stream to write compressed data to; must be non-null
     * @return a CompressionEngine instance or null
     * @throws NullPointerException if coding or outputStream are null
     */
    CompressionEngine newCompressionEngine(ContentCoding coding, OutputStream outputStream);
}
