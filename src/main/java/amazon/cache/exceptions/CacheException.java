package amazon.cache.exceptions;

/**
 * The checked exception of every cache operation; the more specific failures extend it.
 *
 */
public class CacheException extends Exception
{

    private static final long serialVersionUID = 1L;

    /**
     * Creates a CacheException with the given error message.
     *
     * @param message The message denoting what failed.
     */
    public CacheException(String message)
    {
        super(message);
    }

    /**
     * Creates a CacheException with the given error message and cause.
     *
     * @param message The message denoting what failed.
     * @param cause The cause of the failure.
     */
    public CacheException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Creates a CacheException with the given root cause.
     *
     * @param cause The cause of the failure.
     */
    public CacheException(Throwable cause)
    {
        super(cause);
    }

}
