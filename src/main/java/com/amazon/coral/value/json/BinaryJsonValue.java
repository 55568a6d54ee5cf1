/*
 * Holds one buffer in a tagged binary layout and replays it as visitor events. Each record is one
 * tag byte followed by that tag's payload. accept reads records in order and tracks how deep the
 * open begin markers go, stopping once the first top-level value is closed. When a visitor returns
 * false from a begin callback, the records of that subtree are still read but their events are not
 * passed on. getValue runs a PathExtractionValueVisitor through accept to pull out a sub-value.
 */
package com.amazon.coral.value.json;

import com.amazon.coral.value.PathExtractionValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * A wrapper type for a byte array representing JSON that has been converted to the binary
 * format supported by <code>BinaryJsonValueAdapter</code> and <code>BinaryJsonValueVisitor</code>.
 * This converted form is significantly smaller than the verbose JSON string, leading to less
 * data usage in transit and on disk if, say, the data is persisted. This type should be used
 * when the entire binary contents does need to be persisted or exchanged with other services.
 */

public class BinaryJsonValue implements Value {

    /**
     * Tag values for each record kind; BinaryJsonValueVisitor writes the same numbers, so a change
     * here must be matched there.
     */
    private final byte COMPLEX_BEGIN = 0;
    private final byte COMPLEX_ELEMENT_BEGIN = 1;
    private final byte COMPLEX_ELEMENT_END = 2;
    private final byte COMPLEX_END = 3;
    private final byte LIST_BEGIN = 4;
    private final byte LIST_ELEMENT_BEGIN = 5;
    private final byte LIST_ELEMENT_END = 6;
    private final byte LIST_END = 7;
    private final byte NULL = 8;
    private final byte STRING = 9;
    private final byte DOUBLE = 10;
    private final byte BOOLEAN = 11;
    private final byte SHORT = 12;
    private final byte INTEGER = 13;
    private final byte LONG = 14;
    private final byte BYTE = 15;
    private final byte BYTE_ARRAY = 16;
    private final byte DATE = 17;
    private final byte CHAR = 18;
    private final byte FLOAT = 19;
    private final byte BIG_DECIMAL = 20;
    private final byte BIG_INTEGER = 21;
    private final byte LONG_STRING = 22;

    /**
     * Held without copying; getBytes hands out this same array.
     */
    private final byte[] buf;

    /**
     * Creates a new instance by taking on ownership of the provided byte array. The
     * buffer contains JSON that has been converted to the binary format
     * supported by <code>BinaryJsonValueVisitor</code> or <code>BinaryJsonValueAdapter</code>.
     * No data conversion is performed.
     *
     * @param buf a non-null byte array
     */
    public BinaryJsonValue(final byte[] buf) {
        // Rejected here so that a null buffer fails at construction rather than on the first
        // accept.
        if (buf == null) {
            throw new IllegalArgumentException();
        }

        this.buf = buf;
    }

    @Override
    public void accept(final ValueVisitor visitor) {
        try {
            // A fresh stream starts at offset 0 on each call, so accept can be called repeatedly
            // on the same instance.
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buf));

            byte[] bytes;
            String str;

            // Count of begin markers still open; the loop ends when it returns to 0, so a lone
            // scalar record is read in one pass and any bytes after the first complete top-level
            // value are ignored.
            int numNestedComplexes = 0;
            boolean shouldVisit = true;
            // Counts begin markers opened since suppression started, so that events resume exactly
            // when the suppressed subtree closes.
            int progressiveComplexDepthOnSkipStart = 0;

            do {
                byte b = dis.readByte();

                // Depth is lowered before the switch, so the end marker that closes a suppressed
                // subtree is already delivered. For example, if onComplexElementBegin("a") returns
                // false, the skip count becomes 1. Value records inside "a" are read without
                // events. At COMPLEX_ELEMENT_END the count drops to 0, visiting resumes, and
                // onComplexElementEnd("a") is still called.
                if (b == COMPLEX_ELEMENT_END || b == COMPLEX_END || b == LIST_ELEMENT_END || b == LIST_END) {
                    numNestedComplexes--;
                    if (!shouldVisit) {
                        progressiveComplexDepthOnSkipStart--;
                    }
                }

                if (progressiveComplexDepthOnSkipStart == 0) {
                    // skipped all non-complex elements, so safe to resume emitting.
                    shouldVisit = true;
                }

                switch (b) {
                    case COMPLEX_BEGIN:
                        if (shouldVisit) {
                            // The visitor's answer decides whether events for this object's
                            // contents are passed on.
                            shouldVisit = visitor.onComplexBegin();
                        }
                        break;
                    case COMPLEX_ELEMENT_BEGIN:
                        // Payloads are read even while suppressed; otherwise the next readByte
                        // would land inside the payload instead of on a tag.
                        str = dis.readUTF();
                        if (shouldVisit) {
                            shouldVisit = visitor.onComplexElementBegin(str);
                        }
                        break;
                    case COMPLEX_ELEMENT_END:
                        // The end marker repeats the key, which must be consumed to stay aligned.
                        str = dis.readUTF();
                        if (shouldVisit) {
                            visitor.onComplexElementEnd(str);
                        }
                        break;
                    case COMPLEX_END:
                        if (shouldVisit) {
                            visitor.onComplexEnd();
                        }
                        break;
                    case LIST_BEGIN:
                        if (shouldVisit) {
                            shouldVisit = visitor.onListBegin();
                        }
                        break;
                    case LIST_ELEMENT_BEGIN:
                        if (shouldVisit) {
                            shouldVisit = visitor.onListElementBegin();
                        }
                        break;
                    case LIST_ELEMENT_END:
                        if (shouldVisit) {
                            visitor.onListElementEnd();
                        }
                        break;
                    case LIST_END:
                        if (shouldVisit) {
                            visitor.onListEnd();
                        }
                        break;
                    case NULL:
                        if (shouldVisit) {
                            visitor.onElement(null);
                        }
                        break;
                    case STRING:
                        // STRING uses readUTF: a 2-byte length followed by modified UTF-8, so it
                        // holds at most 65535 encoded bytes.
                        str = dis.readUTF();
                        if (shouldVisit) {
                            visitor.onElement(str);
                        }
                        break;
                    case LONG_STRING:
                        // LONG_STRING instead carries a 4-byte length and standard UTF-8, for
                        // strings the writer found too long for the 2-byte form.
                        bytes = readLengthPrefixedBytes(dis);

                        str = new String(bytes, "UTF-8");
                        if (shouldVisit) {
                            visitor.onElement(str);
                        }
                        break;
                    case DOUBLE:
                        // Fixed-width big-endian payloads as defined by DataInputStream: double 8
                        // bytes, boolean 1, short 2, int 4, long 8, char 2, float 4.
                        final double d = dis.readDouble();
                        if (shouldVisit) {
                            visitor.onElement(d);
                        }
                        break;
                    case BOOLEAN:
                        final boolean bl = dis.readBoolean();
                        if (shouldVisit) {
                            visitor.onElement(bl);
                        }
                        break;
                    case SHORT:
                        final short s = dis.readShort();
                        if (shouldVisit) {
                            visitor.onElement(s);
                        }
                        break;
                    case INTEGER:
                        final int i = dis.readInt();
                        if (shouldVisit) {
                            visitor.onElement(i);
                        }
                        break;
                    case LONG:
                        final long l = dis.readLong();
                        if (shouldVisit) {
                            visitor.onElement(l);
                        }
                        break;
                    case BYTE:
                        final byte bt = dis.readByte();
                        if (shouldVisit) {
                            visitor.onElement(bt);
                        }
                        break;
                    case BYTE_ARRAY:
                        bytes = readLengthPrefixedBytes(dis);

                        if (shouldVisit) {
                            // The wrapped buffer is backed by the freshly read array, so a visitor
                            // cannot reach into buf through it.
                            visitor.onElement(ByteBuffer.wrap(bytes));
                        }
                        break;
                    case DATE:
                        final long date = dis.readLong();
                        if (shouldVisit) {
                            // The payload is milliseconds since the epoch, as given by
                            // Date.getTime on the writing side.
                            visitor.onElement(new Date(date));
                        }
                        break;
                    case CHAR:
                        final char c = dis.readChar();
                        if (shouldVisit) {
                            visitor.onElement(c);
                        }
                        break;
                    case FLOAT:
                        final float f = dis.readFloat();
                        if (shouldVisit) {
                            visitor.onElement(f);
                        }
                        break;
                    case BIG_DECIMAL:
                        // The scale is read before the unscaled digits. For example, 12.5 is
                        // stored as scale 1 followed by length 1 and the byte 0x7D, which is 125.
                        final int scale = dis.readInt();
                        bytes = readLengthPrefixedBytes(dis);

                        final BigDecimal bd = new BigDecimal(new BigInteger(bytes), scale);
                        if (shouldVisit) {
                            visitor.onElement(bd);
                        }
                        break;
                    case BIG_INTEGER:
                        bytes = readLengthPrefixedBytes(dis);

                        // The payload is the big-endian two's-complement form produced by
                        // BigInteger.toByteArray.
                        final BigInteger bi = new BigInteger(bytes);
                        if (shouldVisit) {
                            visitor.onElement(bi);
                        }
                        break;
                    default:
                        // An unknown tag ends parsing, because its payload size cannot be known.
                        throw new ValueFormatException("Unexpected byte: " + b);
                }

                // Depth grows only after the begin event has been handled, so that its matching end lowers it again.
                if (b == COMPLEX_BEGIN || b == COMPLEX_ELEMENT_BEGIN || b == LIST_BEGIN || b == LIST_ELEMENT_BEGIN) {
                    // Counts only the four begin kinds, which pair one-to-one with the four end
                    // kinds counted down above.
                    numNestedComplexes++;
                    if (!shouldVisit) {
                        progressiveComplexDepthOnSkipStart++;
                    }
                }
            } while (numNestedComplexes > 0);
        } catch (EOFException e) {
            // Raised when the buffer ends inside a payload or before every open begin marker has
            // been closed.
            throw new ValueFormatException(e);
        } catch (IOException e) {
            throw new ValueFormatException(e);
        }
    }

    /**
     * Returns the binary JSON representation that is stored in this object. This method
     * provides access to the internal buffer without creating a defensive copy.
     * Therefore, callers should be careful to not modify the buffer.
     *
     * @return the binary JSON that represents this object
     */
    @Override
    public byte[] getBytes() {
        // Callers share this array, so a change to it changes what later accept calls replay.
        return buf;
    }

    /**
     * Reads a 4-byte signed length and then exactly that many bytes. The length is checked against
     * the bytes left in the in-memory stream before the array is allocated, so a corrupt length is
     * rejected rather than allocated. For example, a length of 10 with 4 bytes remaining throws
     * ValueFormatException.
     */
    private static byte[] readLengthPrefixedBytes(final DataInputStream dis) throws IOException {
        final int length = dis.readInt();
        if (length < 0 || length > dis.available()) {
            throw new ValueFormatException("Invalid length: " + length);
        }
        final byte[] bytes = new byte[length];
        dis.readFully(bytes);
        return bytes;
    }

    @Override
    public Value getValue(final CharSequence... path) {
        PathExtractionValueVisitor v = new PathExtractionValueVisitor(path);
        // Runs a full replay of the buffer, so extraction costs a pass over the encoded data.
        accept(v);

        return v.getExtractedValue();
    }
}
