/*
 * Implements a decompression engine that never produces data: it reports nothing available, reads
 * no bytes, and closes without effect.
 */
package com.amazon.coral.service.http;

import java.io.IOException;

/**
 * No-op decompression engine.
 */
public class NullDecompressionEngine implements DecompressionEngine {
    @Override
    public int available() throws IOException {
        return 0;
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        // Reports zero bytes read without touching the buffer, rather than the end-of-stream value
        // -1.
        return 0;
    }
}
