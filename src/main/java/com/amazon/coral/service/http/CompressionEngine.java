package com.amazon.coral.service.http;

import java.io.IOException;

/**
 * CompressionEngine is a port that compresses input data and
 * writes it to the underlying stream.
 *
 * This engine is Coral-specific, and instances
 * can be used for Content-Encoding or Transfer-Encoding in Http messages.
 *
 * @see CompressionEngineFactory
 * @see DecompressionEngine
 * 
 */
public interface CompressionEngine {
    
    /**
     * Writes len bytes of uncompressed data to this compression engine.
     *
     * @param buffer The byte array containing uncompressed data.
     * @param position The position offset in the data to start at
     * @param len The number of bytes to write
     * @throws IOException An underlying I/O error occurred
     */
    void write(byte[] buffer, int position, int len) throws IOException;

    
    /**
     * Writes bytes to this compression engine.
     *
     * @param buffer The byte array containing uncompressed data.
     * @throws IOException An underlying I/O error occurred
     * @throws NullPointerException if buffer is null.
     */
    void write(byte[] buffer) throws IOException;

    
    /**
     * Finishes writing compressed data without closing the underlying stream. 
     * 
     * @throws IOException An underlying I/O error occurred
     */
    void finish() throws IOException;
    
    /**
     * Closes this compression engine and the underlying stream.
     *
     * @throws IOException An underlying I/O error occurred
     */
    void close() throws IOException;
    
}
