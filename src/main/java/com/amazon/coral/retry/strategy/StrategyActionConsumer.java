/*
 * Applies one flag to a StandardRetryStrategyCore passed as the consumed object. Mode 0 sets the
 * retrofit flag and any other mode sets the throttle bucket flag, both through static helpers on
 * StandardRetryStrategy.
 */
package com.amazon.coral.retry.strategy;

import java.util.function.Consumer;

public final class StrategyActionConsumer implements Consumer {

    public StrategyActionConsumer(boolean flag, int mode) {
        this.mode = mode;
        this.flag = flag;
    }

    public final int mode;
    public final boolean flag;

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0:
                // The cast throws ClassCastException for any other argument type.
                StandardRetryStrategy.applyRetryingCallableRetrofit(flag, (StandardRetryStrategyCore) o);
                break;
            default:
                StandardRetryStrategy.applyEnableThrottleBucket(flag, (StandardRetryStrategyCore) o);
                break;
        }
    }
}
