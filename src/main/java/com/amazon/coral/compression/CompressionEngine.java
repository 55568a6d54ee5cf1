package com.amazon.coral.compression;

import java.io.IOException;

/**
 * Implements compression operations using a given algorithm.
 * 
 */
public interface CompressionEngine {
	
	/**
	 * Finishes the underlying compression algorithm and closes the underlying stream.
	 * @throws IOException 
	 */
	void close() throws IOException;
	
	/**
	 * Finishes the underlying compression algorithm without closing the underlying stream.
	 * @throws IOException
	 */
	void finish() throws IOException;
	
	
	/**
	 * Writes bytes to the underlying stream.
	 * @param buffer The buffer from which to read.
	 * @throws IOException
	 */
	void write(final byte[] buffer) throws IOException;

	/**
	 * Writes count bytes to the underlying stream.
	 * 
	 * @param buffer The buffer to write.
	 * @param start The offset from which to write the buffer.
	 * @param count The number of bytes to write to the underlying buffer.
	 * @throws IOException
	 */
	void write(final byte[] buffer, final int start, final int count) throws IOException;
}
