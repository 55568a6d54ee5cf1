/*
 * Byte value whose bytes pass through a chain of output stream wrappers when written out; getBytes
 * runs the chain into a buffer, keeps the result and drops the wrappers so they apply once.
 */
package com.amazon.coral.value;

import com.amazon.coral.service.OutputStreamWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamByteValue
extends ByteValue
{
    private final OutputStreamWrapperList wrappers;
    
    private OutputStreamByteValue(byte[] data)
    {
        super(data);
        this.wrappers = new OutputStreamWrapperList();
    }
    
    public static OutputStreamByteValue fromByteValue(ByteValue byteValue)
    {
        return new OutputStreamByteValue(byteValue.getBytes());
    }
    
    private OutputStream wrap(final OutputStream stream)
    {
        return this.wrappers.wrap(stream);
    }

    public void addInner(OutputStreamWrapper wrapper)
    {
        this.wrappers.addInner(wrapper);
    }

    public byte[] getBytes()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        this.sink(out);
        this.bytes = out.toByteArray();
        // Clearing prevents a second call from transforming the already transformed bytes again.
        this.wrappers.clear();
        return this.bytes;
    }
    
    public void sink(OutputStream stream)
    {
        final OutputStream wrapped = this.wrap(stream);
        try
        {
            try {
                wrapped.write(this.bytes);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        finally
        {
            try
            {
                // Closing in finally ends the wrapper chain even if the write fails; with no
                // wrappers this closes the caller's stream itself, and a close failure replaces
                // any write failure.
                wrapped.close();
            }
            catch (IOException e)
            {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    public ByteValue toByteValue()
    {
        try
        {
            return new ByteValue(this.getBytes());
        }
        finally
        {
            // The bytes are dropped after the copy, leaving this value without bytes for later
            // use.
            this.bytes = null;
        }
    }
}
