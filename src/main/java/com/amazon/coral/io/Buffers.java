/*
 * Static helpers that create, convert, compare and print Buffer values. Most of them cast Buffer
 * to ArrayBuffer and work directly on its array, offset, position and length fields. The remaining
 * bytes lie from array[offset + position] up to array[offset + length - 1]. Builders are
 * ArrayBufferBuilder instances, optionally wrapped in LazyBufferBuilder. The read-only helpers
 * such as toBytes and the hex dumps take a Buffer.Mark and reset to it in a finally block, so the
 * caller's position is unchanged even if reading fails. The match helpers instead advance one
 * argument on success.
 */
package com.amazon.coral.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Buffers
{
    /**
     * Shared zero-length buffer that toBuffer(Buffer...) returns when it is given no buffers.
     */
    private static Buffer EMPTY_BUFFER = new ArrayBuffer(new byte[0]);

    public static void fromByteBuffer(Buffer buffer, ByteBuffer src)
    {
        // Converts buffer with toArrayBuffer, then hands src to that ArrayBuffer's fromByteBuffer.
        toArrayBuffer(buffer).fromByteBuffer(src);
    }

    public static BufferBuilder newArrayBuilder()
    {
        return new ArrayBufferBuilder();
    }

    public static BufferBuilder newArrayBuilder(int capacity)
    {
        return new ArrayBufferBuilder(capacity);
    }

    public static BufferBuilder newArrayBuilder(int initialCapacity,
                                                float amount)
    {
        return new ArrayBufferBuilder(initialCapacity, amount);
    }

    public static Buffer fromByteBuffer(ByteBuffer src)
    {
        // Views the backing array from arrayOffset() + position() for remaining() bytes, so src
        // must expose an accessible array; otherwise array() throws.
        ArrayBuffer ret =
            new ArrayBuffer(src.array(), src.arrayOffset() + src.position(), src.remaining());
        // Moves src to its limit so the wrapped bytes count as consumed.
        src.position(src.limit());
        return ret;
    }

    public static Buffer toBuffer(byte b)
    {
        return new ArrayBuffer(new byte[] { b });
    }

    public static Buffer toBuffer(byte[] b)
    {
        if (b == null)
        {
            throw new IllegalArgumentException();
        }
        return new ArrayBuffer(b);
    }

    public static Buffer toBuffer(byte[] b, int offset, int length)
    {
        if (b == null)
        {
            throw new IllegalArgumentException();
        }

        // Copies only the requested slice into an array of exactly length bytes; for example,
        // offset 2 and length 3 on a 10-byte array yield a 3-byte buffer.
        byte[] r = new byte[length];
        System.arraycopy(b, offset, r, 0, length);
        return toBuffer(r);
    }

    public static Buffer toBuffer(char c, char... cs)
    {
        return Buffers
            .newArrayBuilder(cs.length + 1)
            .append(c).append(cs)
            .newBuffer();
    }

    public static Buffer toBuffer(InputStream s)
    {
        if (s == null)
        {
            throw new IllegalArgumentException();
        }

        BufferBuilder b = Buffers.newBuilder();
        try
        {
            // Reads in 2 KiB chunks until read returns a negative count; a zero-byte read simply
            // loops again.
            byte[] temp = new byte[2*1024];
            while (true)
            {
                int r = s.read(temp, 0, temp.length);
                if (r < 0)
                {
                    break;
                }
                b.append(temp, 0, r);
            }
        }
        catch (IOException e)
        {
            // The checked IOException is rethrown unchecked, with the original exception kept as
            // its cause.
            throw new IllegalArgumentException(e);
        }
        finally
        {
            // The stream is closed on every path, and any failure from close is ignored so it
            // cannot replace the result or the original exception.
            try { s.close(); } catch (Throwable t) { }
        }

        return b.newBuffer();
    }

    public static Buffer toBuffer(CharSequence s)
    {
        return new ArrayBuffer(s.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Buffer toBuffer(Buffer... bs)
    {
        if (bs == null)
        {
            throw new IllegalArgumentException();
        }
        for (Buffer b : bs)
        {
            if (b == null)
            {
                throw new IllegalArgumentException();
            }
        }

        // Zero buffers return the shared empty buffer and a single buffer returns the same
        // instance, so only two or more buffers are copied.
        if (bs.length == 0)
        {
            return EMPTY_BUFFER;
        }

        if (bs.length == 1)
        {
            return bs[0];
        }

        // Every input must be an ArrayBuffer. Only the bytes from its position to its length are
        // counted and copied, and the inputs' positions do not move. For example, inputs with 3
        // and 2 remaining bytes give a new 5-byte buffer.
        int maxLength = 0;
        for (Buffer b : bs)
        {
            ArrayBuffer a = (ArrayBuffer)b;
            maxLength += a.length - a.position;
        }
        byte[] ret = new byte[maxLength];
        int position = 0;
        for (Buffer b : bs)
        {
            ArrayBuffer a = (ArrayBuffer)b;
            int length = a.length - a.position;
            System.arraycopy(a.array, a.offset + a.position, ret, position, length);
            position += length;
        }
        return new ArrayBuffer(ret);
    }

    public static int bytesInCommon(Buffer left,
                                    Buffer right,
                                    int leftSkip)
    {
        ArrayBuffer l = (ArrayBuffer)left;
        ArrayBuffer r = (ArrayBuffer)right;

        // The first leftSkip bytes of left's remaining data are skipped before comparing. With
        // left holding abcdef at position 0, leftSkip 2 and right holding cd, maxLength is min(4,
        // 2) = 2 and the result is 2. If right held cdx instead, e against x returns -1.
        int leftIndex = l.offset + l.position + leftSkip;
        int rightIndex = r.offset + r.position;
        int maxLength =
            Math.min(l.length - l.position - leftSkip,
                     r.length - r.position);

        for(int i =0 ; i < maxLength; ++i)
        {
            byte lb = l.array[leftIndex + i];
            byte rb = r.array[rightIndex + i];
            if (lb != rb)
            {
                return -1;
            }
        }

        // A full match returns the number of bytes compared, which is the shorter of the two
        // remaining ranges; neither buffer's position changes.
        return maxLength;
    }

    public static Buffer copy(Buffer buffer)
    {
        // The result takes the source's array, position, offset, length and remaining values, so
        // reading from one does not move the other.
        ArrayBuffer copy = ((ArrayBuffer) buffer);
        ArrayBuffer ret = new ArrayBuffer(copy.array);
        ret.position = copy.position;
        ret.offset = copy.offset;
        ret.length = copy.length;
        ret.remaining = copy.remaining;
        return ret;
    }

    public static boolean matchBuffer(Buffer left,
                                      Buffer right)
    {
        ArrayBuffer l = (ArrayBuffer)left;
        ArrayBuffer r = (ArrayBuffer)right;

        // Only equal remaining lengths can match. The loop then walks both buffers from their
        // positions, adding each buffer's own offset when indexing its array.
        int matchLength = l.length - l.position;
        if (matchLength != r.length - r.position)
        {
            return false;
        }

        for(int leftIndex = l.position, rightIndex = r.position;
            leftIndex < l.length;
            ++leftIndex, ++rightIndex)
        {
            byte lb = l.array[l.offset + leftIndex];
            byte rb = r.array[r.offset + rightIndex];
            if (lb != rb)
            {
                return false;
            }
        }
        // On a match only right advances, to its end with nothing remaining; left keeps its
        // position.
        r.position += matchLength;
        r.remaining = 0;
        return true;
    }

    /**
     * Compares the remaining bytes of currentBuffer with the start of the
     * remaining bytes of prefixBuffer. On a full match prefixBuffer is
     * advanced past the matched bytes.
     *
     * @param currentBuffer
     * The data to match part of. position does not need to be 0.
     * @param prefixBuffer
     * The data to match against.
     * @return
     * {@code  null} if result inconclusive.
     * {@code  TRUE} if they match.
     * {@code  FALSE} if they do not match.
     */
    public static Boolean matchBufferPrefix(Buffer currentBuffer,
                                            Buffer prefixBuffer)
    {
        ArrayBuffer current = (ArrayBuffer)currentBuffer;
        ArrayBuffer prefix = (ArrayBuffer)prefixBuffer;

        int currentIndex = current.offset + current.position;
        int prefixIndex = prefix.offset + prefix.position;
        int currentRemaining = current.length - current.position;
        int prefixRemaining = prefix.length - prefix.position;

        // Only the overlap is compared. With current holding ab and prefix holding abc, both bytes
        // match and cover all of current, so prefix advances by 2 and TRUE is returned. With
        // current abc and prefix ab, the overlap matches but one byte of current is left over, so
        // the result is null.
        int matchLength = Math.min(currentRemaining, prefixRemaining);

        for(int index = currentIndex; index < currentIndex + matchLength; ++index, ++prefixIndex)
        {
            byte currentByte = current.array[index];
            byte prefixByte = prefix.array[prefixIndex];
            if (currentByte != prefixByte)
            {
                // They do not match inside - which implies there is no match outside.
                return Boolean.FALSE;
            }
        }

        if(matchLength != currentRemaining)
            // They might or might not match outside - can't tell from this.
            return null;

        prefix.position += matchLength;
        prefix.remaining -= matchLength;
        return Boolean.TRUE;
    }

    public static BufferBuilder newBuilder()
    {
        return Buffers.newArrayBuilder();
    }

    public static BufferBuilder newCompositeBuilder()
    {
        return new ArrayBufferBuilder();
    }

    public static BufferBuilder newLazyBuilder()
    {
        // The lazy wrapper lets a builder that is given a single Buffer hand that Buffer back from
        // newBuffer without copying it into the array builder.
        return new LazyBufferBuilder(newArrayBuilder());
    }

    public static ArrayBuffer toArrayBuffer(Buffer buffer)
    {
        // An ArrayBuffer is returned as the same instance; any other Buffer has its remaining
        // bytes copied into a new ArrayBuffer through toBytes.
        if(buffer instanceof ArrayBuffer)
        {
            return (ArrayBuffer)buffer;
        } else
        {
            byte[] bytes = toBytes(buffer);
            return new ArrayBuffer(bytes);
        }
    }

    public static ByteBuffer toByteBuffer(Buffer buffer)
    {
        return toArrayBuffer(buffer).toByteBuffer();
    }

    public static byte[] toBytes(Buffer buffer)
    {
        byte[] ret;

        Buffer.Mark mark = buffer.mark();
        try
        {
            // The array is sized to the bytes left after the current position. Resetting to the
            // mark before get() makes the read start from that position, and the finally block
            // restores it so the caller's buffer is not consumed.
            int length = buffer.remaining();
            ret = new byte[length];

            buffer.reset(mark);
            buffer.get(ret);
        }
        finally
        {
            buffer.reset(mark);
        }

        return ret;
    }

    public static InputStream toInputStream(Buffer buffer)
    {
        return new BufferInputStream(buffer);
    }

    public static OutputStream toOutputStream(BufferBuilder builder)
    {
        return new BufferBuilderOutputStream(builder);
    }

    public static String toHexString(Buffer buffer)
    {
        return toHexString(buffer, 16);
    }

    public static String toUnformattedHexString(Buffer buffer)
    {
        StringBuilder b = new StringBuilder();
        Buffer.Mark mark = buffer.mark();

        try
        {
            while (buffer.hasRemaining())
            {
                // Each byte becomes a backslash, 0x and its hex digits with no padding, so 10
                // prints as \0xa and 255 as \0xff.
                b.append("\\0x" + Integer.toHexString(buffer.get()&0xFF));
            }
            return b.toString();
        }
        finally
        {
            buffer.reset(mark);
        }
    }

    private static String toHexString(Buffer buffer, int cols)
    {
        StringBuilder b = new StringBuilder();
        Buffer.Mark mark = buffer.mark();

        try
        {
            // Each row holds up to cols bytes: eight spaces, then two hex digits and a space per
            // byte. Three spaces stand in for each missing byte so the text column lines up,
            // followed by eight more spaces and the printable form. With 18 bytes and cols 16, the
            // second row shows 2 bytes and 14 blank slots.
            byte[] line = new byte[cols];
            while (buffer.hasRemaining())
            {
                b.append("        ");
                int count = buffer.get(line);
                for (int i = 0; i < count; ++i)
                {
                    int byteValue = line[i]&0xFF;
                    String s = Integer.toHexString(byteValue);
                    if (s.length() == 1)
                    {
                        // Pads single-digit values, so 10 prints as 0a.
                        b.append("0");
                    }
                    b.append(s);
                    b.append(" ");
                }
                for (int i = count; i < cols; ++i)
                {
                    b.append("   ");
                }
                b.append("        ");
                for (int i = 0; i < count; ++i)
                {
                    int byteValue = line[i]&0xFF;
                    // Only codes 33 to 126 appear as characters; the space, control bytes and
                    // bytes from 127 up print as a dot.
                    if (byteValue > 32 && byteValue < 127)
                    {
                        b.append((char)byteValue);
                    }
                    else
                    {
                        b.append(".");
                    }
                }
                b.append("\n");
            }
            return b.toString();
        }
        finally
        {
            buffer.reset(mark);
        }
    }

    public static String utf8ToString(Buffer buffer)
    {
        // Decodes the remaining bytes as UTF-8 without moving the buffer's position.
        return new String(Buffers.toBytes(buffer), StandardCharsets.UTF_8);
    }
}
