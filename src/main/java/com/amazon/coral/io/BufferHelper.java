/*
 * Writes and reads Java primitives as fixed-width byte sequences in a byte order the caller
 * chooses. Writes append to a BufferBuilder one byte at a time, and reads consume bytes from a
 * Buffer in sequence. The char, float and double forms reuse the short, int and long routines
 * through their 16-bit value or raw IEEE bit pattern. The unsigned forms mask a wider value down
 * to the target width. Reading back the same width and byte order that was written returns the
 * original value.
 */
package com.amazon.coral.io;

class BufferHelper
{
    public BufferHelper() {}

    public static void appendChar(BufferBuilder buffer,
                                  char value,
                                  boolean bigEndian)
    {
        // The char's 16 bits are written unchanged as a short; for example, the char 0xFFFF
        // becomes short -1 and is written as ff ff.
        appendShort(buffer, (short)value, bigEndian);
    }

    public static void appendDouble(BufferBuilder buffer,
                                    double value,
                                    boolean bigEndian)
    {
        // Raw bits are used, so a NaN payload is written as it is rather than being collapsed to
        // one canonical NaN.
        appendLong(buffer, Double.doubleToRawLongBits(value), bigEndian);
    }

    public static void appendFloat(BufferBuilder buffer,
                                   float value,
                                   boolean bigEndian)
    {
        appendInt(buffer, Float.floatToRawIntBits(value), bigEndian);
    }

    public static void appendInt(BufferBuilder buffer,
                                 int val,
                                 boolean bigEndian)
    {
        if (bigEndian)
        {
            // The most significant byte goes first, and each (byte) cast keeps only the low 8 bits
            // of the shifted value. So 0x01020304 is written as 01 02 03 04, and the little-endian
            // branch below writes 04 03 02 01.
            buffer.append((byte) (val >> 24));
            buffer.append((byte) (val >> 16));
            buffer.append((byte) (val >> 8));
            buffer.append((byte) val);
        }
        else
        {
            buffer.append((byte) val);
            buffer.append((byte) (val >> 8));
            buffer.append((byte) (val >> 16));
            buffer.append((byte) (val >> 24));
        }
    }

    public static void appendLong(BufferBuilder buffer,
                                  long val,
                                  boolean bigEndian)
    {
        if (bigEndian)
        {
            // This is the same scheme as appendInt over 8 bytes; shifting a long uses all 64 bits,
            // so (val >> 56) yields the top byte.
            buffer.append((byte) (val >> 56));
            buffer.append((byte) (val >> 48));
            buffer.append((byte) (val >> 40));
            buffer.append((byte) (val >> 32));
            buffer.append((byte) (val >> 24));
            buffer.append((byte) (val >> 16));
            buffer.append((byte) (val >> 8));
            buffer.append((byte) val);
        }
        else
        {
            buffer.append((byte) val);
            buffer.append((byte) (val >> 8));
            buffer.append((byte) (val >> 16));
            buffer.append((byte) (val >> 24));
            buffer.append((byte) (val >> 32));
            buffer.append((byte) (val >> 40));
            buffer.append((byte) (val >> 48));
            buffer.append((byte) (val >> 56));
        }
    }

    public static void appendShort(BufferBuilder buffer,
                                   short val,
                                   boolean bigEndian)
    {
        if (bigEndian)
        {
            buffer.append((byte) (val >> 8));
            buffer.append((byte) val);
        }
        else
        {
            buffer.append((byte) val);
            buffer.append((byte) (val >> 8));
        }
    }

    public static void appendUnsignedByte(BufferBuilder buffer,
                                          short value)
    {
        // Only the low 8 bits are kept: 200 is written as 0xC8, and 256 would be written as 0.
        buffer.append((byte) (value & 0xff));
    }

    public static void appendUnsignedInt(BufferBuilder buffer,
                                         long value,
                                         boolean bigEndian)
    {
        // Masking to 32 bits lets values from 0 to 4294967295 fit an int; 4294967295 becomes int
        // -1 and is written as ff ff ff ff.
        appendInt(buffer, (int) (value & 0xffffffffL), bigEndian);
    }

    public static void appendUnsignedShort(BufferBuilder buffer,
                                           int value,
                                           boolean bigEndian)
    {
        // Masking to 16 bits maps 65535 to short -1, which is written as ff ff.
        appendShort(buffer, (short) (value & 0xffff), bigEndian);
    }

    public static char getChar(Buffer buffer,
                               boolean bigEndian)
    {
        return (char)getShort(buffer, bigEndian);
    }

    public static double getDouble(Buffer buffer,
                                   boolean bigEndian)
    {
        long bits = getLong(buffer, bigEndian);
        return Double.longBitsToDouble(bits);
    }

    public static float getFloat(Buffer buffer,
                                 boolean bigEndian)
    {
        int value = getInt(buffer, bigEndian);
        return Float.intBitsToFloat(value);
    }

    public static int getInt(Buffer buffer,
                             boolean bigEndian)
    {
        int result;
        if (bigEndian)
        {
            // Java evaluates operands left to right, so the four get() calls consume bytes in the
            // order written. The first byte stays unmasked because shifting it by 24 puts its sign
            // in bit 31. The others are masked so a negative byte cannot spread ones into the
            // upper bits; bytes ff ff ff fe give -2.
            result =
                (buffer.get() << 24) +
                ((buffer.get() & 0xff) << 16) +
                ((buffer.get() & 0xff) << 8) +
                (buffer.get() & 0xff);
        }
        else
        {
            result =
                (buffer.get() & 0xff) +
                ((buffer.get() & 0xff) << 8) +
                ((buffer.get() & 0xff) << 16) +
                (buffer.get() << 24);
        }
        return result;
    }

    public static long getLong(Buffer buffer,
                               boolean bigEndian)
    {
        long result;
        if (bigEndian)
        {
            // The first byte is widened to long before the 56-bit shift, because an int shift
            // amount is taken modulo 32. Bytes shifted by 24 or more are masked with 0xffL so the
            // arithmetic stays in long and no byte turns the sum negative. Shifts of 16 or less
            // stay within a positive int.
            result =
                ((long)buffer.get() << 56) +
                ((0xffL & buffer.get()) << 48) +
                ((0xffL & buffer.get()) << 40) +
                ((0xffL & buffer.get()) << 32) +
                ((0xffL & buffer.get()) << 24) +
                ((0xff & buffer.get()) << 16) +
                ((0xff & buffer.get()) << 8) +
                (0xff & buffer.get());
        }
        else
        {
            // This mirrors the big-endian branch: the last byte read is the most significant one
            // and is the only one that keeps its sign.
            result =
                (0xff & buffer.get()) +
                ((0xff & buffer.get()) << 8) +
                ((0xff & buffer.get()) << 16) +
                ((0xffL & buffer.get()) << 24) +
                ((0xffL & buffer.get()) << 32) +
                ((0xffL & buffer.get()) << 40) +
                ((0xffL & buffer.get()) << 48) +
                ((long) buffer.get() << 56);
        }
        return result;
    }

    public static short getShort(Buffer buffer,
                                 boolean bigEndian)
    {
        // The value is assembled in an int and narrowed at the end; big-endian bytes 80 01 give
        // (-128 << 8) + 1 = -32767.
        int result;
        if (bigEndian)
        {
            result = buffer.get() << 8;
            result += buffer.get() & 0xff;
        }
        else
        {
            result = buffer.get() & 0xff;
            result += buffer.get() << 8;
        }
        return (short)result;
    }

    public static short getUnsignedByte(Buffer buffer)
    {
        // The result ranges from 0 to 255; a byte of -1 becomes 255.
        return (short) (buffer.get() & 0xff);
    }

    public static long getUnsignedInt(Buffer buffer,
                                      boolean bigEndian)
    {
        // Masking widens the signed int into the range 0 to 4294967295, so bytes ff ff ff ff give
        // 4294967295 rather than -1.
        return getInt(buffer, bigEndian) & 0xffffffffL;
    }

    public static int getUnsignedShort(Buffer buffer,
                                       boolean bigEndian)
    {
        return getShort(buffer, bigEndian) & 0xffff;
    }
}
