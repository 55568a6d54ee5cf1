package com.amazon.coral.service.http;

import com.amazon.coral.service.MalformedHttpRequestException;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Provides the default implementation of a decompression engine factory.
 * 
 *
 */
public class DefaultDecompressionEngineFactory implements DecompressionEngineFactory {

    private static final DecompressionEngine NULL_DECOMPRESSION_ENGINE = new NullDecompressionEngine();

    /**
     * Build an instance of a decompression engine for the supplied content coding
     * 
     * @param coding
     *            The content coding to create a decompression engine for
     * @param src
     *            The compressed input stream
     * @return The instance of the decompression engine for the supplied coding,
     *         or null if the coding has no decompression engine
     * 
     * @throws MalformedHttpRequestException
     *             If the compressed stream could not be read
     */
    @Override
    public DecompressionEngine newDecompressionEngine(ContentCoding coding, InputStream src) {
        try {
            switch (coding) {
                case GZIP:
                    return new DefaultDecompressionEngine(new GZIPInputStream(src));
                case DEFLATE:
                    return new DefaultDecompressionEngine(new InflaterInputStream(src));
                case IDENTITY:
                    return NULL_DECOMPRESSION_ENGINE;
                case ANY:
                    return NULL_DECOMPRESSION_ENGINE;
                default:
                    return null;
            }
        } catch (IOException e) {
            throw new MalformedHttpRequestException("Could not decompress", e);
        }
    }

}
