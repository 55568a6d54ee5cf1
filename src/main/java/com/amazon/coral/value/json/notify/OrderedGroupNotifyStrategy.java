/*
 * Forwards each message to every strategy in the list, in list order.
 */
package com.amazon.coral.value.json.notify;

import java.util.List;

/**
 * Runs a group of notifications.
 *
 */
public class OrderedGroupNotifyStrategy implements INotifyStrategy {
    private final List<INotifyStrategy> _strategies;

    public OrderedGroupNotifyStrategy(final List<INotifyStrategy> strategies) {
        if (strategies == null) { throw new IllegalArgumentException("strategies cannot be null"); }
        // The list is kept by reference, so strategies added to it later are notified too.
        _strategies = strategies;
    }
    /**
     * {@inheritDoc}.
     *
     *
     * @param message the message
     */
    @Override
    public void notify(final String message) {
        for (INotifyStrategy strategy : _strategies) {
            // If a strategy throws, the ones after it are not called.
            strategy.notify(message);
        }
    }
}
