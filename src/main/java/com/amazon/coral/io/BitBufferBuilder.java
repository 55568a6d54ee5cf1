package com.amazon.coral.io;

/**
 * <p>
 * A simple class for creating buffers at the bit level. This class appends bits
 * to its builder at the correct bit locations.
 * </p>
 * 
 * @see BitBuffer
 */

public class BitBufferBuilder {
    private static final int[] maskTable = { 0x00, 0x80, 0xC0, 0xE0, 0xF0, 0xF8, 0xFC, 0xFE, 0xFF };

    private final BufferBuilder builder;

    private int currentByte = 0;

    /**
     * Starts with 0 bits filled, unlike BitBuffer, which starts its empty byte at 8.
     */
    private int currentBit = 0;

    /**
     * Constructor.
     * 
     * @param builder
     */
    public BitBufferBuilder(BufferBuilder builder) {
        if (builder == null) {
            throw new IllegalArgumentException();
        }

        this.builder = builder;
    }

    private int bitsRemaining() {
        return 8 - currentBit;
    }

    /**
     * Emits and clears the byte only once all 8 bits are filled.
     */
    private void writeByte() {
        if (bitsRemaining() == 0) {
            builder.appendUnsignedByte((short) currentByte);
            currentBit = 0;
            currentByte = 0;
        }
    }

    /**
     * <p>
     * Append the lowest {@code numBits} bits from {@code bits} buffer, starting
     * from the Least Significant Bit side, to the underlying buffer. Earlier
     * bits from the underlying buffer are shifted to the Most Significant Bit
     * side, if needed. Any further bits left in the lowest byte are not
     * considered, and will be cleared after appending {@code numBits} of the
     * {@code bits} buffer.
     * </p>
     * 
     * <p>
     * A byte is written to the builder only once all of its 8 bits are set;
     * use {@link #finish()} to 0 pad and write a partial final byte.
     * </p>
     * 
     * @param bits The bits to append
     * @param numBits The number of bits to append. Must be 0-8, inclusive.
     * @return this Instance
     */
    public BitBufferBuilder append(int bits, int numBits) {
        if (numBits < 0) {
            throw new IllegalArgumentException();
        }

        if (numBits > 8) {
            throw new IllegalArgumentException(numBits + ":");
        }

        // Left-aligns the low numBits bits in one byte and drops the rest: bits 13 (1101) with
        // numBits 3 becomes 10100000.
        bits = (bits << (8 - numBits) & 0xFF);

        writeByte();

        while (numBits > 0) {
            // A value can straddle bytes: with 6 bits pending, append(7, 3) puts 2 bits in this
            // byte, writes it, and starts the next byte with the last bit.
            int bitsToWrite = Math.min(bitsRemaining(), numBits);
            // first #bitsToWrite bits are the bit amount to write
            int byteToWrite = bits & maskTable[bitsToWrite];
            // shift those to the byte
            byteToWrite >>= 8 - bitsToWrite;
            // shift out the ones we've added
            bits = (bits << bitsToWrite) & 0xFF;
            // add #bitsToWrite to current byte
            currentByte = currentByte << bitsToWrite | byteToWrite;
            // record those bits as added
            currentBit += bitsToWrite;
            // subtract those from our num bits
            numBits -= bitsToWrite;
            writeByte();
        }

        return this;
    }

    /**
     * Pads a partially filled current byte with 0 bits and writes it to the
     * builder.
     * 
     * @return this Instance
     */
    public BitBufferBuilder finish() {
        // Pads with 0 bits to the byte boundary and does nothing when no bits are pending; with 3
        // bits pending it appends 5 zero bits.
        if (bitsRemaining() < 8) {
            append(0, bitsRemaining());
        }
        return this;
    }

    /**
     * Creates a new buffer out of the underlying {@link BufferBuilder}, which
     * is leveraged by this utility.
     * 
     * <p>
     * Care should be taken when mixing byte operations with bit manipulations.
     * The underlying {@link BufferBuilder} should not be independently
     * manipulated.
     * </p>
     * 
     * @return The buffer of the underlying builder; bits of an unfinished byte are not included.
     */
    public Buffer newBuffer() {
        return builder.newBuffer();
    }
}
