package com.amazon.coral.service.http;

import java.io.IOException;

/**
 * Reads decompressed data from an underlying stream.
 * 
 */
public interface DecompressionEngine {
    /**
     * Read data from the compressed stream.
     *
     * @param b
     *            the byte array to decompress into.
     * @param off
     *            the offset to start writing byte data to.
     * @param len
     *            the length of the data to read.
     * @return the number of bytes read.
     * @throws IOException
     *             if anything went wrong.
     */
    int read(byte[] b, int off, int len) throws IOException;

    /**
     * This closes the stream.
     *
     * @throws IOException if anything went wrong.
     */
    void close() throws IOException;

    /**
     * This returns the available byte count of the stream.
     *
     * @return the available byte count.
     * @throws IOException
     *             if anything went wrong.
     */
    int available() throws IOException;
}
