/*
 * Passes each string it receives, together with the stored Dispatcher, to one of two static
 * Dispatcher stat methods chosen by kind.
 */
package com.amazon.coral.client;

import java.util.function.Consumer;

/**
 * Consumer of strings for a dispatcher; the body is selected by {@code kind}.
 */
public final class DispatcherStringConsumer implements Consumer {

    public final Dispatcher dispatcher;
    public final int kind;

    public DispatcherStringConsumer(Dispatcher self, int kind) {
        this.kind = kind;
        dispatcher = self;
    }

    @Override
    public final void accept(final Object arg0) {
        // kind 0 selects countAsyncStat and any other value countSyncStat; a non-String argument
        // fails at the cast.
        switch (this.kind) {
        case 0:
            Dispatcher.countAsyncStat(this.dispatcher, (String) arg0);
            break;
        default:
            Dispatcher.countSyncStat(this.dispatcher, (String) arg0);
            break;
        }
    }
}
