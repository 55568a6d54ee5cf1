package com.amazon.coral.value;

/**
 * Visitor that accepts every event and ignores it; the begin callbacks return true so the visited
 * value keeps sending nested content rather than skipping it. Subclasses can override just the
 * events they need.
 */
public class NullValueVisitor
implements ValueVisitor
{
    public boolean onComplexBegin()
    {
        return true;
    }
    
    public boolean onComplexElementBegin(CharSequence name)
    {
        return true;
    }
    
    public void onComplexElementEnd(CharSequence name)
    {
        return;
    }
    
    public void onComplexEnd()
    {
        return;
    }
    
    public void onElement(Object object)
    {
        return;
    }
    
    public boolean onListBegin()
    {
        return true;
    }
    
    public boolean onListElementBegin()
    {
        return true;
    }
    
    public void onListElementEnd()
    {
        return;
    }
    
    public void onListEnd()
    {
        return;
    }
}
