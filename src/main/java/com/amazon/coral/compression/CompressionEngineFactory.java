package com.amazon.coral.compression;

import java.io.OutputStream;

/**
 * Chooses an engine by ContentCoding. Callers must handle a null result for unsupported codings.
 */
public interface CompressionEngineFactory {

	/**
	 * Returns a new compression engine according to the given coding and
	 * <code>OutputStream</code>.
	 * 
	 * @param identity the encoding required.
	 * @param is        the stream to compress.
	 * @return the new compression engine, or null if the encoding is not supported.
	 */
	CompressionEngine newCompressionEngine(ContentCoding identity, OutputStream is);

}
