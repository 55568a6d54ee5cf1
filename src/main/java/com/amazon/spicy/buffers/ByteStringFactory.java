/*
 * Builds immutable byte strings in three storage forms: a whole byte array, a slice of a byte
 * array, or bytes packed into the instance fields of a small object sized in steps of four bytes.
 * When the class loads, it reflects over the nested inline classes, measures where their fields
 * sit through Unsafe, and fills a table that maps length/4 to the smallest class that fits. Every
 * usable inline class shares one field start, where a length byte is written with the data right
 * after it. The factory methods choose between an inline copy, a new array, or wrapping the
 * caller's array, and can reuse equal short instances from a direct-mapped cache. The base class
 * holds shared comparison, search, hashing and splitting code that reads every form through a
 * container object and a raw offset.
 */
package com.amazon.spicy.buffers;

import com.amazon.spicy.util.TheUnsafe;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;

import sun.misc.Unsafe;

@SuppressWarnings("WeakerAccess")
public class ByteStringFactory {

    /**
     * Number of inline classes and slots in inlineDescriptors, one per four-byte step from 4 to
     * 84; newInlineInstance handles indexes 0 to 20, so the two must change together.
     */
    private static final int MAX_DESCRIPTORS = 21;

    private static final Unsafe unsafe = TheUnsafe.instance;
    /**
     * Raw offset of element 0 inside any byte[], added to array indexes so Unsafe reads and copies
     * can address array contents and inline object fields the same way.
     */
    private static final int BYTE_ARRAY_OFFSET = unsafe.arrayBaseOffset(byte[].class);

    /**
     * Slot l holds the descriptor used for byte strings of length 4l to 4l+3 (length >>> 2 == l),
     * or null when no inline class can hold that length.
     */
    private static final InlineDescriptor[] inlineDescriptors = new InlineDescriptor[MAX_DESCRIPTORS];
    /**
     * Object field offset at which every inline instance stores its length byte; the data starts
     * one byte later.
     */
    private static final long inlineOffset;

    static {
        // Creates one instance of each nested concrete InlineByteString subclass through its
        // private no-arg constructor, only to read its descriptor; a reflection failure aborts
        // class initialization.
        ArrayList<InlineDescriptor> allDescriptors = new ArrayList<>();
        for (Class<?> declaredClass : ByteStringFactory.class.getDeclaredClasses()) {
            if (InlineByteString.class.isAssignableFrom(declaredClass) && declaredClass != InlineByteString.class) {
                InlineDescriptor descriptor;
                try {
                    Constructor<?> declaredConstructor = declaredClass.getDeclaredConstructor();
                    declaredConstructor.setAccessible(true);
                    descriptor = ((InlineByteString) declaredConstructor.newInstance()).descriptor();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (descriptor.capacity != 0)
                    allDescriptors.add(descriptor);
            }
        }

        // The smallest inline region start among all descriptors becomes the shared offset,
        // because InlineByteString reads length and data at inlineOffset whatever the concrete
        // class.
        int minOffset = Integer.MAX_VALUE;
        for (InlineDescriptor descriptor : allDescriptors) {
            if (descriptor.offset < minOffset)
                minOffset = descriptor.offset;
        }
        inlineOffset = minOffset;

        // A descriptor with capacity C fills slots 0 to C/4-1, which keeps the length byte in
        // range: capacity 12 covers slots 0, 1 and 2, so lengths up to 11 plus one length byte fit
        // the 12 bytes.
        for (InlineDescriptor descriptor : allDescriptors) {
            for (int l = 0; l < descriptor.capacity / 4; l++) {
                // only descriptors whose inline region starts at the shared inline offset are usable
                if (descriptor.offset > 127 || descriptor.offset != minOffset)
                    continue;

                // When several classes fit a slot, the one with the smaller totalSize wins, and on
                // a tie the one with the larger capacity wins.
                if (inlineDescriptors[l] != null) {
                    if (descriptor.totalSize < inlineDescriptors[l].totalSize
                            || descriptor.totalSize == inlineDescriptors[l].totalSize && descriptor.capacity > inlineDescriptors[l].capacity)
                        inlineDescriptors[l] = descriptor;
                } else {
                    inlineDescriptors[l] = descriptor;
                }
            }
        }
    }

    /**
     * Common behaviour for every storage form; subclasses expose their bytes only as getContainer
     * plus getContainerOffset, and all raw reads here use that pair with Unsafe.
     */
    public static abstract class BaseByteString implements ByteString {
        
        /**
         * Orders bytes as unsigned values, byte by byte from the start, with the shorter string
         * first when one is a prefix of the other; the argument must be a BaseByteString, or the
         * cast throws.
         */
        @Override
        public final int compareTo(ByteString o) {
            BaseByteString that = (BaseByteString) o;
            Object ourContainer = this.getContainer();
            Object theirContainer = that.getContainer();
            long ourOffset = this.getContainerOffset();
            long theirOffset = that.getContainerOffset();
            int ourLength = this.length();
            int theirLength = that.length();
            int commonLength = Math.min(this.length(), that.length());
            int prefix = 0;
            // Compares eight bytes at a time; on a little-endian platform, reversing the loaded
            // long puts the first byte in the highest position, so an unsigned long comparison
            // matches byte order.
            for (; prefix + Long.BYTES <= commonLength; prefix += Long.BYTES) {
                long ourLong = Long.reverseBytes(unsafe.getLong(ourContainer, ourOffset + prefix));
                long theirLong = Long.reverseBytes(unsafe.getLong(theirContainer, theirOffset + prefix));
                if (ourLong != theirLong) {
                    return Long.compareUnsigned(ourLong, theirLong) < 0 ? -1 : 1;
                }
            }
            // Finishes the bytes left after the last whole word, for example 8 to 12 when
            // commonLength is 13.
            for (long commonEnd = commonLength & ~(Long.BYTES - 1) ; commonEnd < commonLength; commonEnd++) {
                int ourByte = unsafe.getByte(ourContainer, ourOffset + commonEnd) & 0xff;
                int theirByte = unsafe.getByte(theirContainer, theirOffset + commonEnd) & 0xff;
                if (ourByte != theirByte) {
                    return ourByte < theirByte ? -1 : 1;
                }
            }
            // All common bytes matched, so length decides: "ab" against "abc" gives 2 - 3 = -1.
            return ourLength - theirLength;
        }

        /**
         * Equal only to another BaseByteString with the same length and bytes, whatever the
         * storage form, which agrees with hashCode since every form hashes the same bytes.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BaseByteString))
                return false;
            BaseByteString that = (BaseByteString) o;
            return equals(that.getContainer(), that.getContainerOffset(), that.length());
        }

        /**
         * Compares against raw memory given as a base object and offset; internalCopy uses it to
         * check cache hits directly against a source array.
         */
        public final boolean equals(Object o, long offset, int length) {
            if (this.length() != length)
                return false;
            return prefixEquals(o, offset, length);
        }

        /**
         * Hashes the bytes through Murmur3F and truncates to int, so equal content in different
         * storage forms gives the same value; inline instances recompute it on every call.
         */
        @Override
        public int hashCode() {
            return (int) Murmur3F.hash(getContainer(), getContainerOffset(), length());
        }

        @Override
        public final void read(byte[] dst) {
            read(0, dst, 0, length());
        }

        @Override
        public final void read(int position, byte[] dst, int offset, int length) {
            // Rejects negative arguments and ranges that run past either string or dst, for
            // example position 3 with length 4 on a 6-byte string, before any raw copy.
            if (position < 0 || offset < 0 || length < 0 || position + length > length() || offset + length > dst.length)
                throw new IllegalArgumentException();
            TheUnsafe.copyMemory(getContainer(), getContainerOffset() + position, dst, BYTE_ARRAY_OFFSET + offset, length);
        }

        /**
         * Checks that the first length bytes at our container equal those at o+offset; the caller
         * must make sure both sides hold at least length bytes.
         */
        private boolean prefixEquals(Object o, long offset, int length) {
            Object ourContainer = getContainer();
            long ourOffset = getContainerOffset();

            if (length < Long.BYTES) {
                for (int i = 0; i < length; i++) {
                    if (unsafe.getByte(ourContainer, ourOffset + i) != unsafe.getByte(o, offset + i))
                        return false;
                }
                return true;
            }

            // For eight or more bytes, the final word is compared first; it may overlap earlier
            // words and covers a tail that is not word-aligned, for example bytes 5 to 12 when
            // length is 13.
            if (unsafe.getLong(ourContainer, ourOffset + length - Long.BYTES) != unsafe.getLong(o, offset + length - Long.BYTES))
                return false;

            // Then walks whole words down to offset 0, starting at the last aligned word; for
            // length 13 this compares bytes 0 to 7, and for length 16 it compares 8 to 15 again
            // and then 0 to 7.
            for (int i = (length & ~(Long.BYTES - 1)) - Long.BYTES; i >= 0; i -= Long.BYTES) {
                if (unsafe.getLong(ourContainer, ourOffset + i) != unsafe.getLong(o, offset + i))
                    return false;
            }
            return true;
        }

        /**
         * Maps each byte to a char from 0 to 255 without decoding, so multi-byte UTF-8 content
         * does not come out as its characters.
         */
        @Override
        @Deprecated
        public final char charAt(int index) {
            return (char) (byteAt(index) & 0xff);
        }

        /**
         * The length check comes first, so prefixEquals never reads past our end; the prefix must
         * be a BaseByteString.
         */
        @Override
        public boolean startsWith(ByteString prefix) {
            int prefixLength = prefix.length();
            if (length() < prefixLength)
                return false;
            BaseByteString baseByteString = (BaseByteString) prefix;

            return prefixEquals(baseByteString.getContainer(), baseByteString.getContainerOffset(), prefixLength);
        }

        /**
         * Makes two passes: the first counts delimiters to size the result, the second cuts pieces
         * through subSequence; n delimiters always give n+1 pieces, keeping empty ones, so "a,,b"
         * on ',' gives "a", "" and "b", and an empty string gives one empty piece.
         */
        @Override
        public ByteString[] split(byte delim) {
            Object container = getContainer();
            long containerOffset = getContainerOffset();
            long offset = containerOffset, end = containerOffset + length();
            int numOccurrences = 0;
            for (; offset < end; offset++) {
                if (delim == unsafe.getByte(container, offset))
                    numOccurrences++;
            }
            numOccurrences++;

            ByteString[] ret = new ByteString[numOccurrences];
            offset = containerOffset;
            int copyStart = 0, wordStart = 0;
            for (; offset < end; offset++) {
                if (delim == unsafe.getByte(container, offset)) {
                    int delimPosition = (int) (offset - containerOffset);
                    // Each piece ends just before the delimiter, and the next one starts just
                    // after it.
                    ret[wordStart++] = subSequence(copyStart, delimPosition);

                    copyStart = delimPosition + 1;
                }
            }
            // The last piece runs from the last delimiter to the end and may be empty when the
            // string ends with a delimiter.
            ret[wordStart] = subSequence(copyStart, (int) (end - containerOffset));

            return ret;
        }

        @Override
        public int indexOf(byte match) {
            return indexOf(match, 0);
        }

        /**
         * Scans forward from startingAt and returns the position relative to the string start, or
         * -1 when the byte does not occur.
         */
        @Override
        public int indexOf(byte match, int startingAt) {
            Object container = getContainer();
            long offset = getContainerOffset();
            long end = length() + offset;
            offset += startingAt;
            for (; offset < end; offset++)
                if (match == unsafe.getByte(container, offset))
                    return (int) (offset - getContainerOffset());
            return -1;
        }

        @Override
        public int lastIndexOf(byte match) {
            return lastIndexOf(match, length() - 1);
        }

        /**
         * Scans backward from startingAt, clamped to the last byte; on an empty string the start
         * falls below the first byte, so the loop never runs and the result is -1.
         */
        @Override
        public int lastIndexOf(byte match, int startingAt) {
            Object container = getContainer();
            long offset = getContainerOffset();
            offset += Math.min(length() - 1, startingAt);
            for (; offset >= getContainerOffset(); offset--)
                if (match == unsafe.getByte(container, offset))
                    return (int) (offset - getContainerOffset());
            return -1;
        }

        /**
         * Base object for Unsafe reads: the byte array for the array forms, the instance itself
         * for inline forms.
         */
        public abstract Object getContainer();
        /**
         * Raw offset of the first content byte inside getContainer.
         */
        public abstract long getContainerOffset();

        /**
         * Copies the bytes out and decodes them as UTF-8; malformed sequences follow String's
         * replacement rules.
         */
        @Override
        public String utf8String() {
            byte[] arr = new byte[length()];
            read(arr);
            return new String(arr, StandardCharsets.UTF_8);
        }
    }

    /**
     * Holds a whole caller array; the bytes are shared, so later writes to that array show through
     * this object.
     */
    public static final class ByteStringWithArray extends BaseByteString {
        private final byte[] buffer;
        /**
         * Zero means not yet computed, so a string whose hash really is zero recomputes it on each
         * call.
         */
        private transient int hash;

        private ByteStringWithArray(byte[] buffer, int hash) {
            this.buffer = buffer;
            this.hash = hash;
        }

        @Override
        public byte byteAt(int n) {
            return buffer[n];
        }

        @Override
        public int length() {
            return buffer.length;
        }

        /**
         * Slices go through wrapOrCopy with no cache, so short slices are copied inline and longer
         * ones share this buffer.
         */
        @Override
        public ByteString subSequence(int start, int end) {
            if (start < 0 || end < start || end > length())
                throw new IllegalArgumentException();

            return ByteStringFactory.wrapOrCopy(buffer, start, end - start, null);
        }

        @Override
        public Object getContainer() {
            return buffer;
        }

        @Override
        public long getContainerOffset() {
            return BYTE_ARRAY_OFFSET;
        }

        @Override
        public int hashCode() {
            if (hash != 0)
                return hash;

            return hash = super.hashCode();
        }
    }

    /**
     * A view of count bytes starting at offset in a shared array; the factories do not check the
     * range against the array.
     */
    public static final class ByteStringWithArrayAndOffset extends BaseByteString {
        private final byte[] buffer;
        private final int offset, count;
        private transient int hash;

        private ByteStringWithArrayAndOffset(byte[] buffer, int offset, int count, int hash) {
            this.buffer = buffer;
            this.offset = offset;
            this.count = count;
            this.hash = hash;
        }

        @Override
        public byte byteAt(int n) {
            return buffer[offset + n];
        }

        @Override
        public int length() {
            return count;
        }

        @Override
        public ByteString subSequence(int start, int end) {
            if (start < 0 || end < start || end > length())
                throw new IllegalArgumentException();

            return ByteStringFactory.wrapOrCopy(buffer, offset + start, end - start, null);
        }

        @Override
        public Object getContainer() {
            return buffer;
        }

        /**
         * The array base plus the view's start, so base-class reads begin at the first byte of the
         * view.
         */
        @Override
        public long getContainerOffset() {
            return BYTE_ARRAY_OFFSET + offset;
        }

        @Override
        public int hashCode() {
            if (hash != 0)
                return hash;

            return hash = super.hashCode();
        }
    }

    /**
     * Stores up to 83 bytes in the instance's own fields: a length byte at inlineOffset with data
     * right after; the private constructor limits subclasses to this factory.
     */
    public static abstract class InlineByteString extends BaseByteString {
        private InlineByteString() { }

        public abstract InlineDescriptor descriptor();

        @Override
        public final byte byteAt(int n) {
            // Checked as n + 1 because the data sits one byte past the length byte; rejects n
            // below 0 or at or past the length.
            if (n + 1 <= 0 || n + 1 > length())
                throw new IllegalArgumentException();
            return unsafe.getByte(this, inlineOffset + n + 1);
        }

        @Override
        public final int length() {
            // Length comes from the signed header byte, which stays positive because no inline
            // capacity exceeds 84 bytes.
            return unsafe.getByte(this, inlineOffset);
        }

        @Override
        public final ByteString subSequence(int startByte, int endByte) {
            if (startByte < 0 || endByte < startByte || endByte > length())
                throw new IllegalArgumentException();

            int newLength = endByte - startByte;
            // The new length is at most the current one, so the index stays within the table; a
            // null slot means no inline class fits, and the bytes go to a new array instead.
            InlineDescriptor compatibleDescriptor = inlineDescriptors[newLength >>> 2];
            if (compatibleDescriptor == null) {
                byte[] newBuffer = new byte[newLength];
                read(startByte, newBuffer, 0, newLength);
                return ByteStringFactory.wrap(newBuffer, 0, newLength);
            }

            InlineByteString newByteString = ByteStringFactory.newInlineInstance(compatibleDescriptor);
            // Writes the header before the data so the new instance reports the right length; the
            // source offset already skips our own header.
            unsafe.putByte(newByteString, inlineOffset, (byte) newLength);
            TheUnsafe.copyMemory(this,
                    getContainerOffset() + startByte,
                    newByteString,
                    inlineOffset + 1, newLength);
            return newByteString;
        }

        @Override
        public Object getContainer() {
            return this;
        }

        @Override
        public long getContainerOffset() {
            return 1 + inlineOffset;
        }
    }

    /**
     * Each inline subclass exists only for its instance fields, which reserve raw space; the
     * fields are never read by name, and InlineDescriptor measures where the JVM placed them,
     * allowing int and long fields only.
     */
    @SuppressWarnings("unused")
    public static final class ByteStringWith4Bytes extends InlineByteString {
        /**
         * Built once per class; instances return this shared object so the static initializer can
         * find the class's layout from any instance.
         */
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith4Bytes.class);
        private int pad;
        private ByteStringWith4Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith8Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith8Bytes.class);

        private long l0;

        private ByteStringWith8Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    /**
     * Sizes that are odd multiples of four pair an int with longs, giving four more bytes of room
     * than the longs alone when the fields sit next to each other.
     */
    @SuppressWarnings("unused")
    public static final class ByteStringWith12Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith12Bytes.class);
        private int pad;

        private long l0;

        private ByteStringWith12Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith16Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith16Bytes.class);

        private long l0;
        private long l1;

        private ByteStringWith16Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith20Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith20Bytes.class);
        private int pad;

        private long l0;
        private long l1;

        private ByteStringWith20Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith24Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith24Bytes.class);

        private long l0;
        private long l1;
        private long l2;

        private ByteStringWith24Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith28Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith28Bytes.class);
        private int pad;

        private long l0;
        private long l1;
        private long l2;

        private ByteStringWith28Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith32Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith32Bytes.class);

        private long l0;
        private long l1;
        private long l2;
        private long l3;

        private ByteStringWith32Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith36Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith36Bytes.class);
        private int pad;

        private long l0;
        private long l1;
        private long l2;
        private long l3;

        private ByteStringWith36Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith40Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith40Bytes.class);

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;

        private ByteStringWith40Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith44Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith44Bytes.class);
        private int pad;

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;

        private ByteStringWith44Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith48Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith48Bytes.class);

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;

        private ByteStringWith48Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith52Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith52Bytes.class);
        private int pad;

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;

        private ByteStringWith52Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith56Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith56Bytes.class);

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;
        private long l6;

        private ByteStringWith56Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith60Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith60Bytes.class);
        private int pad;

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;
        private long l6;

        private ByteStringWith60Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith64Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith64Bytes.class);

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;
        private long l6;
        private long l7;

        private ByteStringWith64Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith68Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith68Bytes.class);
        private int pad;

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;
        private long l6;
        private long l7;

        private ByteStringWith68Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith72Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith72Bytes.class);

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;
        private long l6;
        private long l7;
        private long l8;

        private ByteStringWith72Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith76Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith76Bytes.class);
        private int pad;

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;
        private long l6;
        private long l7;
        private long l8;

        private ByteStringWith76Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    @SuppressWarnings("unused")
    public static final class ByteStringWith80Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith80Bytes.class);

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;
        private long l6;
        private long l7;
        private long l8;
        private long l9;

        private ByteStringWith80Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    /**
     * Largest inline class; its name gives descriptorIndex 20, the last slot allowed by
     * MAX_DESCRIPTORS.
     */
    @SuppressWarnings("unused")
    public static final class ByteStringWith84Bytes extends InlineByteString {
        private static InlineDescriptor descriptor = new InlineDescriptor(ByteStringWith84Bytes.class);
        private int pad;

        private long l0;
        private long l1;
        private long l2;
        private long l3;
        private long l4;
        private long l5;
        private long l6;
        private long l7;
        private long l8;
        private long l9;

        private ByteStringWith84Bytes() { }

        @Override
        public InlineDescriptor descriptor() {
            return descriptor;
        }
    }

    /**
     * Layout of one inline class: start and width of its longest run of adjacent field bytes, end
     * of its fields rounded up to eight, and a table index taken from its name.
     */
    public static class InlineDescriptor {
        int offset, capacity, totalSize, descriptorIndex;

        /**
         * Marks every byte covered by an instance field in a bit set indexed by raw field offset,
         * then reads off the longest contiguous run.
         */
        private InlineDescriptor(Class<? extends InlineByteString> klass) {
            BitSet bitSet = new BitSet();
            for (Field declaredField : klass.getDeclaredFields()) {
                if ((declaredField.getModifiers() & Modifier.STATIC) == 0) {
                    int width;
                    if (declaredField.getType() == long.class)
                        width = Long.BYTES;
                    else if (declaredField.getType() == int.class)
                        width = Integer.BYTES;
                    else
                        throw new RuntimeException("there shouldn't be any non-int non-long fields: " + declaredField.getName());

                    int fieldOffset = (int) unsafe.objectFieldOffset(declaredField);
                    bitSet.set(fieldOffset, fieldOffset + width);
                }
            }

            int i = 0, maxCapacity = 0, offset = 0;
            // Walks runs of set bits and keeps the first longest one: an int at offset 12 and a
            // long at 16 form one run from 12 to 23, giving offset 12 and capacity 12.
            for(int nextSetBit; (nextSetBit = bitSet.nextSetBit(i)) != -1; i = bitSet.nextClearBit(nextSetBit)) {
                int width = bitSet.nextClearBit(nextSetBit) - nextSetBit;
                if (width > maxCapacity) {
                    maxCapacity = width;
                    offset = nextSetBit;
                }
            }
            this.offset = offset;
            this.capacity = maxCapacity;
            // Highest field byte plus one, rounded up to a multiple of eight; the run above ends
            // at 24, giving totalSize 24.
            this.totalSize = bitSet.length()  + (1 << 3) - 1 & -8;

            String klassName = klass.getSimpleName();
            if (klassName.endsWith("Bytes")) {
                klassName = klassName.substring(0, klassName.length() - "Bytes".length());
            } else {
                throw new IllegalArgumentException("unexpected naming");
            }

            // Walks back over the trailing digits of the name with the "Bytes" suffix removed, so
            // "ByteStringWith12" gives 12, and 12 >> 2 - 1 gives index 2, the value
            // newInlineInstance maps back to this class.
            int numIndex = klassName.length() - 1;
            for (; Character.isDigit(klassName.charAt(numIndex - 1)); numIndex--) { }
            int integerValue = Integer.parseInt(klassName.substring(numIndex, klassName.length()));
            this.descriptorIndex = (integerValue >> 2) - 1;
        }
    }

    /**
     * Always copies, so the result never shares srcArray.
     */
    public static ByteString copy(byte[] srcArray, ByteStringCache cache) {
        return copy(srcArray, 0, srcArray.length, cache);
    }

    /**
     * Shares srcArray without copying.
     */
    public static ByteString wrap(byte[] srcArray) {
        return wrap(srcArray, 0, srcArray.length);
    }

    public static ByteString wrapOrCopy(byte[] srcArray, ByteStringCache cache) {
        return wrapOrCopy(srcArray, 0, srcArray.length, cache);
    }

    /**
     * Copies into an inline instance when a class fits length, checking the index against the
     * table size first; otherwise it copies into a new exact-size array, so the result never
     * aliases srcArray.
     */
    public static ByteString copy(byte[] srcArray, int offset, int length, ByteStringCache cache) {
        int index = length >>> 2;
        if (index < MAX_DESCRIPTORS && inlineDescriptors[index] != null)
            return internalCopy(srcArray, offset, length, index, cache);

        byte[] newArr = new byte[length];
        TheUnsafe.copyMemory(
                srcArray, BYTE_ARRAY_OFFSET + offset,
                newArr, BYTE_ARRAY_OFFSET,
                length);
        return new ByteStringWithArray(newArr, /* hash */ 0);
    }

    /**
     * A whole-array request uses the plain array form and any other range uses the offset form;
     * both keep a reference to srcArray.
     */
    public static ByteString wrap(byte[] srcArray, int offset, int length) {
        if (offset == 0 && length == srcArray.length) {
            return new ByteStringWithArray(srcArray, /* hash */ 0);
        } else {
            return new ByteStringWithArrayAndOffset(srcArray, offset, length, /* hash */ 0);
        }
    }

    /**
     * Copies only short inputs, under 12 bytes for a whole array and under 20 for a slice, and
     * wraps the rest; the length test runs first, so the table index stays at 4 or less before the
     * array read.
     */
    public static ByteString wrapOrCopy(byte[] srcArray, int offset, int length, ByteStringCache cache) {
        int index = length >>> 2;

        if (offset == 0 && length == srcArray.length) {
            if (length < 12 && inlineDescriptors[index] != null)
                return internalCopy(srcArray, offset, length, index, cache);
            else
                return new ByteStringWithArray(srcArray, /* hash */ 0);
        } else {
            if (length < 20 && inlineDescriptors[index] != null)
                return internalCopy(srcArray, offset, length, index, cache);
            else
                return new ByteStringWithArrayAndOffset(srcArray, offset, length, /* hash */ 0);
        }
    }

    /**
     * Reads the cache only when one is given and the length is within its limit; cacheLoad stays
     * -1 otherwise, so the cache is neither read nor written.
     */
    private static ByteString internalCopy(byte[] srcArray, int offset, int length, int index, ByteStringCache cache) {
        // try to use an existing instance from the cache
        int cacheLoad = -1;
        if (cache != null && length <= cache.maxCacheableLength) {
            int hash = (int) Murmur3F.hash(srcArray, BYTE_ARRAY_OFFSET + offset, length);
            // Masks the hash with the cache length minus one (subtraction binds tighter than &),
            // which picks a slot directly when that length is a power of two.
            cacheLoad = cache.cache.length - 1 & hash;
            ByteString candidate = cache.cache[cacheLoad];
            // A hit returns the shared cached instance, so equal inputs can give the very same
            // object.
            if (candidate != null && ((BaseByteString) candidate).equals(srcArray, BYTE_ARRAY_OFFSET + offset, length))
                return candidate;
        }

        // no one home, make a new inline instance
        InlineByteString inlineByteString = newInlineInstance(inlineDescriptors[index]);
        // The length byte must be written at the shared header offset, because every inline
        // accessor reads length from there.
        unsafe.putByte(inlineByteString, inlineOffset, (byte) length);
        TheUnsafe.copyMemory(srcArray, BYTE_ARRAY_OFFSET + offset, inlineByteString, inlineOffset + 1, length);

        // populate the cache
        if (cacheLoad != -1) {
            // The slot is direct-mapped: a new instance replaces whatever was stored there, even a
            // different string.
            cache.cache[cacheLoad] = inlineByteString;
        }
        return inlineByteString;
    }

    /**
     * Turns a descriptor index back into its class; the cases must stay in step with the index
     * each class's name produces in InlineDescriptor.
     */
    private static InlineByteString newInlineInstance(InlineDescriptor compatibleDescriptor) {
        switch (compatibleDescriptor.descriptorIndex) {
            case 0: return new ByteStringWith4Bytes();
            case 1: return new ByteStringWith8Bytes();
            case 2: return new ByteStringWith12Bytes();
            case 3: return new ByteStringWith16Bytes();
            case 4: return new ByteStringWith20Bytes();
            case 5: return new ByteStringWith24Bytes();
            case 6: return new ByteStringWith28Bytes();
            case 7: return new ByteStringWith32Bytes();
            case 8: return new ByteStringWith36Bytes();
            case 9: return new ByteStringWith40Bytes();
            case 10: return new ByteStringWith44Bytes();
            case 11: return new ByteStringWith48Bytes();
            case 12: return new ByteStringWith52Bytes();
            case 13: return new ByteStringWith56Bytes();
            case 14: return new ByteStringWith60Bytes();
            case 15: return new ByteStringWith64Bytes();
            case 16: return new ByteStringWith68Bytes();
            case 17: return new ByteStringWith72Bytes();
            case 18: return new ByteStringWith76Bytes();
            case 19: return new ByteStringWith80Bytes();
            case 20: return new ByteStringWith84Bytes();
            default: throw new RuntimeException("somehow we have a descriptor for an unknown index");
        }
    }
}
