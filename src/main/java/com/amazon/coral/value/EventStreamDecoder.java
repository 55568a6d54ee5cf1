/*
 * Contract for turning one event-stream message into an object.
 */
package com.amazon.coral.value;

import software.amazon.eventstream.Message;

public interface EventStreamDecoder {
    public Object decode(Message message);

}
