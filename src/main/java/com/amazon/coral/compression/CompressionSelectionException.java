package com.amazon.coral.compression;

/**
 * Unchecked exception that is thrown if there is an issue with selecting an
 * appropriate compression ContentCoding.
 * 
 */
public class CompressionSelectionException
    extends RuntimeException
{
    /**
     * Leaves both the message and the cause null.
     */
    public CompressionSelectionException()
    {
    }

    /**
     * Constructor that accepts a message and an exception to wrap.
     * 
     * @param message
     *            The message to set as the description.
     * @param e
     *            The exception to be wrapped.
     */
    public CompressionSelectionException(final String message, final Exception e)
    {
        // Keeps the original exception as the cause so its stack trace is not lost.
        super(message, e);
    }
}
