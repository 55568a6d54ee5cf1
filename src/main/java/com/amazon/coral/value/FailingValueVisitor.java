/*
 * Visitor that rejects every event by throwing ValueFormatException with a message naming the
 * event; subclasses override only the callbacks they accept, as ByteValueAdapter does for
 * onElement.
 */
package com.amazon.coral.value;

public class FailingValueVisitor
implements ValueVisitor
{
    /**
     * Since no throws clause is declared, ValueFormatException must be unchecked; this is the
     * single point all rejections pass through.
     */
    public void fail(String message)
    {
        throw new ValueFormatException(message);
    }
    
    public boolean onComplexBegin()
    {
        this.fail("Unexpected complex type");
        // Never reached, because fail always throws; the return only satisfies the method
        // signature.
        return false;
    }
    
    public boolean onComplexElementBegin(CharSequence name)
    {
        this.fail("Unexpected complex element");
        return false;
    }
    
    public void onComplexElementEnd(CharSequence name)
    {
        this.fail("Unexpected complex element termination");
    }
    
    public void onComplexEnd()
    {
        this.fail("Unexpected complex type termination");
    }
    
    public void onElement(Object value)
    {
        this.fail("Unexpected element");
    }
    
    public boolean onListBegin()
    {
        this.fail("Unexpected list type");
        return false;
    }
    
    public boolean onListElementBegin()
    {
        this.fail("Unexpected list element");
        return false;
    }
    
    public void onListElementEnd()
    {
        this.fail("Unexpected list element termination");
    }
    
    public void onListEnd()
    {
        this.fail("Unexpected list type termination");
    }
}
