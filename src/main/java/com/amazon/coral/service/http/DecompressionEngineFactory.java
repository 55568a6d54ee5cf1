package com.amazon.coral.service.http;

import java.io.InputStream;

/**
 * Interface to create decompression engines. A content coding is specified when
 * requesting an engine.
 *
 */
public interface DecompressionEngineFactory {
    /**
     * Returns a new instance of a {@link DecompressionEngine} that supports
     * the given content coding.
     *
     * @param coding
     *            The implementation coding type
     * @param src
     *            The {@link InputStream} to decompress from
     * @return A new instance of the {@link DecompressionEngine} implementation or
     *            null if no acceptable implementation is available
     */
    DecompressionEngine newDecompressionEngine(ContentCoding coding, InputStream src);
}
