/*
 * Declares a streaming writer. Callers emit values, field names and array or object brackets in
 * document order, then call finish to get the written bytes as a ByteContainer.
 */
package com.amazon.ditto.write;

import com.amazon.ditto.TypeContext;
import com.amazon.ditto.feature.Feature;
import com.amazon.ditto.util.Constant;
import com.amazon.spicy.buffers.ByteContainer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Date;

public interface WriteStreamExecutor {

    public enum DtoaAlgorithm {GRISU, JAVA}

    /**
     * Feature key for selecting a DtoaAlgorithm; the interface itself never reads it.
     */
    public static final Feature<DtoaAlgorithm> DTOA_ALGORITHM = new Feature<>();

    public ByteContainer finish();
    
    public void bigDecimalValue(BigDecimal bigDecimal);
    public void bigIntegerValue(BigInteger bigInteger);
    public void booleanValue(boolean value);
    public void byteValue(byte value);
    public void bufferValue(ByteBuffer value);
    public void bufferValue(byte[] value);
    public void charValue(char value);
    public void dateValue(Date date);
    public void longValue(long value);
    public void floatValue(float value);
    public void doubleValue(double value);
    public void nullValue();
    public void intValue(int value);
    public void numberValue(Number value);
    /**
     * Field names come as a Constant or a plain String; stringValue accepts the same two forms
     * plus a char array.
     */
    public void field(Constant constant);
    public void field(String value);
    public void shortValue(short value);
    public void stringValue(Constant v);
    public void stringValue(String value);
    public void stringValue(char[] value);

    public void startArray();
    public void endArray();

    /**
     * Start a new object within the stream.
     */
    public void startObject(TypeContext from, TypeContext to);
    /** 
     * End the containing object.
     */
    public void endObject(Object to);
}
