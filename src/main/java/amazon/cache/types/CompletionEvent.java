/*
 * An event marking an asynchronous cache operation as finished, optionally carrying the Throwable
 * that made it fail.
 */
package amazon.cache.types;

import amazon.cache.exceptions.CacheException;

import java.util.EventObject;

public class CompletionEvent
    extends EventObject
{
    private final static long serialVersionUID = 1;

    /**
     * Null when the operation succeeded.
     */
    private Throwable throwable;

    public CompletionEvent(Object source)
    {
        super(source);
    }

    public CompletionEvent(Object source, Throwable t)
    {
        super(source);

        throwable = t;
    }

    private boolean hasThrowable()
    {
        return (throwable == null ? false : true);
    }

    private Throwable throwable()
    {
        return throwable;
    }

    /**
     * Never returns false: it either throws the carried failure wrapped in a CacheException or
     * returns true.
     */
    public final boolean isOK()
        throws CacheException
    {
        throwThrowables_();

        return true;
    }

    public void throwThrowables_()
        throws CacheException
    {
        if (hasThrowable())
            throw new CacheException("rethrowing throwable: ", throwable());
    }
}
