package amazon.cache.exceptions;

import amazon.cache.types.MetadataType;

/**
 * Exception to throw when you can't use the metadata because it's the wrong type 
 * 
 *
 */
public class IncorrectMetadataType extends CacheException
{

	/**
	 * Serialization version.
	 */
	private static final long serialVersionUID = 8522793807207506261L;
	
	/** The metadata we saw*/
	private Object observed;
	
	/** The metadata type we want */
	private MetadataType expected;
	
	/**
	 * Create a new instance of the exception with a message
	 * describing the expected and the observed metadata.
	 * 
	 * @param expected What we were supposed to see.
	 * @param observed What we saw instead.
	 */
	public IncorrectMetadataType(MetadataType expected, Object observed)
	{
		// expected must be non-null, because its expectedType() and name() are read while the
		// message is built. observed may be null, and the type clause is then left out, e.g.
		// "expected type java.lang.Integer for metadata x, saw null instead."
		super(
		    new StringBuilder("expected type ").append(expected.expectedType().getName())
		        .append(" for metadata ").append(expected.name())
		        .append(", saw ").append(observed)
		        .append(observed != null ? " (type = " + observed.getClass().getName() + ")" : "")
		        .append(" instead.").toString()
		);
		
        // The fields are assigned only after super() has built the message, so the message is
        // fixed at construction.
        this.expected = expected;
        this.observed = observed;
	}
	
	
	/** @return Gets the metadata type you expected */
	public MetadataType getExpected() {
        return expected;
    }
	
	/** @return The metadata that was observed instead */
	public Object getObserved(){
	    return observed;
	}
}
