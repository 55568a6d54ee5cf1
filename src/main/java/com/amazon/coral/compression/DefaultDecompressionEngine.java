/*
 * Adapts a decompressing InputStream to the DecompressionEngine interface, passing available, read
 * and close straight through.
 */
package com.amazon.coral.compression;

import java.io.IOException;
import java.io.InputStream;

/**
 * Forwards every call to the wrapped decompressing InputStream.
 */
public class DefaultDecompressionEngine
    implements DecompressionEngine {

    private final InputStream is;

    /**
     * @param is the underlying decompression stream.
     */
    public DefaultDecompressionEngine(final InputStream is)
    {
        // A null stream is refused here, so the forwarding methods need no null check.
        if (is == null) {
            throw new IllegalArgumentException();
        }
        this.is = is;
    }

    @Override
    public int available() throws IOException {
        return this.is.available();
    }

    @Override
    public void close() throws IOException {
        this.is.close();
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws IOException {
        // The result is the stream's own: bytes read, or -1 at end of stream.
        return this.is.read(buffer, offset, length);
    }
}
