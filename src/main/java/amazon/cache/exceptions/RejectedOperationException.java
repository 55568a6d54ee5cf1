package amazon.cache.exceptions;

/**
 * Thrown when an operation has been rejected by the underlying cache implementation.
 * 
 *
 */
public class RejectedOperationException extends CacheException
{

    /**
     * The serialVersionUID is fixed so that serialized instances stay readable; changing it makes
     * streams that were written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2889250014059133652L;

    /**
     * Creates a RejectedOperationException with the given
     * error message.
     *
     * @param message The message denoting why the operation was rejected.
     */
    public RejectedOperationException(String message)
    {
        // Every constructor only passes its arguments to CacheException and adds no state, so a
        // rejection is told apart by its type alone.
        super(message);
    }

    /**
     * Creates a RejectedOperationException with the
     * given error message and cause.
     *
     * @param message The message denoting why the operation was rejected.
     * @param cause The cause of the rejection.
     */
    public RejectedOperationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Creates a new RejectedOperationException with the given root cause.
     *
     * @param cause The cause of the rejection.
     */
    public RejectedOperationException(Throwable cause)
    {
        super(cause);
    }

}
