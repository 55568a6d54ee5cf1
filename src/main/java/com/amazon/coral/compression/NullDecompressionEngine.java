package com.amazon.coral.compression;

import java.io.IOException;

/**
 * Never yields data. available and read return 0, and read never returns the -1 end-of-stream
 * marker. close does nothing.
 */
public class NullDecompressionEngine
    implements DecompressionEngine {
    
    /**
     * Always returns 0.
     * 
     * @return int 0.
     * @throws IOException
     */
    @Override
    public int available() throws IOException {
        return 0;
    }
    
    
    /**
     * Does nothing.
     * 
     * @throws IOException
     */
    @Override
    public void close() throws IOException {
    }
    
    /**
     * Reads nothing.
     * 
     * @param buffer the buffer to read into.
     * @param offset the offset into the buffer to start reading.
     * @param length the maximum number of bytes to read.
     * @return always 0.
     * @throws IOException
     */
    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws IOException {
        return 0;
    }

}
