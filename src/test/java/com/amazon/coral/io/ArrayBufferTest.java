/*
 * Tests the array-backed buffer. Bytes appended through a builder are read back with single and
 * bulk gets. A mark taken part way through supports slicing and rewinding, and conversion from a
 * ByteBuffer respects the start of a slice.
 */
package com.amazon.coral.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;

import org.junit.Test;

public class ArrayBufferTest {

    @Test
    public void builtBytesReadBackWithMarkSliceAndShortReadAtTheEnd() {
        // The builder is sized for 2 bytes but receives 7: one byte, four bytes of the int and two
        // bytes of the string, so it has to grow.
        Buffer buffer = Buffers.newArrayBuilder(2).append((byte) 7).appendInt(0x01020304).append("ab").newBuffer();
        assertEquals(7, buffer.get());
        long mark = buffer.xmark();
        byte[] four = new byte[4];
        assertEquals(4, buffer.get(four, 0, 4));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, four);
        // The slice covers exactly the 4 bytes read since the mark.
        assertEquals(4, buffer.xsliceFrom(mark).remaining());

        byte[] rest = new byte[5];
        // Asking for 5 bytes when 2 remain returns 2 instead of failing.
        assertEquals(2, buffer.get(rest, 0, 5));
        assertEquals('a', rest[0]);
        assertEquals(0, buffer.remaining());
        try {
            buffer.get();
            fail("read past the end");
        } catch (IllegalStateException expected) {
        }
        buffer.xreset(mark);
        // Going back to the mark restores the 6 bytes that follow the first one.
        assertEquals(6, buffer.remaining());
    }

    @Test
    public void aSlicedByteBufferIsReadFromItsOwnFirstByte() {
        // The slice starts at index 2 of its array, so a conversion that read from the array's
        // start would see the two 9s.
        ByteBuffer slice = ByteBuffer.wrap(new byte[] {9, 9, 1, 2, 3}, 2, 3).slice();
        assertArrayEquals(new byte[] {1, 2, 3}, Buffers.toBytes(Buffers.fromByteBuffer(slice.duplicate())));

        Buffer adopted = new ArrayBuffer(new byte[0]);
        // This overload fills an existing buffer, here an empty one.
        Buffers.fromByteBuffer(adopted, slice);
        assertArrayEquals(new byte[] {1, 2, 3}, Buffers.toBytes(adopted));
    }
}
