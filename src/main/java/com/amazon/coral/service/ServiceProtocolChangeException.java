package com.amazon.coral.service;

/**
 * Thrown when one {@link Protocol} attempts to change the protocol of a job which has already been
 * associated with another {@link Protocol}.
 */
@Deprecated
public class ServiceProtocolChangeException extends RuntimeException {
    
    /**
     * The class is unchecked, so it propagates without being declared. The fixed serialVersionUID
     * keeps serialized forms compatible.
     */
    private static final long serialVersionUID = 1L;

    public ServiceProtocolChangeException() {
        super();
    }

    public ServiceProtocolChangeException(String message) {
        super(message);
    }

    public ServiceProtocolChangeException(Throwable cause) {
        super(cause);
    }

    public ServiceProtocolChangeException(String message, Throwable cause) {
        super(message, cause);
    }
}
