/*
 * Turns a ContentCoding into a CompressionEngine over the caller's stream: GZIP and DEFLATE wrap
 * it in the matching java.util.zip stream, IDENTITY and ANY share one engine, and COMPRESS gets
 * null.
 */
package com.amazon.coral.service.http;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

public class DefaultCompressionEngineFactory implements CompressionEngineFactory {
    
    /**
     * Built without any stream, so the same instance serves every IDENTITY or ANY call whatever
     * src is.
     */
    private static NullCompressionEngine NULL_COMPRESSION_ENGINE = new NullCompressionEngine();

    /**
     * Supports GZIP and DEFLATE compression; IDENTITY and ANY get an engine
     * that does not compress.
     * 
     * @return a working CompressionEngine, or null for unsupported codings
     */
    @Override
    public CompressionEngine newCompressionEngine(ContentCoding coding, OutputStream src) {
        try {
            switch (coding) {
                case GZIP:
                    // GZIPOutputStream writes its header to src on construction, the source of the
                    // IOException caught below.
                    return new DefaultCompressionEngine(new GZIPOutputStream(src));
                case DEFLATE:
                    return new DefaultCompressionEngine(new DeflaterOutputStream(src));
                case IDENTITY:
                    return NULL_COMPRESSION_ENGINE;
                case ANY:
                    return NULL_COMPRESSION_ENGINE;
                default:
                    return null;
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to select an appropriate compression engine", e);
        }
    }
}
