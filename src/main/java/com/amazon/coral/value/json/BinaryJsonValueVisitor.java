package com.amazon.coral.value.json;

import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.json.numbers.WrappedNumber;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * A ValueVisitor implementation that creates a byte-array representation of JSON data. The binary format
 * contains very close to the JSON data but contains it in a compact way and is thus suitable for persisting
 * JSON data or transferring it across various services.
 */

public class BinaryJsonValueVisitor implements ValueVisitor {

    /**
     * Must match the tag numbers in BinaryJsonValue exactly, since those are what the reader
     * switches on.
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
     * The largest encoded length that DataOutputStream.writeUTF accepts.
     */
    private final int stringLimit = 65535;

    private final DataOutputStream out;

    /**
     * Creates a new visitor from the provided stream. A byte-array representation of
     * JSON will be written to the stream as it is visited. Callers can be notified
     * of this byte array by using this visitor through an instance of
     * ByteArrayOutputStream. The byte array serves as a compact representation of
     * the JSON that is described by visitor events and is suitable for persisting
     * or transferring across a network.
     *
     * @param out a non-null output stream
     */
    public BinaryJsonValueVisitor(final OutputStream out) {
        if (out == null) {
            throw new IllegalArgumentException();
        }

        // Writes go straight through to the given stream in big-endian order; nothing here flushes
        // or closes it.
        this.out = new DataOutputStream(out);
    }

    @Override
    public boolean onComplexBegin() {
        // Any failure, including a stream error, is rethrown as ValueFormatException.
        try {
            out.writeByte(COMPLEX_BEGIN);
            return true;
        } catch (Throwable e) {
            throw new ValueFormatException(e);
        }
    }

    @Override
    public boolean onComplexElementBegin(final CharSequence key) {
        try {
            out.writeByte(COMPLEX_ELEMENT_BEGIN);
            // A null key fails here. A key longer than 65535 encoded bytes makes writeUTF throw.
            // Both end as ValueFormatException.
            out.writeUTF(key.toString());
            return true;
        } catch (Throwable e) {
            throw new ValueFormatException(e);
        }
    }

    @Override
    public void onComplexElementEnd(final CharSequence key) {
        try {
            out.writeByte(COMPLEX_ELEMENT_END);
            out.writeUTF(key.toString());
        } catch (Throwable e) {
            throw new ValueFormatException(e);
        }
    }

    @Override
    public void onComplexEnd() {
        try {
            out.writeByte(COMPLEX_END);
        } catch (Throwable e) {
            throw new ValueFormatException(e);
        }
    }

    /**
     * Writes one tag byte followed by the payload the reader expects for that tag.
     */
    @Override
    public void onElement(final Object o) {
        try {
            if (o == null) {
                out.writeByte(NULL);
            } else if (o instanceof Short) {
                out.writeByte(SHORT);
                out.writeShort(((Short)o).shortValue());
            } else if (o instanceof Integer) {
                out.writeByte(INTEGER);
                out.writeInt((Integer)o);
            } else if (o instanceof Long) {
                out.writeByte(LONG);
                out.writeLong((Long)o);
            } else if (o instanceof Double) {
                out.writeByte(DOUBLE);
                out.writeDouble((Double)o);
            } else if (o instanceof BigDecimal) {
                out.writeByte(BIG_DECIMAL);

                BigDecimal val = (BigDecimal)o;
                // Scale goes first, then the length-prefixed unscaled value. For example, 12.34
                // becomes scale 2, length 2, bytes 0x04 0xD2.
                out.writeInt(val.scale());

                byte[] bytes = val.unscaledValue().toByteArray();
                out.writeInt(bytes.length);
                out.write(bytes);
            } else if (o instanceof BigInteger) {
                out.writeByte(BIG_INTEGER);

                // Two's-complement form keeps a sign bit, so 255 needs two bytes: 0x00 0xFF.
                byte[] bytes = ((BigInteger)o).toByteArray();
                out.writeInt(bytes.length);
                out.write(bytes);
            } else if (o instanceof Boolean) {
                out.writeByte(BOOLEAN);
                out.writeBoolean((Boolean)o);
            } else if (o instanceof CharSequence) {
                CharSequence seq = (CharSequence)o;
                // a character takes up to 3 bytes in modified UTF-8, so long strings may not fit DataOutputStream's 65535-byte limit

                if (seq.length() > stringLimit) {
                    out.writeByte(LONG_STRING);
                    // LONG_STRING carries standard UTF-8 with a four-byte length, which is how the
                    // reader decodes it.
                    byte[] bytes = seq.toString().getBytes("UTF-8");
                    out.writeInt(bytes.length);
                    out.write(bytes);
                } else {
                    // can always write out as string if worst-case byte length is below the limit; otherwise
                    // the encoded length has to be counted to know whether it fits into a normal string

                    if (seq.length() * 3 <= stringLimit) {
                        out.writeByte(STRING);
                        out.writeUTF(seq.toString());
                    } else {
                        // Counts the modified UTF-8 size the way writeUTF does. U+0000 takes two
                        // bytes, and each surrogate half counts as three bytes on its own. For
                        // example, 30000 'é' chars come to 60000 bytes and stay STRING, while
                        // 30000 CJK chars come to 90000 and become LONG_STRING.
                        int length = 0;
                        int strLen = seq.length();
                        for (int i = 0; i < strLen; i++) {
                            char c = seq.charAt(i);
                            if ((c >= 0x0001) && (c <= 0x007F)) {
                                length++;
                            } else if (c > 0x07FF) {
                                length += 3;
                            } else {
                                length += 2;
                            }
                        }
                        if (length <= stringLimit) {
                            out.writeByte(STRING);
                            out.writeUTF(seq.toString());
                        } else {
                            out.writeByte(LONG_STRING);
                            byte[] bytes = seq.toString().getBytes("UTF-8");
                            out.writeInt(bytes.length);
                            out.write(bytes);
                        }
                    }
                }
            } else if (o instanceof Byte) {
                out.writeByte(BYTE);
                out.writeByte((Byte)o);
            } else if (o instanceof ByteBuffer) {
                out.writeByte(BYTE_ARRAY);
                ByteBuffer buf = (ByteBuffer)o;
                // Only the bytes between position and limit are written, and the buffer's position
                // is left unchanged. array() throws for a buffer without an accessible backing
                // array, which ends as ValueFormatException.
                out.writeInt(buf.remaining());
                out.write(buf.array(), buf.arrayOffset() + buf.position(), buf.remaining());
            } else if (o instanceof Date) {
                out.writeByte(DATE);
                out.writeLong(((Date)o).getTime());
            } else if (o instanceof Character) {
                out.writeByte(CHAR);
                // Written as one two-byte UTF-16 unit.
                out.writeChar(((Character)o).charValue());
            } else if (o instanceof Float) {
                out.writeByte(FLOAT);
                out.writeFloat(((Float)o).floatValue());
            } else if (o instanceof WrappedNumber) {
                // Encodes the inner number in its place; no tag for the wrapper itself is written.
                onElement(((WrappedNumber)o).getInnerNumber());
            }
        } catch (Throwable e) {
            throw new ValueFormatException(e);
        }
    }

    @Override
    public boolean onListBegin() {
        try {
            out.writeByte(LIST_BEGIN);
            return true;
        } catch (Throwable e) {
            throw new ValueFormatException(e);
        }
    }

    @Override
    public boolean onListElementBegin() {
        try {
            out.writeByte(LIST_ELEMENT_BEGIN);
            return true;
        } catch (Throwable e) {
            throw new ValueFormatException(e);
        }
    }

    @Override
    public void onListElementEnd() {
        try {
            out.writeByte(LIST_ELEMENT_END);
        } catch (Throwable e) {
            throw new ValueFormatException(e);
        }
    }

    @Override
    public void onListEnd() {
        try {
            out.writeByte(LIST_END);
        } catch (Throwable e) {
            throw new ValueFormatException(e);
        }
    }
}
