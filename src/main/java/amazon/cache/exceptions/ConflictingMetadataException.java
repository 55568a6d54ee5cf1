package amazon.cache.exceptions;

import amazon.cache.types.MetadataType;

/**
 * Thrown when a {@link MetadataType} conflicts with an existing
 * instance of the same name.
 *
 */
public class ConflictingMetadataException extends CacheException {

	/**
	 * Serialization version.
	 */
	private static final long serialVersionUID = 3668152320046527870L;

	/**
	 * The conflicting type that's already in the conflicting namespace
	 * we're trying to use.
	 */
	private MetadataType conflictingType_;

	/**
	 * Creates a new instance of the exception with
	 * the supplied string as the underlying message.
	 * 
	 * @param message The message for this exception.
	 */
	public ConflictingMetadataException(String message)
	{
		// This constructor leaves conflictingType_ null, so conflictingType() returns null for
		// exceptions built this way.
		super(message);
	}
	
	/**
	 * Creates a new instance of the exception with a
	 * string message denoting that two types conflict with
	 * one another.
	 * 
	 * @param conflictingType The type that is already in the cache
	 * namespace we're trying to use.
	 */
	public ConflictingMetadataException(MetadataType conflictingType)
	{
		// The message is fixed and never names the type. Callers must read the type from
		// conflictingType().
		super("Conflicting Metadata descriptions with the same name!");
		conflictingType_ = conflictingType;
	}
	
	/**
	 * Returns the conflicting type that we couldn't use in this cache.
	 * 
	 * @return The offending type that already exists.
	 */
	public MetadataType conflictingType()
	{
		return conflictingType_;
	}
}
