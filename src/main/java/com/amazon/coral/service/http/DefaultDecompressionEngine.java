package com.amazon.coral.service.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * This contains the default implementation for decompression which reads
 * a java.util.zip decompressing InputStream.
 */
public class DefaultDecompressionEngine implements DecompressionEngine {

    /**
     * This stream does the actual work for us.
     */
    private final InputStream is;

    /**
     * This creates an engine reading from the supplied InputStream
     * @param is
     *            The InputStream to read from
     */
    public DefaultDecompressionEngine(InputStream is) {
        super();
        if (is == null) {
            throw new IllegalArgumentException();
        }
        this.is = is;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return is.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        is.close();
    }

    @Override
    public int available() throws IOException {
        return is.available();
    }
}
