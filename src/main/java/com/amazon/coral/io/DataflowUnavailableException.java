/*
 * Single preallocated unchecked exception thrown by raise(); fillInStackTrace records nothing, so
 * each throw is cheap and carries no stack trace.
 */
package com.amazon.coral.io;

public final class DataflowUnavailableException
    extends RuntimeException
{
    private static final DataflowUnavailableException UNAVAILABLE = new DataflowUnavailableException();

    private DataflowUnavailableException() {}

    @Override
    public Throwable fillInStackTrace()
    {
        return this;
    }

    public static void raise()
    {
        throw UNAVAILABLE;
    }
}
