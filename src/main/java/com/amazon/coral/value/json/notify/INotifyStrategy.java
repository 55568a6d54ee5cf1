package com.amazon.coral.value.json.notify;

/**
 * A simple listener/callback pattern that facilitates communication between two points without knowledge of each other.
 * See {@link OrderedGroupNotifyStrategy} for an implementation of a group of strategies.
 * For convenience, a logging strategy is available.  See {@link LogWarningNotifyStrategy} for details.
 *
 */
public interface INotifyStrategy {
    /**
     * A string that will be used to generate a notification.
     * @param message the message
     */
    void notify(String message);
}
