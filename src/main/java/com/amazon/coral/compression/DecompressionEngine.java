package com.amazon.coral.compression;

import java.io.IOException;

/**
 * Interface to implement if you want to support decompression coders for HTTP content decoding.
 * 
 * 
 */
public interface DecompressionEngine {
	
	/**
     * Returns the number of bytes available to read.
     * 
     * @return int the number of available bytes or 0.
     * @throws IOException
     */
    int available() throws IOException;
    
    /**
     * Closes the underlying <code>InputStream</code>.
     * 
     * @throws IOException
     */
    void close() throws IOException;

    /**
     * Reads from the input stream.
     * 
     * @param buf the buffer to read into.
     * @param offset the offset into the buffer to start reading.
     * @param length the maximum number of bytes to read.
     * @return the total number of bytes read into the buffer.
     * @throws IOException
     */
    int read(byte[] buf, int offset, int length) throws IOException;

}
