/*
 * Unchecked exception that carries only a message.
 */
package com.amazon.ditto.read;

public class MapSizeException extends RuntimeException {
    public MapSizeException(final String message) {
        super(message);
    }
}
