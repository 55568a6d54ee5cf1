package com.amazon.coral.service.http;

import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * This contains the default implementation for compression which uses
 * java.util.zip.DeflaterOutputStream.
 * 
 *
 */
public class DefaultCompressionEngine extends AbstractCompressionEngine {

    /**
     * This deflater does the actual work for us.
     */
    private final DeflaterOutputStream dos;

    /**
     * This writes the supplied value to the Deflater
     */
    @Override
    public void write(byte[] b) throws IOException {
        dos.write(b);
    }

    /**
     * This writes the supplied value to the Deflater
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        dos.write(b, off, len);
    }

    /**
     * This creates an engine writing to the supplied DeflaterOutputStream
     * @param dos
     *            The DeflaterOutputStream to write to
     */
    public DefaultCompressionEngine(DeflaterOutputStream dos) {
        super();
        if (dos == null) {
            throw new IllegalArgumentException();
        }
        this.dos = dos;
    }

    /**
     * This closes the underlying Deflater
     */
    @Override
    public void close() throws IOException {
        dos.close();
    }

    /**
     * Calls the deflaters finish method
     */
    @Override
    public void finish() throws IOException {
        dos.finish();
    }
}
