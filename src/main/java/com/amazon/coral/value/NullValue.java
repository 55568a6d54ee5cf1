package com.amazon.coral.value;

/**
 * Represents an explicitly empty but present value. Visiting it produces
 * no events, and it has no child values.
 */
public class NullValue
implements Value
{
    /**
     * Any visitor can be passed, since no callback is ever invoked.
     */
    public void accept(ValueVisitor visitor)
        throws ValueFormatException
    {
        // Do nothing.  Having no content is the content.
    }
    
    public Value getValue(CharSequence ... path)
        throws ValueFormatException
    {
        // A NullValue has no child values.
        return null;
    }
}
