/*
 * Unchecked exception carrying an error code alongside its message, convertible into an
 * event-stream error message whose headers hold the code and text. Static factories build the two
 * fixed codes used here, with serialization failures keeping the cause's message.
 */
package com.amazon.coral.value;

import java.util.HashMap;
import java.util.Objects;

import software.amazon.eventstream.HeaderValue;
import software.amazon.eventstream.Message;

public final class EventStreamException extends RuntimeException {
    private final String errorCode;

    public EventStreamException(String errorCode, String errorMessage) {
        super(errorMessage);
        // A null code throws NullPointerException, so getErrorCode never returns null.
        Objects.requireNonNull(errorCode, "errorCode");
        this.errorCode = errorCode;
    }

    public EventStreamException(String errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        Objects.requireNonNull(errorCode, "errorCode");
        this.errorCode = errorCode;
    }

    public static EventStreamException newSerializationException(Throwable throwable) {
        // Reuses the cause's own message as the error message, which is null when the cause has
        // none.
        return newSerializationException(throwable.getMessage(), throwable);
    }

    public static EventStreamException newInternalFailure(Throwable cause) {
        return new EventStreamException("InternalFailure", "An internal server error occurred", cause);
    }

    public static EventStreamException newSerializationException(String message, Throwable throwable) {
        return new EventStreamException("SerializationException", message, throwable);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Message toMessage() {
        // Error messages carry no payload; the code and text travel only in the headers, with the
        // message type marked as error.
        byte[] payload = new byte[0];
        HashMap<String, HeaderValue> headers = new HashMap<String, HeaderValue>();
        headers.put(":message-type", HeaderValue.fromString("error"));
        headers.put(":error-code", HeaderValue.fromString(errorCode));
        headers.put(":error-message", HeaderValue.fromString(getMessage()));

        return new Message(headers, payload);
    }
}
