package com.amazon.coral.compression;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/*
 * Creates a decompression engine appropriate for the given
 * ContentCoding and InputStream.
 * This implementation depends upon the Java runtime's gZip and Deflate
 * decompression engines.
 * 
 */
public class DefaultDecompressionEngineFactory
    implements DecompressionEngineFactory
{
    /**
     * Stateless, so one instance serves IDENTITY and ANY.
     */
    private static final DecompressionEngine NULL_DECOMPRESSION_ENGINE = new NullDecompressionEngine();
    /**
     * Returns a new decompression engine according to the given coding and
     * <code>InputStream</code>.
     * 
     * @param contentCoding the encoding required.
     * @param input the stream to decompress.
     * @return the engine, or null if the coding is not supported.
     * @throws CompressionSelectionException if unable to select an appropriate {@link DecompressionEngine}.
     */
    @Override
    public DecompressionEngine newDecompressionEngine(ContentCoding contentCoding, InputStream input) {
        try {
            // A null contentCoding throws NullPointerException from the switch.
            switch (contentCoding) {
            case GZIP:
                // GZIPInputStream reads the gzip header at construction. A missing or bad header
                // surfaces as CompressionSelectionException.
                return new DefaultDecompressionEngine(new GZIPInputStream(input));
            case DEFLATE:
                return new DefaultDecompressionEngine(new InflaterInputStream(input));
            case IDENTITY:
                return NULL_DECOMPRESSION_ENGINE;
            case ANY:
                return NULL_DECOMPRESSION_ENGINE;
            // Falls out of the switch to the null return.
            case COMPRESS:
                break; // no builtin Java support, so no engine is returned
            }
        } catch (IOException e) {
            throw new CompressionSelectionException("Unable to select an appropriate Decompression engine", e);
        }
        
        return null;
    }

}
