/*
 * Contract for encoding objects as event-stream messages and classifying thrown errors for the
 * stream.
 */
package com.amazon.coral.value;

import software.amazon.eventstream.Message;

public interface EventStreamEncoder {

    public Message encode(Object object);

    public boolean isModeledOnStream(Throwable e);

    public boolean isFault(Throwable e);

}
