/*
 * A value that refuses all use: both visiting and path lookup throw ValueFormatException, so any
 * code touching it fails at once.
 */
package com.amazon.coral.value;

public class FailingValue
implements Value
{
    public void accept(ValueVisitor visitor)
        throws ValueFormatException
    {
        throw new ValueFormatException("accept() not supported");
    }
    
    public Value getValue(CharSequence ... path)
        throws ValueFormatException
    {
        throw new ValueFormatException("getValue() not supported"); 
    }
}
