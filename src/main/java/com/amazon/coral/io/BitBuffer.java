package com.amazon.coral.io;

/**
 * A bit buffer is a "bridge" between an octet based protocol and a sub-octet protocol. Given
 * an underlying Buffer, a bit buffer extracts data between 1 and 8 bits at a time.
 *
 * <p> e.g. widths in bits=1,2,3,4,5,6,7,8. </p>
 *
 * <p> This class relies on an underlying Buffer and supports mark and reset. </p>
 */
public class BitBuffer {
    /**
     * Entry n keeps the top n bits of a byte.
     */
    private static final int[] maskTable = { 0x00, 0x80, 0xC0, 0xE0, 0xF0, 0xF8, 0xFC, 0xFE, 0xFF };

    private final Buffer buffer;

    /**
     * Holds the unread bits left-aligned in its low 8 bits; bits shifted above them are ignored by
     * the masks.
     */
    private int currentByte;

    /**
     * Starts at 8 so the first get fetches a byte.
     */
    private int currentBit = 8;

    /**
     * A Mark object recorded by the mark() method. See the mark() and reset() methods to
     * see an example of how to use marks with this class.
     * @see BitBuffer#mark()
     * @see BitBuffer#reset(BitBuffer.Mark)
     */
    public interface Mark {
    }

    /**
     * Constructor.
     *
     * @param buffer
     */
    public BitBuffer(Buffer buffer) {
        if (buffer == null) {
            throw new IllegalArgumentException();
        }

        this.buffer = buffer;
    }

    private int bitsRemaining() {
        return 8 - currentBit;
    }

    /**
     * buffer.get() is sign-extended for bytes above 127; the masks keep only the low 8 bits.
     */
    private void getNextByte() {
        currentByte = buffer.get();
        currentBit = 0;
    }

    /**
     * Returns the maximum number of bits that can be read with a single request to get
     * method.
     *
     * @return 8 if the underlying buffer has remaining bytes, else the result of bitsRemaining().
     * @see BitBuffer#get(int)
     */
    public int available() {
        // Reports 8 whenever another byte can be fetched, even with fewer bits buffered, because
        // get continues across the byte boundary.
        if (buffer.hasRemaining()) {
            return 8;
        }

        return bitsRemaining();
    }

    /**
     * Get the next n bits. If this method is called when there are 0 bits remaining, and
     * next is called, you will receive a full octet of bits. If you wish to take advantage
     * of this 'feature' and call this method with a width equal to the result of available()
     * then you are free to do so.
     *
     * @param numBits
     * @return the result of the next n bits.
     */
    public int get(int numBits) {
        // numBits 0 returns 0 without touching the buffer.
        if (numBits < 0) {
            throw new IllegalArgumentException();
        }

        if (numBits > 8) {
            throw new IllegalArgumentException();
        }

        int result = 0;

        while (numBits > 0) {
            // if we have no more bits for this byte, we need a new one, and
            // we've got none left
            if (bitsRemaining() == 0) {
                // Running out mid-read left-aligns the bits collected so far: get(5) with 2 bits
                // left returns them shifted left by 3.
                if (!buffer.hasRemaining()) {
                    // if you have no more data in the buffer,
                    // then you weren't watching the result of available()
                    return result << numBits;
                }
                getNextByte();
            }

            // With current byte 10110100, get(3) returns 101 (5) and a following get(2) returns 10
            // (2).
            int bitsToShift;

            // if we want to get more bits than we have in this byte,
            // we only want the remaining bits in this byte
            // else we just want the remaining bits this byte wants
            bitsToShift = Math.min(bitsRemaining(), numBits);

            // bits to take this time
            int bits = currentByte & maskTable[bitsToShift];
            // shift right those bits down to the number of bits we got
            bits = bits >> (8 - bitsToShift);
            // shift as many bits as we got out of the current byte
            currentByte = currentByte << bitsToShift;
            // shift as many bits as we got out of this byte into the full byte
            result = (result << bitsToShift) | bits;
            // subtract the number of bits we got from the bits remaining to read
            numBits -= bitsToShift;

            // update the bits set to read
            currentBit += bitsToShift;
        }

        return result;
    }

    /**
     * @return true if there are remaining bits in our internal buffer, or the underling
     * buffer has remaining bits.
     */
    public boolean hasRemaining() {
        return bitsRemaining() > 0 || buffer.hasRemaining();
    }

    /**
     * Calls the underling buffer's mark method, and records this own internal current byte
     * and current bit value.
     */
    public Mark mark() {
        return new BitMark(buffer.mark(), currentByte, currentBit);
    }

    /**
     * Resets the underlying buffer to the mark, and restores the current byte and
     * current bit recorded in the mark.
     * @param mark
     */
    public void reset(Mark mark) {
        // The mark must come from a BitBuffer, and the buffer mark inside it must suit the
        // underlying buffer.
        BitMark bitMark = (BitMark) mark;
        buffer.reset(bitMark.getBufferMark());

        currentByte = bitMark.getCurrentByte();
        currentBit = bitMark.getCurrentBit();
    }

    /**
     * Snapshot of the underlying buffer mark plus the partly read byte, so reset can resume
     * mid-byte.
     */
    public static class BitMark implements Mark
    {
        private final Buffer.Mark bufferMark;
        private final int currentByte;
        private final int currentBit;

        public BitMark(Buffer.Mark mark, int currentByte, int currentBit)
        {
            bufferMark = mark;
            this.currentByte = currentByte;
            this.currentBit = currentBit;
        }

        public Buffer.Mark getBufferMark()
        {
            return bufferMark;
        }
        
        public int getCurrentBit()
        {
            return currentBit;
        }
        
        public int getCurrentByte()
        {
            return currentByte;
        }
    }
}
