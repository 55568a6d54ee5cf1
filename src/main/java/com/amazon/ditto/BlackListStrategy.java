/*
 * Vets classes for serialization by rejecting enums, arrays, primitives and any class assignable
 * to a configured bad type, each with an IllegalArgumentException. Both class lookups run the
 * check and then return null, and resolveClass always returns null.
 */
package com.amazon.ditto;

import com.amazon.ditto.intern.InternTable;
import com.amazon.ditto.strategy.Strategy;
import com.amazon.ditto.util.Constant;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Allows Ditto to serialize any class that is not one of the prohibited classes passed to the
 * constructor.
 */
class BlackListStrategy implements Strategy {

    /**
     * Matching uses isAssignableFrom, so subtypes are rejected too; for example, ArrayList fails
     * because Collection.class.isAssignableFrom(ArrayList.class) is true.
     */
    private static final Class<?>[] DEFAULT_BAD_TYPES = {
        Boolean.class, Byte.class, Character.class, Short.class, Integer.class,
        Long.class, Float.class, Double.class, BigInteger.class,
        BigDecimal.class, String.class, ByteBuffer.class, Date.class,
        Collection.class, Map.class,
    };

    private final Class<?>[] badTypes;

    public BlackListStrategy() {
        this(DEFAULT_BAD_TYPES);
    }

    public BlackListStrategy(Class<?>... badTypes) {
        this.badTypes = badTypes;
    }

    private void badClass() {
        throw new IllegalArgumentException("Start of structure or map found where not "
                                           + "expected");
    }

    private void checkClass(Class<?> cls) {
        if (cls.isEnum() || cls.isArray() || cls.isPrimitive()) {
            badClass();
        }

        // Object itself skips the bad-type loop, so it passes even if Object.class is in the list.
        if (cls != Object.class) {
            for (Class<?> bad : badTypes) {
                if (bad.isAssignableFrom(cls)) {
                    badClass();
                }
            }
        }
    }

    @Override
    public Constant[] getClassDescription(Class<?> cls, InternTable internTable) {
        checkClass(cls);
        // A class that passes the check still gets no description.
        return null;
    }

    @Override
    public Class<?> resolveClass(Constant... constants) {
        return null;
    }

    @Override
    public TypeContext.Builder getTypeContextBuilder(Class<?> cls, InternTable internTable) {
        checkClass(cls);
        return null;
    }
}
