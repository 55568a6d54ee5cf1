/*
 * Holds a Value together with a byte form of it and can be built from either. From a Value, the
 * value's class is written as a first element, then the value's events through
 * SerializingValueVisitor. From bytes, Token replays the events into a BasicValueAdapter; the
 * first element is taken as the class, and the rest rebuild the value.
 */
package com.amazon.coral.value.cache;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.basic.BasicValueAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class CacheValue implements Value {

    private final byte[] bytes;

    private final Value value;
    
    /**
     * The class recorded in the bytes. After decoding, value is whatever BasicValueAdapter built
     * and need not be of this class.
     */
    private final Class<? extends Value> clazz;

    @SuppressWarnings("unchecked")
    public CacheValue(Value value) {
        if (value == null) throw new IllegalArgumentException();
        this.value = value;
        this.clazz = (Class<? extends Value>)value.getClass();
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final ValueVisitor visitor = new SerializingValueVisitor(baos);
        visitor.onElement(value.getClass());
        value.accept(visitor);
        this.bytes = baos.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public CacheValue(byte[] bytes) {
        if (bytes == null) throw new IllegalArgumentException();
        final Class<?>[] clazzHolder = new Class<?>[1];
        final BasicValueAdapter adapter = new BasicValueAdapter() {
        	
        	private boolean firstElement = true;

            @Override
            public void onElement(Object element) {
            	// A first element that is not a Class fails this cast.
            	if (this.firstElement) {
            		clazzHolder[0] = (Class<?>)element;
            		firstElement = false;
            	} else {
                	super.onElement(element);
            	}
            }
        };
        Token.acceptAll(new ByteArrayInputStream(bytes), adapter);
        this.value = adapter.getValue();
        this.clazz = (Class<? extends Value>)clazzHolder[0];
        this.bytes = bytes;
    }

    @Override
    public void accept(ValueVisitor visitor) throws ValueFormatException {
    	value.accept(visitor);
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public Value getValue(CharSequence... path) throws ValueFormatException {
    	// Path lookup is not offered; callers use accept or getBytes.
    	throw new ValueFormatException("getValue() not supported");
    }

    public Class<? extends Value> getValueClass() {
        return clazz;
    }
}
