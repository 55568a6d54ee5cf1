/*
 * Holds the pieces shared by BeanValue and the adapter. These are a manipulator factory that
 * handles collections, maps and enums itself and otherwise uses bean reflection through cached
 * invokers, a private NULL marker, and the test for scalar values that are emitted as single
 * elements.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.reflect.BeanManipulatorFactory;
import com.amazon.coral.reflect.InvokerFactory;
import com.amazon.coral.reflect.ObjectManipulatorFactory;
import com.amazon.coral.reflect.invoke.BytecodeInvokerFactory;
import com.amazon.coral.reflect.invoke.CachedInvokerFactory;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

public class BeanValueHelper {
    public static final String HINTS_FIELD = "__hints__";

    private static final InvokerFactory invokerFactory = new CachedInvokerFactory(new BytecodeInvokerFactory());

    static final ObjectManipulatorFactory manipulatorFactory = new CustomManipulatorFactory(new BeanManipulatorFactory(invokerFactory), invokerFactory);

    /**
     * Identity marker for "no value", used where null is a legitimate value, such as the primed
     * last slot or a mutator default.
     */
    static final Object NULL = new Object();

    /**
     * Counts null as an element, so null values are emitted through onElement and no path
     * continues below them.
     */
    public static boolean isElement(final Object o) {
        return (o == null) ||
                o instanceof Byte ||
                o instanceof ByteBuffer ||
                o instanceof Boolean ||
                o instanceof Character ||
                o instanceof CharSequence ||
                o instanceof Number ||
                o instanceof Date ||
                o instanceof Calendar ||
                o instanceof Buffer
        ;
    }
}
