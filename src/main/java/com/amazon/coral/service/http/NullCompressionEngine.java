package com.amazon.coral.service.http;

import java.io.IOException;

/**
 * This CompressionEngine accepts all data written to it and discards it.
 */
public class NullCompressionEngine extends AbstractCompressionEngine {

    @Override
    public void close() throws IOException {
        //Do nothing
    }

    @Override
    public void finish() throws IOException {
        //Do nothing
    }

    @Override
    public void write(byte[] data) throws IOException {
        //Do nothing
    }

    /**
     * Offset and length are accepted without any check against the array, and no output is ever
     * produced.
     */
    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        //Do nothing
    }
}
