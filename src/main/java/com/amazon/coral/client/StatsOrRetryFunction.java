/*
 * Combines two values fixed at construction with its input and returns the result of one of two
 * static methods chosen by kind.
 */
package com.amazon.coral.client;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;

import java.util.function.Function;

import javax.measure.unit.Unit;

/**
 * Function whose body is selected by {@code kind}.
 */
public final class StatsOrRetryFunction implements Function {

    /**
     * A ClientStatistics.Type for kind 0, a CallListener otherwise; the type is checked only when
     * apply casts it.
     */
    public final Object first;

    /**
     * A Unit for kind 0, a RetryContext otherwise.
     */
    public final Object second;

    public final int kind;

    public StatsOrRetryFunction(int kind, Object first, Object second) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object arg0) {
        // Only case 0 requires the input to be a String; the other case passes it on uncast.
        switch (this.kind) {
        case 0:
            return ClientStatistics.newCounter((ClientStatistics.Type) this.first, (Unit) this.second, (String) arg0);
        default:
            return Dispatcher.notifyRetrySuccess((CallListener) this.first, (RetryContext) this.second, arg0);
        }
    }
}
