/*
 * Encodes and decodes a tagged binary value stream. Each entry is one byte holding a Token
 * ordinal, followed by whatever payload that token's writeObject writes and readObject reads back.
 * Writers call writeElement, which picks a token from the value's runtime class through tokenFor,
 * or call write(out) for structural markers that carry no payload. Readers call acceptAll, which
 * reads tag bytes through next until end of input and lets each token's accept call the matching
 * ValueVisitor callback. Because tags are ordinals, reordering or inserting constants changes the
 * byte format, and streams written before the change would then decode wrongly.
 */
package com.amazon.coral.value.cache;

import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Token is an enum of tokens and constants used for
 * reading and writing value streams
 */
enum Token {
    /**
     * Returned by next at end of input, which ends the acceptAll loop; tag byte 0 also decodes to
     * EOF, so a stream containing a 0 tag stops being read there.
     */
    EOF(),
    /**
     * This and the other structural markers up to LIST_ELEMENT_END have no payload; accept reads
     * nothing and only calls the visitor.
     */
    LIST_BEGIN() {
        @Override
        public void accept(DataInputStream in, ValueVisitor visitor) {
            visitor.onListBegin();
        }
    },
    LIST_END() {
        @Override
        public void accept(DataInputStream in, ValueVisitor visitor) {
            visitor.onListEnd();
        }
    },
    COMPLEX_BEGIN() {
        @Override
        public void accept(DataInputStream in, ValueVisitor visitor) {
            visitor.onComplexBegin();
        }
    },
    COMPLEX_END() {
        @Override
        public void accept(DataInputStream in, ValueVisitor visitor) {
            visitor.onComplexEnd();
        }
    },
    LIST_ELEMENT_BEGIN() {
        @Override
        public void accept(DataInputStream in, ValueVisitor visitor) {
            visitor.onListElementBegin();
        }
    },
    LIST_ELEMENT_END() {
        @Override
        public void accept(DataInputStream in, ValueVisitor visitor) {
            visitor.onListElementEnd();
        }
    },
    /**
     * The payload is the element name in modified UTF-8 via writeUTF, capped at 65535 encoded
     * bytes; when the value is not a CharSequence, write(out, object) has already written the tag
     * byte before this throws.
     */
    COMPLEX_ELEMENT_BEGIN() {
        @Override
        public void accept(DataInputStream in, ValueVisitor visitor) {
            try {
                // readUTF reads the two-byte length and then the name; any IOException, including
                // truncated input, surfaces as the unchecked ValueFormatException.
                visitor.onComplexElementBegin(in.readUTF());
            } catch (IOException e) {
                throw new ValueFormatException(e);
            }
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {

            if (!(value instanceof CharSequence)) {
                throw new IllegalArgumentException();
            }

            out.writeUTF(value.toString());
        }

    },
    /**
     * Mirrors COMPLEX_ELEMENT_BEGIN, so the name is written again and the visitor receives it on
     * the end event too.
     */
    COMPLEX_ELEMENT_END() {
        @Override
        public void accept(DataInputStream in, ValueVisitor visitor) {
            try {
                visitor.onComplexElementEnd(in.readUTF());
            } catch (IOException e) {
                throw new ValueFormatException(e);
            }
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {

            if (!(value instanceof CharSequence)) {
                throw new IllegalArgumentException();
            }

            out.writeUTF(value.toString());
        }

    },
    /**
     * tokenFor maps a null value here, so a null element is just the tag byte; writeObject only
     * checks that the value really is null.
     */
    NULL() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return null;
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {

            if (value != null) {
                throw new IllegalArgumentException();
            }

        }

    },
    /**
     * BOOL through BYTE write fixed-width big-endian payloads (1 byte for boolean and byte, 2 for
     * char and short, 4 for int and float, 8 for long and double); the casts throw
     * ClassCastException for a value of another type.
     */
    BOOL() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return in.readBoolean();
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            out.writeBoolean((Boolean) value);
        }

    },
    /**
     * Accepts any CharSequence, but writeUTF limits it to 65535 encoded bytes, which is why
     * tokenFor routes values through bigStringHack to switch long ones to BIG_STRING.
     */
    STRING() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return in.readUTF();
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            out.writeUTF(((CharSequence) value).toString());
        }

    },
    CHAR() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return in.readChar();
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            out.writeChar((Character) value);
        }

    },
    DOUBLE() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return in.readDouble();
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            out.writeDouble((Double) value);
        }

    },
    FLOAT() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return in.readFloat();
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            out.writeFloat((Float) value);
        }

    },
    LONG() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return in.readLong();
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            out.writeLong((Long) value);
        }

    },
    INT() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return in.readInt();
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            out.writeInt((Integer) value);
        }

    },
    SHORT() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return in.readShort();
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            out.writeShort((Short) value);
        }

    },
    BYTE() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return in.readByte();
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            out.writeByte((Byte) value);
        }

    },
    /**
     * Payload is an int length and then the raw bytes, so {1, 2, 3} becomes 00 00 00 03 01 02 03
     * after the tag; readFully throws EOFException if fewer bytes remain.
     */
    BYTE_ARRAY() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            byte[] value = new byte[in.readInt()];
            in.readFully(value);
            return value;
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            byte[] bytes = (byte[]) value;
            out.writeInt(bytes.length);
            out.write(bytes);
        }

    },
    /**
     * duplicate gives an independent position, so the caller's buffer is not advanced; only the
     * bytes between position and limit are written, and the read side returns a wrapped buffer
     * starting at position 0.
     */
    BYTE_BUFFER() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            byte[] value = new byte[in.readInt()];
            in.readFully(value);
            return ByteBuffer.wrap(value);
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            ByteBuffer buffer = ((ByteBuffer) value).duplicate();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            out.writeInt(bytes.length);
            out.write(bytes);
        }

    },
    /**
     * CLASS, BIG_DECIMAL, BIG_INTEGER, GREGORIAN_CALENDAR, DATE and NUMBER all carry a Java
     * serialization payload, and reading it goes through the class filter in readSerializable.
     */
    CLASS() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return readSerializable(in);
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            writeSerializable(out, value);
        }

    },
    BIG_DECIMAL() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return readSerializable(in);
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            writeSerializable(out, value);
        }

    },
    BIG_INTEGER() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return readSerializable(in);
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            writeSerializable(out, value);
        }

    },
    GREGORIAN_CALENDAR() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return readSerializable(in);
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            writeSerializable(out, value);
        }

    },
    DATE() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return readSerializable(in);
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            writeSerializable(out, value);
        }

    },
    /**
     * Uses an int byte-length prefix and standard UTF-8 instead of writeUTF, so it has no
     * 65535-byte cap; "héllo" encodes as 6 bytes because é takes 2.
     */
    BIG_STRING() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            byte[] value = new byte[in.readInt()];
            in.readFully(value);
            return new String(value, Charset.forName("UTF-8"));
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            byte[] bytes = value.toString().getBytes(Charset.forName("UTF-8"));
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    },
    /**
     * Fallback chosen by tokenFor for Number subclasses with no map entry, such as AtomicLong;
     * isDeserializable accepts any Number subclass on the read side.
     */
    NUMBER() {
        @Override
        public Object readObject(DataInputStream in) throws IOException {
            return readSerializable(in);
        }

        @Override
        public void writeObject(DataOutputStream out, Object value) throws IOException {
            writeSerializable(out, value);
        }
    };

    /**
     * getEnumConstants returns constants in declaration order, so tokenIndex[i] is the token with
     * ordinal i, which next relies on to turn a tag byte back into a token.
     */
    private static final Token[] tokenIndex = Token.class.getEnumConstants();

    /**
     * Writes only the tag; used for structural tokens, since a value token written this way would
     * have no payload after it.
     */
    public void write(DataOutputStream out) {
        try {
            out.writeByte(ordinal());
        } catch (IOException e) {
            throw new ValueFormatException(e);
        }
    }

    /**
     * Tag first, then payload, so a reader can dispatch on the tag before reading the value.
     */
    public void write(DataOutputStream out, Object object) {
        try {
            out.writeByte(ordinal());
            writeObject(out, object);
        } catch (IOException e) {
            throw new ValueFormatException(e);
        }
    }

    /**
     * Loops until next reports EOF, which only happens when the stream ends exactly at a tag
     * boundary; a payload cut short fails inside accept with ValueFormatException. The caller's
     * stream is not closed here.
     */
    public static void acceptAll(InputStream in, ValueVisitor visitor) {
        if (in == null) {
            throw new IllegalArgumentException();
        }
        if (visitor == null) {
            throw new IllegalArgumentException();
        }
        DataInputStream din = new DataInputStream(in);
        for (Token token = Token.next(din); token != EOF; token = next(din)) {
            token.accept(din, visitor);
        }
    }

    /**
     * Only STRING is ever replaced. The threshold is 65535 / 3 = 21845 chars, so a 21845-char
     * string stays STRING and a 21846-char one becomes BIG_STRING, even if it is plain ASCII.
     */
    public static Token bigStringHack(Token token, Object object) {
        // writeUTF takes at most 65535 bytes and up to 3 bytes a char, so the limit in chars is a third of that.
        return (STRING == token && object.toString().length() > (Short.MAX_VALUE * 2 + 1) / 3) ? BIG_STRING : token;
    }

    /**
     * There are 28 constants, ordinals 0 to 27; a tag byte outside that range, including any
     * negative byte, indexes past tokenIndex and throws ArrayIndexOutOfBoundsException.
     */
    public static Token next(DataInputStream in) {
        try {
            return tokenIndex[in.readByte()];
        } catch (EOFException e) {
            return EOF;
        } catch (IOException e) {
            throw new ValueFormatException(e);
        }
    }


    /**
     * Each call builds a fresh ObjectInputStream that reads its own stream header, matching
     * writeSerializable, which starts a fresh ObjectOutputStream and header for every value.
     */
    public static Object readSerializable(DataInputStream in) throws IOException {

        // The no-op close lets the finally block close the object stream without closing the
        // caller's underlying stream.
        ObjectInputStream oin = new ObjectInputStream(new FilterInputStream(in) {
            @Override
            public void close() {
            }
        }) {
            // Every class descriptor resolved while reading, including those of fields and array
            // elements, passes through this check, so a stream naming any other Serializable class
            // fails with InvalidClassException.
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                Class<?> clazz = super.resolveClass(desc);
                if (!isDeserializable(clazz)) {
                    throw new InvalidClassException(desc.getName(), "Unsupported type in value stream");
                }
                return clazz;
            }

            // Dynamic proxy descriptors are always rejected, whatever interfaces they name.
            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                throw new InvalidClassException("Unsupported proxy type in value stream");
            }
        };

        // ClassNotFoundException is wrapped, while IOExceptions such as InvalidClassException
        // propagate to accept, which wraps them.
        try {
            return oin.readObject();
        } catch (ClassNotFoundException e) {
            throw new ValueFormatException(e);
        } finally {
            oin.close();
        }

    }

    /**
     * Arrays are judged by their component type recursively, so Date[][] reduces to Date and
     * passes. Primitives and classes that do not implement Serializable return true; among
     * Serializable classes only subclasses of Number, Date, Calendar or TimeZone, and String
     * itself, pass.
     */
    private static boolean isDeserializable(Class<?> clazz) {
        if (clazz.isArray()) {
            return isDeserializable(clazz.getComponentType());
        }
        if (clazz.isPrimitive() || !Serializable.class.isAssignableFrom(clazz)) {
            return true;
        }
        return Number.class.isAssignableFrom(clazz)
                || Date.class.isAssignableFrom(clazz)
                || Calendar.class.isAssignableFrom(clazz)
                || TimeZone.class.isAssignableFrom(clazz)
                || String.class == clazz;
    }

    /**
     * A null value maps to NULL inside tokenFor, so getClass here is only reached for a non-null
     * value with no token; that case throws before any byte is written.
     */
    public static void writeElement(DataOutputStream out, Object object) {
        Token token = tokenFor(object);

        if (token == null) {
            throw new ValueFormatException("Can't handle onElement type: " + object.getClass());
        }

        token.write(out, object);

    }

    /**
     * Exact class lookups hit first, and the keys also serve as supertypes in tokenFor's scan; the
     * CharSequence key sends any CharSequence implementation to STRING.
     */
    private static final HashMap<Class, Token> classToTokenMap = new HashMap<Class, Token>() {
        {
            put(CharSequence.class, STRING);
            put(String.class, STRING);
            put(StringBuffer.class, STRING);
            put(StringBuilder.class, STRING);
            put(CharBuffer.class, STRING);

            put(Boolean.class, BOOL);
            put(Character.class, CHAR);
            put(Double.class, DOUBLE);
            put(Float.class, FLOAT);
            put(Long.class, LONG);
            put(Integer.class, INT);
            put(Short.class, SHORT);
            put(Byte.class, BYTE);

            put(byte[].class, BYTE_ARRAY);


            put(Class.class, CLASS);
            put(Date.class, DATE);
            put(GregorianCalendar.class, GREGORIAN_CALENDAR);

            put(BigDecimal.class, BIG_DECIMAL);
            put(BigInteger.class, BIG_INTEGER);
            put(ByteBuffer.class, BYTE_BUFFER);
        }
    };

    /**
     * Tries an exact class match, then any key assignable from the class, then Number, else null.
     * For example, Integer matches INT directly, a java.sql.Timestamp reaches DATE through the
     * Date key, a heap ByteBuffer subclass reaches BYTE_BUFFER, and AtomicLong falls to NUMBER.
     * HashMap iteration order is unspecified, so a class assignable to several keys gets whichever
     * key the scan meets first.
     */
    private static Token tokenFor(Object object) {
        if (object == null) {return Token.NULL;}


        Class clazz = object.getClass();
        HashMap<Class, Token> classes = classToTokenMap;

        Token token = classes.get(clazz);

        if (token != null) {
            return bigStringHack(token, object);
        }

        for(Class c : classes.keySet()) {
            if (c.isAssignableFrom(clazz)) {
                return bigStringHack(classes.get(c), object);
            }
        }

        if (Number.class.isAssignableFrom(clazz)) {
            return NUMBER;
        }


        return null;


    }

    /**
     * The ObjectOutputStream is flushed but not closed, so buffered serialization data reaches out
     * while out itself stays open for later tokens.
     */
    public static void writeSerializable(DataOutputStream out, Object object) throws IOException {

        ObjectOutputStream objectOut = new ObjectOutputStream(out);
        objectOut.writeObject(object);
        objectOut.flush();

    }


    /**
     * Default for value tokens: reads the payload and hands it to onElement; structural tokens
     * override this and read nothing.
     */
    public void accept(DataInputStream in, ValueVisitor visitor) {
        try {
            visitor.onElement(readObject(in));
        } catch (IOException e) {
            throw new ValueFormatException(e);
        }
    }

    /**
     * Reached only by tokens with no payload reader, such as EOF; the structural tokens override
     * accept and never call it.
     */
    public Object readObject(DataInputStream in) throws IOException {
        throw new Error("No Object associated with: " + this);
    }

    /**
     * Default for tokens with no payload; write(out, object) on such a token writes the tag byte
     * before this throws.
     */
    public void writeObject(DataOutputStream out, Object value) throws IOException {
        throw new UnsupportedOperationException("No Object associated with: " + this);
    }


}
