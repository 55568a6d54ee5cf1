package com.amazon.coral.service.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pass-through engine: bytes go to the downstream stream unchanged.
 */
public class IdentityCompressionEngine extends AbstractCompressionEngine {

    private final OutputStream outputStream;

    @Override
    public void write(byte[] bytes) throws IOException {
        outputStream.write(bytes);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        outputStream.write(buffer, offset, length);
    }

    /**
     * Constructor of the Identity type CompressionEngine, which would just pass the uncompressed bytes to the downstream Outputstream.
     *
     * @param outputStream - the outputstream to receive input bytes
     */
    public IdentityCompressionEngine(OutputStream outputStream) {
        if (outputStream == null) {
            throw new IllegalArgumentException();
        }
        this.outputStream = outputStream;
    }

    /**
     * Closes the downstream stream too, so this engine owns it.
     */
    @Override
    public void close() throws IOException {
        outputStream.close();
    }

    /**
     * Nothing is buffered here, so there is nothing to flush.
     */
    @Override
    public void finish() throws IOException {
        // no-op
    }
}
