/*
 * Accepts and discards any visited events, then yields the single NullValue created with the
 * adapter.
 */
package com.amazon.coral.value;

public class NullValueAdapter
extends NullValueVisitor
implements ValueAdapter<NullValue>
{
    private final NullValue value;
    
    public NullValueAdapter()
    {
        this.value = new NullValue();
    }
    
    @Override
    public NullValue getValue()
    {
        return this.value;
    }
}
