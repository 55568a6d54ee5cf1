package com.amazon.spicy.buffers;

/**
 * A convenience interface to provide UTF-8-decoding of character sequences stored as bytes.  Since Stag areas are
 * always byte-oriented, these can be useful to parse keys, timestamps, and other evented data under certain
 * constraints... e.g.:
 *
 * <ul>
 *     <li>The data is ASCII characters or valid UTF-8</li>
 *     <li>A consistent logical mapping between stored bytes and a 16-bit character exists</li>
 * </ul>
 *
 * If the above constraints hold then a {@link ByteString} is effectively a stored {@code java.lang.CharSequence}.
 */
public interface ByteString extends CharSequence, ByteSequence, Comparable<ByteString> {

    /**
     * A strict implementation of UTF-8 decoding that will cause an exception on malformed UTF-8.
     * @return a {@link java.lang.String} instance that represents the UTF-8-decoded bytes of this {@link ByteString}.
     */
    String utf8String();

    /**
     * Locate the index of an arbitrary byte in this string.
     * @param c the byte for which the caller is looking
     * @return the starting index of <code>c</code> in this string, or -1 if not found.
     */
    int indexOf(byte c);

    /**
     * Locate the index of an arbitrary byte in this string, with a default starting index.
     * @param c the byte for which the caller is looking
     * @param from index from which to start looking for byte <code>c</code>
     * @return the starting index of <code>c</code> in this string, or -1 if not found.
     */
    int indexOf(byte c, int from);

    /**
     * Find the last index in this {@link ByteString} of the given byte.
     * @param c the byte for which the caller is looking
     * @return the starting index of <code>c</code> in this string, or -1 if not found.
     */
    int lastIndexOf(byte c);

    /**
     * Find the last index in this {@link ByteString} of the given byte, with a maximum index.
     * @param c the byte for which the caller is looking
     * @param from the index at which to begin the search moving toward 0.
     * @return the starting index of <code>c</code> in this string, or -1 if not found.
     */
    int lastIndexOf(byte c, int from);

    /**
     * Determine if this {@link ByteString} begins with another.
     * @param prefix The potential prefix that data in this sequence may begin with.
     * @return true if the contents of this {@link ByteString} begin with <code>prefix</code>
     */
    boolean startsWith(ByteString prefix);

    /**
     * Extract a substring of some bytes in this sequence.
     * @param start The starting index of this sequence.
     * @param end The ending index of this sequence
     * @return a byte-oriented view of the given substring.
     */
    @Override
    ByteString subSequence(int start, int end);

    /**
     * Split this {@link ByteString} on the provided <code>splitByte</code> and return an array of {@link ByteString}s.
     * @param splitByte the byte on which to separate this sequence
     * @return an array of {@link ByteString}s with values in this sequence delimited by the provided <code>splitByte</code>
     */
    ByteString[] split(byte splitByte);
}
