package com.amazon.coral.service.http;

import com.amazon.coral.util.CharSequenceComparator;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This enum lists content codings and their HTTP identifiers.
 *
 */
public enum ContentCoding {
    /**
     * The "gzip" content coding specifies data compressed via the GZip compression
     * mechanism. The "x-gzip" content coding is an alias for GZip.
     */
    GZIP(new TreeSet<CharSequence>(CharSequenceComparator.CASE_INSENSITIVE_ORDER) {
        {
            add("gzip");
            add("x-gzip");
        }
    }),

    /**
     * The "compress" content coding specifies data compressed via the Lempel-Ziv-
     * Welch (LZW) compression mechanism. The "x-compress" content coding is an
     * alias for compress.
     */
    COMPRESS(new TreeSet<CharSequence>(CharSequenceComparator.CASE_INSENSITIVE_ORDER) {
        {
            add("compress");
            add("x-compress");
        }
    }),

    /**
     * The identity content coding represents no encoding or no modification to the
     * content.
     */
    IDENTITY(new TreeSet<CharSequence>(CharSequenceComparator.CASE_INSENSITIVE_ORDER) {
        {
            add("identity");
        }
    }),

    /**
     * The deflate compression mechanism that utilizes the zlib compression format.
     */
    DEFLATE(new TreeSet<CharSequence>(CharSequenceComparator.CASE_INSENSITIVE_ORDER) {
        {
            add("deflate");
        }
    }),

    /**
     * The "*" content coding, used by the Accept-Encoding header, matches any
     * Content Coding
     */
    ANY(new TreeSet<CharSequence>(CharSequenceComparator.CASE_INSENSITIVE_ORDER) {
        {
            add("*");
        }
    });

    /**
     * The logger to use with this class
     */
    private static final Logger log = LogManager.getLogger(ContentCoding.class);

    /**
     * An instance of {@link DefaultCompressionEngineFactory}
     */
    private static final CompressionEngineFactory compressionEngineFactory = new DefaultCompressionEngineFactory();

    /**
     * The decompression engine factory.
     */
    private static final DecompressionEngineFactory decompressionEngineFactory = new DefaultDecompressionEngineFactory();

    /**
     * The global lookup map for ContentCoding identifiers, keyed by the lower-case
     * identifier.
     */
    private static final HashMap<String, ContentCoding> codingMap = new HashMap<String, ContentCoding>();
    static {
        for(ContentCoding cc : ContentCoding.values()) {
            for (CharSequence id: cc.ids) {
                codingMap.put(id.toString().toLowerCase(), cc);
            }
        }
    }

    /**
     * Returns the ContentCoding enum whose identifier matches the lower-case name
     * of the supplied encoding.
     *
     * @param encoding
     *            the supplied encoding
     * @return The {@link ContentCoding}, or null if none matches
     */
    public static ContentCoding select(Encoding encoding) {
        if (encoding == null) {
            return null;
        }
        return codingMap.get(encoding.getLowerCaseName());
    }

    /**
     * This permits support selecting a suitable content coding from a given header
     * value, thereby implementing content-coding negotiation.
     *
     * @param encodings
     *            the list of supplied encodings
     * @return The {@link ContentCoding}, or null if none matches
     */
    public static ContentCoding select(List<Encoding> encodings) {
        final Encoding encoding = CompressionSelectionHelper.selectEncoding(encodings);
        if (encoding == null) {
            return null;
        }
        return select(encoding);
    }

    /**
     * HTTP content coding identifiers, compared case-insensitively.
     */
    private final Set<CharSequence> ids;

    /**
     * Private constructor.
     */
    private ContentCoding(Set<CharSequence> ids) {
        this.ids = ids;
    }

    /**
    * Returns true if the supplied encoding is supported by this implementation.
    *
    * @param encoding
     *            the encoding.
    * @return  whether it is supported.
    */
    public static boolean isSupported(Encoding encoding) {
        if (encoding == null) {
            return false;
        }
        return codingMap.containsKey(encoding.getLowerCaseName());

    }


    /**
     * Returns this content codings friendly name
     * @return the friendly name
     */
    public String friendlyName() {
        return ids.iterator().next().toString();
    }

    /**
     * Create a new compression engine for this specific content coding. The
     * underlying {@link OutputStream} instance will be used to actually write the
     * compressed data.
     *
     * @param src
     *            The source {@link OutputStream} that will be used by the {@link CompressionEngine} to write
     *            compressed data
     * @return A new {@link CompressionEngine} that will perform the compression
     */
    public CompressionEngine getCompressionEngine(OutputStream src) {
        return compressionEngineFactory.newCompressionEngine(this, src);
    }

    /**
     * Create a new decompression engine for this specific content coding.
     *
     * @param src The decompression source inputstream
     * @return An instance of the decompression engine
     */
    public DecompressionEngine getDecompressionEngine(InputStream src) {
        return decompressionEngineFactory.newDecompressionEngine(this, src);
    }

    /**
     * Check if this content coding would match the supplied header value
     *
     * @param encoding
     *            the encoding header value
     * @return whether this content coding is matched
     */
    public boolean match(final Encoding encoding) {
        if(encoding == null) {
            return false;
        }
        if(ids.contains(encoding.getName())) {
            return true;
        }

        return false;
    }

}
