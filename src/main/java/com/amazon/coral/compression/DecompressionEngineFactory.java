package com.amazon.coral.compression;

import java.io.InputStream;

/**
 * Creates new {@link DecompressionEngine} instances based on the given {@link ContentCoding}.
 * 
 */
public interface DecompressionEngineFactory {

	/**
	 * Returns a new decompression engine according to the given coding and
	 * <code>InputStream</code>.
	 * 
	 * @param contentCoding the encoding required.
	 * @param input the stream to decompress.
	 */
	DecompressionEngine newDecompressionEngine(ContentCoding contentCoding, InputStream input);

}
