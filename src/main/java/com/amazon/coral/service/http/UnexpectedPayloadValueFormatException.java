package com.amazon.coral.service.http;

/**
 * Exception for payloads that have a type specified and yet are incompatible
 * with that type.
 */
public class UnexpectedPayloadValueFormatException extends RuntimeException
{
    /**
     * Unchecked, so throwing code need not declare it; it carries a message and no cause.
     */
    public UnexpectedPayloadValueFormatException(final String message)
    {
        super(message);
    }
}
