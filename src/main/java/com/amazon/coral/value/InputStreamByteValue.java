/*
 * Byte value read lazily from a stream: getBytes drains it into the array once, and getStream
 * turns the array back into a stream, so only one form is held at a time. The factories reject a
 * null stream.
 */
package com.amazon.coral.value;

import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamByteValue
extends ByteValue
{
    private InputStream stream;
    
    private InputStreamByteValue(InputStream stream)
    {
        super(null);
        Preconditions.checkNotNull(stream);
        
        this.stream = stream;
    }
    
    public static InputStreamByteValue fromByteValue(ByteValue byteValue)
    {
        InputStream stream = new ByteArrayInputStream(byteValue.getBytes());
        return new InputStreamByteValue(stream);
    }
    
    public static InputStreamByteValue fromInputStream(InputStream stream)
    {
        return new InputStreamByteValue(stream);
    } 
    
    @Override
    public byte[] getBytes()
    {
        if (this.stream != null)
        {
            try
            {
                // Reads the stream to its end and drops it, so later calls return the cached array
                // without reading again.
                this.bytes = ByteStreams.toByteArray(this.stream);
                this.stream = null;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        return this.bytes;
    }
    
    public InputStream getStream()
    {
        if (this.stream == null)
        {
            // Hands the array out as a fresh stream and drops the array, so a following getBytes
            // reads it back from the stream.
            this.stream = new ByteArrayInputStream(this.bytes);
            this.bytes = null;
        }
        
        return this.stream;
    }
    
    public void setStream(InputStream stream)
    {
        // Only valid in stream form, with no array held and a current stream present.
        Preconditions.checkState(this.bytes == null);
        Preconditions.checkNotNull(this.stream);
        Preconditions.checkNotNull(stream);
        
        this.stream = stream;
    }
    
    public ByteValue toByteValue()
    {
        return new ByteValue(this.getBytes());
    }
}
