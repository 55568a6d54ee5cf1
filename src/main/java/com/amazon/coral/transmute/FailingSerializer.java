/*
 * Base Serializer that rejects every traversal event by throwing a SerializationException
 * describing the unexpected event. A subclass overrides only the events it accepts, and any other
 * event fails with a readable message. It also provides a helper that formats values for error
 * text, and it returns itself from newInstance.
 */
package com.amazon.coral.transmute;

/**
 * A {@link Serializer} that fails on every traversal event; subclasses override the events they accept.
 *
 */
public class FailingSerializer
    implements Serializer
{
	/**
	 * A helper method to format values for error strings.
	 */
    public String getDisplayValue(Object value)
    {
		// Maps a value to a placeholder for error text: 42 gives NUMBER_VALUE, "abc" gives
		// STRING_VALUE, Boolean.TRUE gives TRUE_VALUE, and any other object gives its simple class
		// name, such as StringBuilder.
		String display;
		
		if (value instanceof Number) {
			display = "NUMBER_VALUE";
		}
		else if (value instanceof String) {
			display = "STRING_VALUE";
		}
		else if (value instanceof Boolean) {
			// Parses the boolean's string form to choose between TRUE_VALUE and FALSE_VALUE.
			display =
			  (Boolean.parseBoolean(value.toString()) ? "TRUE_VALUE" : "FALSE_VALUE");
		}
		else {
			display = value.getClass().getSimpleName();
		}
		
		return display;
    }
    
    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#newInstance()
     */
    public Serializer newInstance()
    {
        // Returns this shared instance; a subclass that keeps per-frame state must override this
        // to return a fresh object, because otherwise every frame built with it would share that
        // state.
        return this;
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#onComplexBegin(com.amazon.coral.transmute.Transmuter.Context)
     */
    public boolean onComplexBegin(Transmuter.Context context)
    {
        // The begin events would return whether to descend, but here each of them throws instead
        // of returning.
        throw new SerializationException("Start of structure or map found where not expected.");
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#onComplexElementBegin(com.amazon.coral.transmute.Transmuter.Context, java.lang.CharSequence)
     */
    public boolean onComplexElementBegin(Transmuter.Context context, CharSequence key)
    {
        throw new SerializationException("Start of structure member or map entry found where not expected.");
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#onComplexElementEnd(com.amazon.coral.transmute.Transmuter.Context, java.lang.CharSequence)
     */
    public void onComplexElementEnd(Transmuter.Context context, CharSequence key)
    {
        throw new SerializationException("End of structure member or map entry found where not expected.");
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#onComplexEnd(com.amazon.coral.transmute.Transmuter.Context)
     */
    public void onComplexEnd(Transmuter.Context context)
    {
        throw new SerializationException("End of structure or map found where not expected.");
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#onElement(com.amazon.coral.transmute.Transmuter.Context, java.lang.Object)
     */
    public void onElement(Transmuter.Context context, Object primitive)
    {
        throw new SerializationException("Value found where not expected");
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#onListBegin(com.amazon.coral.transmute.Transmuter.Context)
     */
    public boolean onListBegin(Transmuter.Context context)
    {
        throw new SerializationException("Start of list found where not expected");
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#onListElementBegin(com.amazon.coral.transmute.Transmuter.Context)
     */
    public boolean onListElementBegin(Transmuter.Context context)
    {
        throw new SerializationException("Start of list element found where not expected");
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#onListElementEnd(com.amazon.coral.transmute.Transmuter.Context)
     */
    public void onListElementEnd(Transmuter.Context context)
    {
        throw new SerializationException("End of list element found where not expected");
    }

    /* (non-Javadoc)
     * @see com.amazon.coral.transmute.Serializer#onListEnd(com.amazon.coral.transmute.Transmuter.Context)
     */
    public void onListEnd(Transmuter.Context context)
    {
        throw new SerializationException("End of list found where not expected");
    }
}
