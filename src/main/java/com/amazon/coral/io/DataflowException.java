/*
 * Unchecked exception for data-flow failures, offering constructors for no arguments, a cause, a
 * message, or both together.
 */
package com.amazon.coral.io;

public class DataflowException
    extends RuntimeException
{
    public DataflowException() {}

    public DataflowException(Throwable throwable)
    {
        super(throwable);
    }

    public DataflowException(String message)
    {
        super(message);
    }

    public DataflowException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}
