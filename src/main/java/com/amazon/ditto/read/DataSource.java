/*
 * Declares read access to fields of deserialized data, where each field is addressed by a tag
 * byte, a subfield and an offset, with one getter per Java type. The byte-buffer getter is the
 * only default method and is built on the byte-array getter. Other methods hash a value, list the
 * fields of a type against a local intern table snapshot, and compare values, including a string
 * compared with a slice of a byte array.
 */
package com.amazon.ditto.read;

import com.amazon.ditto.intern.LocalTableSnapshot;
import com.amazon.ditto.util.Constant;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Provides methods to access the values of deserialized objects.
 */
public interface DataSource {

    boolean getAsBoolean(byte tag, int subfield, int offset);

    char getAsChar(byte tag, int subfield, int offset);

    byte getAsByte(byte tag, int subfield, int offset);

    short getAsShort(byte tag, int subfield, int offset);

    int getAsInt(byte tag, int subfield, int offset);

    long getAsLong(byte tag, int subfield, int offset);

    float getAsFloat(byte tag, int subfield, int offset);

    double getAsDouble(byte tag, int subfield, int offset);

    String getAsString(byte tag, int subfield, int offset);

    char[] getAsChars(byte tag, int subfield, int offset);

    byte[] getAsBytes(byte tag, int subfield, int offset);

    Constant getAsConstant(byte tag, int subfield, int offset, int field, int value);

    Object getAsObject(byte tag, int subfield, int offset);

    Date getAsDate(byte tag, int subfield, int offset);

    BigInteger getAsBigInteger(byte tag, int subfield, int offset);

    BigDecimal getAsBigDecimal(byte tag, int subfield, int offset);

    default ByteBuffer getAsByteBuffer(byte tag, int subfield, int offset) {
        // ByteBuffer.wrap does not copy, so the returned buffer shares the array from getAsBytes,
        // starting at position 0 with a limit equal to the array length.
        return ByteBuffer.wrap(getAsBytes(tag, subfield, offset));
    }

    int getHash(byte tag, int subfield, int offset);

    /**
     * returns the set of fields available to the given type id.
     */
    Constant[] getTypeFields(byte tag, int typeIndex, int fieldId, LocalTableSnapshot localSnapshot);

    boolean compareAandB(byte tag, int value1, int value2, byte tag2, int typeValue, int value3);

    boolean compareAsString(byte tag, int constantIndex, int valueId, byte[] input, int offset, int size);
}
