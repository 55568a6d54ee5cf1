package com.amazon.spicy.buffers;

/**
 * A sequence of bytes. Relatively uninteresting unless any of several conditions holds:
 * <ul>
 *     <li>The bytes are distributed over a sparse address space below the application code</li>
 *     <li>The bytes have a raw source as a UTF-8/ASCII char array and may be cast to {@link ByteString}.</li>
 *     <li>The sequence can be sub-sequenced safely or cheaply</li>
 * </ul>
 */
public interface ByteSequence {

    /**
     * Determine the length of this byte sequence.
     * @return the number of bytes in this sequence.
     */
    int length();

    /**
     * Access a byte at a certain logical offset from the start of this sequence.
     * @param index Byte offset from 0 - length()
     * @return byte at given index, logical position from start of sequence
     */
    byte byteAt(int index);

    /**
     * Read several bytes from this sequence starting at a certain index.
     * @param offset      index, logical position from start of underlying sequence
     * @param destination the array that will receive bytes read from this sequence
     * @param dstOffset   where in the array to begin reading bytes
     * @param length      how many to read
     */
    void read(int offset, byte[] destination, int dstOffset, int length);

    /**
     * Read this entire byte sequence into an array.
     * @param dst a destination byte array
     */
    void read(byte[] dst);
}
