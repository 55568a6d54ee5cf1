package com.amazon.coral.client;

import com.amazon.coral.service.InternalFailure;

/**
 * Signals that the service returned a failure response.
 */
public class ServiceFailure
    extends RuntimeException
{
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public ServiceFailure() {
        super();
    }

    public ServiceFailure(final String message) {
        super(message);
    }

    /**
     * Keeps the InternalFailure as the cause under a fixed message; RpcReplyUnwrappingProxy builds
     * its wrapped failures with this constructor.
     */
    public ServiceFailure(final InternalFailure internalFailure) {
        super("The service returned a failure response", internalFailure);
    }

    /**
     * @param message
     *        the exception message
     * @param internalFailure
     *        the InternalFailure that caused this exception
     */
    public ServiceFailure(final String message, final InternalFailure internalFailure) {
        super(message, internalFailure);
    }
}
