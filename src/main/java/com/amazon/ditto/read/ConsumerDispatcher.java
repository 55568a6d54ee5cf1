/*
 * Adapts two static calls to a raw Consumer: the constructor captures a selector and two objects,
 * and each accept casts those objects and the accepted value to the parameter types of the call
 * the selector picks.
 */
package com.amazon.ditto.read;

import com.amazon.coral.value.ValueVisitor;

import java.util.function.Consumer;

import org.apache.logging.log4j.status.StatusData;
import org.apache.logging.log4j.status.StatusListener;
import org.apache.logging.log4j.status.StatusLogger;

/**
 * Consumer that forwards each accepted value, together with two captured objects,
 * to the target selected by {@link #index}.
 */
public final class ConsumerDispatcher implements Consumer {
    public final int index;
    public final Object first;
    public final Object second;

    public ConsumerDispatcher(int i, Object o1, Object o2) {
        index = i;
        first = o1;
        second = o2;
    }

    @Override
    public final void accept(Object o) {
        // Only index 0 reaches ProgramValue.acceptPrimitiveElement; any other value, negative ones
        // included, falls to the default branch.
        switch (index){
            case 0: ProgramValue.acceptPrimitiveElement(
                    (ProgramValue)first,
                    (ValueVisitor)second,
                    o);
                break;
            default: StatusLogger.a(
                    (StatusLogger)first,
                    (StatusData)second,
                    (StatusListener)o);
        }
    }
}
