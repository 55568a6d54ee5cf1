/*
 * Adapter whose getValue always throws, and whose visitor callbacks also all throw, so no value is
 * ever built.
 */
package com.amazon.coral.value;

public class FailingValueAdapter
extends FailingValueVisitor
implements ValueAdapter<FailingValue>
{
    public FailingValueAdapter() {}
    
    public FailingValue getValue()
    {
        this.fail("No value can be constructed from a " + this.getClass());
        
        // Unreachable.
        return null;
    }
}
