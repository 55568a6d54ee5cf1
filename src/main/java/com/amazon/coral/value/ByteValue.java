/*
 * Wraps a byte array as a scalar value that visitors receive as a single element and that has no
 * addressable children.
 */
package com.amazon.coral.value;

public class ByteValue
implements Value
{
    protected byte[] bytes;

    public ByteValue(byte[] bytes)
    {
        this.bytes = bytes;
    }

    @Override
    public void accept(ValueVisitor visitor)
        throws ValueFormatException
    {
        visitor.onElement(this.getBytes());
    }

    public byte[] getBytes()
    {
        return this.bytes;
    }

    @Override
    public Value getValue(CharSequence ... path)
        throws ValueFormatException
    {
        return null;
    }

    @Override
    public String toString()
    {
        // Decodes with the platform default charset; a null array gives an empty string.
        byte[] bytes = this.getBytes();

        return (bytes != null) ? new String(bytes) : "";
    }
}
