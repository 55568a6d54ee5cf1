/*
 * Turns a visited byte-array element into a ByteValue; any other event fails.
 */
package com.amazon.coral.value;

public class ByteValueAdapter
extends FailingValueVisitor
implements ValueAdapter<ByteValue>
{
    private byte[] bytes;
    
    public ByteValueAdapter()
    {
    }
    
    public ByteValue getValue()
    {
        return new ByteValue(this.bytes);
    }
    
    public void onElement(Object object)
    {
        // A later element replaces an earlier one; a non-byte-array throws ClassCastException.
        this.bytes = (byte[]) object;
    }
}
