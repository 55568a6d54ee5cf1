package com.amazon.coral.value.json.notify;

import com.amazon.coral.value.ValueFormatException;

/**
 * Throws a {@link ValueFormatException}.
 *
 */
public class ValueFormatExceptionNotifyStrategy implements INotifyStrategy {
    /**
     * {@inheritDoc}.
     * Throws a {@link ValueFormatException} with the given message.
     *
     *
     * @param message the message
     */
    @Override
    public void notify(String message) {
        // Never returns normally, so in a group any strategy after this one does not run.
        throw new ValueFormatException(message);
    }
}
