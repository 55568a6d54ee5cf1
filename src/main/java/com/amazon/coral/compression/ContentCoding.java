package com.amazon.coral.compression;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * HTTP content codings. Each one accepts names that are compared case-insensitively.
 */
public enum ContentCoding {

    /**
     * "gzip" sorts before "x-gzip", so it becomes the friendly name.
     */
    GZIP(caseInsensitiveSortedSet("gzip", "x-gzip")),
    COMPRESS(caseInsensitiveSortedSet("compress", "x-compress")),
    IDENTITY(caseInsensitiveSortedSet("identity")),
    DEFLATE(caseInsensitiveSortedSet("deflate")),
    /**
     * Matches only the literal "*" wildcard.
     */
    ANY(caseInsensitiveSortedSet("*"));
    
    /**
     * Shared factories that build every engine for all constants.
     */
    private static final CompressionEngineFactory compressionEngineFactory = new DefaultCompressionEngineFactory();
    private static final DecompressionEngineFactory decompressionEngineFactory = new DefaultDecompressionEngineFactory();
    
    /**
     * Returns the first enum for which {@link #match(Encoding)} returns true
     * 
     * @param encoding the {@link Encoding} to match.
     * @return {@link ContentCoding} matched.
     */
    public static ContentCoding select(Encoding encoding) {
        // The name sets do not overlap, so at most one constant matches.
        for (ContentCoding compressionType : ContentCoding.values()) {
            if (compressionType.match(encoding)) {
                return compressionType;
            }
        }
        
        return null;
    }
    
    /**
     * Returns the enum matching the preferred {@link Encoding} of the given list.
     * 
     * @param encodings the {@link Encoding}s to choose from.
     * @return {@link ContentCoding} matched, or null if none is selected.
     */
    public static ContentCoding select(List<Encoding> encodings) {
        final Encoding preferredEncoding = CompressionSelectionHelper.selectEncoding(encodings);
        // Returns null when the list is null or empty, when the top entry has q=0 or is "*", or
        // when its name matches no coding.
        return (preferredEncoding == null) ? null : select(preferredEncoding);
    }

    private final Set<String> ids;
    
    ContentCoding(final Set<String> ids) {
        this.ids = ids;
    }
    
    private static SortedSet<String> caseInsensitiveSortedSet(final String... values) {
        // CASE_INSENSITIVE_ORDER makes contains ignore case, so "GZIP" matches GZIP.
        final SortedSet<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (final String value : values) {
            set.add(value);
        }
        
        return set;
    }
    
    /**
     * Verifies whether an {@link Encoding} contains values known by this implementation. Note
     * that the wildcard <code>*</code> is matched by {@link #ANY}.
     * 
     * @param encoding {@link Encoding} to test.
     * @return <code>true</code> if {@link Encoding} can be matched to a know {@link ContentCoding}.
     */
    public static boolean isSupported(final Encoding encoding) {
        final ContentCoding[] values = ContentCoding.values();
        for (final ContentCoding value: values) {
            if (value.match(encoding)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * @return the way to denote this encoding type to a human.
     */
    public String friendlyName() {
        // Iteration follows the sorted order, so COMPRESS yields "compress".
        return ids.iterator().next().toString();
    }
    
    /**
     * Returns a compression engine for the given <code>OutputStream</code>
     * 
     * @param output the <code>OutputStream</code> to compress
     * @return the newly created compression engine.
     */
    public CompressionEngine getCompressionEngine(final OutputStream output) {
        // May return null for an unsupported coding, such as COMPRESS with the default factory.
        return compressionEngineFactory.newCompressionEngine(this, output);
    }
    
    /**
     * Returns a decompression engine for the given <code>InputStream</code>
     * 
     * @param input the <code>InputStream</code> to decompress
     * @return the newly created decompression engine. 
     */
    public DecompressionEngine getDecompressionEngine(final InputStream input) {
        // May return null for COMPRESS, which the default factory cannot decode.
        return decompressionEngineFactory.newDecompressionEngine(this, input);
    }
    
    /**
     * Verifies whether an {@link Encoding} is matched by this enum, comparing its name
     * case-insensitively with the names of this enum.
     * 
     * @param encoding {@link Encoding} to test.
     * @return <code>true</code> if {@link Encoding} is matched by this enum.
     */
    public boolean match(final Encoding encoding) {
        // A null encoding matches nothing.
        if (encoding == null) {
            return false;
        } else if (this.ids.contains(encoding.getName())) {
            return true;
        }
        return false;
    }
}
