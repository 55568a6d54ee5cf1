package com.amazon.coral.compression;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

/*
 * Creates new CompressionEngine instances based on the given ContentCoding.
 * This implementation depends upon the Java runtime's gZip and Deflate
 * compression engine.
 * 
 */
public class DefaultCompressionEngineFactory
    implements CompressionEngineFactory
{
    /**
     * One shared instance serves IDENTITY and ANY; it holds no state.
     */
    private static NullCompressionEngine NULL_COMPRESSION_ENGINE = new NullCompressionEngine();
    /**
     * Creates a {@link CompressionEngine} appropriate for the given ContentCoding
     * and OutputStream.
     * 
     * @param contentCoding the ContentCoding required.
     * @param output the stream to compress.
     * @return the engine, or null if the ContentCoding is not supported.
     * @throws CompressionSelectionException if unable to select an appropriate {@link CompressionEngine}.
     */
    @Override
    public CompressionEngine newCompressionEngine(final ContentCoding contentCoding,
                                    final OutputStream output)
    {
        // IDENTITY and ANY use the null compression engine; other unsupported codings get null.
        try {
            // A null contentCoding throws NullPointerException from the switch.
            switch (contentCoding) {
            case GZIP:
                // The anonymous subclass sets the protected Deflater to BEST_SPEED, trading ratio
                // for speed. GZIPOutputStream writes its header at construction, which is the
                // source of the IOException.
                return new DefaultCompressionEngine(new GZIPOutputStream(output) { { this.def.setLevel(Deflater.BEST_SPEED); } });
            case DEFLATE:
                return new DefaultCompressionEngine(new DeflaterOutputStream(output) { { this.def.setLevel(Deflater.BEST_SPEED); } });
            case IDENTITY:
                return NULL_COMPRESSION_ENGINE;
            case ANY:
                return NULL_COMPRESSION_ENGINE;
            default:
                // COMPRESS reaches this branch and gets null.
                return null;
            }
        } catch (IOException e) {
            // IOException is rethrown unchecked so the factory signature needs no throws clause.
            throw new CompressionSelectionException("Unable to select an appropriate compression engine", e);
        }
    }

}
