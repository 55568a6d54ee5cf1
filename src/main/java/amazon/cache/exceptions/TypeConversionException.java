package amazon.cache.exceptions;

/**
 * A simple exception used whenever a type conversion fails.
 *
 */
public class TypeConversionException extends CacheException
{

    /**
     * The serialVersionUID is fixed so that serialized instances stay readable; changing it makes
     * streams written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2891498474821275874L;

    /**
     * Creates a TypeConversionException with the given
     * error message.
     *
     * @param message The message denoting why we couldn't convert.
     */
    public TypeConversionException(String message)
    {
        // The constructors only pass their arguments to CacheException. A failed conversion is
        // recognised by this type, not by any extra field.
        super(message);
    }

    /**
     * Creates a TypeConversionException with the
     * given error message and cause.
     *
     * @param message The message denoting an odd conversion error.
     * @param cause The cause of the conversion problem.
     */
    public TypeConversionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Creates a new TypeConversionException with the given root cause.
     *
     * @param cause The problem converting to the desired type.
     */
    public TypeConversionException(Throwable cause)
    {
        super(cause);
    }

}
