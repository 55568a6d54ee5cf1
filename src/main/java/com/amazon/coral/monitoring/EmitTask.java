/*
 * A Runnable that runs one periodic emission pass through Emitter.emit().
 */
package com.amazon.coral.monitoring;

public final class EmitTask implements Runnable {
    public final int kind;

    public EmitTask(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Both kinds do the same work; Emitter schedules kind 0 at startup and kind 1 after
        // reset().
        switch (kind) {
            case 0:
                Emitter.emit();
                return;
            default:
                Emitter.emit();
        }
    }
}
