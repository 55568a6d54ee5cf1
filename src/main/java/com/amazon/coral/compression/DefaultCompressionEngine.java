/*
 * Compression engine that forwards each call to one DeflaterOutputStream, which the default
 * factory builds as either a GZIP or a plain deflate stream.
 */
package com.amazon.coral.compression;

import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

public class DefaultCompressionEngine
    extends AbstractCompressionEngine {

    private final DeflaterOutputStream dos;
    
    /**
     * @param dos the underlying compression stream.
     */
    public DefaultCompressionEngine(final DeflaterOutputStream dos)
    {
        // Rejecting null here keeps every later call from failing on a missing stream.
        if (dos == null) {
            throw new IllegalArgumentException();
        }
        this.dos = dos;
    }
    
    /**
     * Closes the underlying stream.
     */
    @Override
    public void close()
        throws IOException
    {
        this.dos.close();
    }
    
    /**
     * Finishes the underlying stream.
     */
    @Override
    public void finish() throws IOException {
        // Writes any remaining compressed data, including a GZIP stream's trailer, while leaving
        // the target stream open. close does the same and then closes the target.
        this.dos.finish();
    }
    
    @Override
    public void write(final byte[] buffer) throws IOException {
        this.dos.write(buffer);
    }
    
    @Override
    public void write(final byte[] buffer, final int start, final int count) throws IOException {
        this.dos.write(buffer, start, count);
    }
}
