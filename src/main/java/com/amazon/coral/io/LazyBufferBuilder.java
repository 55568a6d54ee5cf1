/*
 * Wraps another BufferBuilder so that when the only content ever added is one Buffer, newBuffer
 * returns that Buffer itself instead of a copy built by the delegate. That first Buffer is held in
 * lazyBuffer. Any later write, mark, reset, setOrder or isEmpty first flushes it into the delegate
 * and sets dirty. From then on every operation goes straight to the delegate. Flushing before each
 * delegate call keeps the held bytes ahead of anything appended later.
 */
package com.amazon.coral.io;

import java.nio.ByteOrder;

public final class LazyBufferBuilder
    implements BufferBuilder
{
    private final BufferBuilder delegate;

    /**
     * This is non-null only while dirty is false, because flush clears it and sets dirty together.
     */
    private Buffer lazyBuffer = null;

    /**
     * Once set to true it is never cleared, so the builder never goes back to holding a Buffer.
     */
    private boolean dirty = false;

    public LazyBufferBuilder(BufferBuilder delegate)
    {
        if (delegate == null)
        {
            throw new IllegalArgumentException("Delegate must not be null");
        }
        this.delegate = delegate;
    }

    @Override
    public BufferBuilder append(Buffer buffer)
    {
        if (buffer == null)
        {
            throw new IllegalArgumentException("Buffer must not be null");
        }

        // If a Buffer is already held, flush moves it to the delegate and sets dirty, so this one
        // follows it there. Appending A then B therefore yields A followed by B from the delegate.
        flush();

        if (dirty)
        {
            delegate.append(buffer);
        }
        else
        {
            // Nothing has been written yet, so the Buffer is held rather than copied.
            lazyBuffer = buffer;
        }
        return this;
    }

    @Override
    public BufferBuilder append(Buffer... buffers)
    {
        for (Buffer buffer : buffers)
        {
            // Each element goes through the single-Buffer path, so a null element throws after the
            // earlier elements have already been added.
            append(buffer);
        }
        return this;
    }

    @Override
    public BufferBuilder append(byte b)
    {
        // Every primitive append follows this pattern: flush the held Buffer first to keep byte
        // order, then set dirty so that later Buffer appends also go to the delegate.
        flush();
        dirty = true;
        delegate.append(b);
        return this;
    }

    @Override
    public BufferBuilder append(byte... bs)
    {
        flush();
        dirty = true;
        delegate.append(bs);
        return this;
    }

    @Override
    public BufferBuilder append(byte[] b,
                                int offset,
                                int length)
    {
        flush();
        dirty = true;
        delegate.append(b, offset, length);
        return this;
    }

    @Override
    public BufferBuilder append(char... cs)
    {
        flush();
        dirty = true;
        delegate.append(cs);
        return this;
    }

    @Override
    public BufferBuilder append(CharSequence... ss)
    {
        flush();
        dirty = true;
        delegate.append(ss);
        return this;
    }

    @Override
    public BufferBuilder appendChar(char... cs)
    {
        flush();
        dirty = true;
        delegate.appendChar(cs);
        return this;
    }

    @Override
    public BufferBuilder appendDouble(double... ds)
    {
        flush();
        dirty = true;
        delegate.appendDouble(ds);
        return this;
    }

    @Override
    public BufferBuilder appendFloat(float... fs)
    {
        flush();
        dirty = true;
        delegate.appendFloat(fs);
        return this;
    }

    @Override
    public BufferBuilder appendInt(int... is)
    {
        flush();
        dirty = true;
        delegate.appendInt(is);
        return this;
    }

    @Override
    public BufferBuilder appendLong(long... ls)
    {
        flush();
        dirty = true;
        delegate.appendLong(ls);
        return this;
    }

    @Override
    public BufferBuilder appendShort(short... ss)
    {
        flush();
        dirty = true;
        delegate.appendShort(ss);
        return this;
    }

    @Override
    public BufferBuilder appendUnsignedByte(short... ss)
    {
        flush();
        dirty = true;
        delegate.appendUnsignedByte(ss);
        return this;
    }

    @Override
    public BufferBuilder appendUnsignedInt(long... ls)
    {
        flush();
        dirty = true;
        delegate.appendUnsignedInt(ls);
        return this;
    }

    @Override
    public BufferBuilder appendUnsignedShort(int... is)
    {
        flush();
        dirty = true;
        delegate.appendUnsignedShort(is);
        return this;
    }

    @Override
    public ByteOrder getOrder()
    {
        return delegate.getOrder();
    }

    @Override
    public boolean isEmpty()
    {
        // Flushing here counts a held Buffer, but it also makes newBuffer build its result from
        // the delegate afterwards.
        flush();
        return delegate.isEmpty();
    }

    /**
     * Marking will set {@code  dirty} because after reset, we can no longer know
     * whether the lazy buffer alone holds the built content.
     */
    @Override
    public BufferBuilder.Mark mark()
    {
        flush();
        dirty = true;
        return delegate.mark();
    }

    @Override
    public Buffer newBuffer()
    {
        // This does not flush, so repeated calls with no other writes keep returning the held
        // Buffer. With nothing added at all, the delegate's own result is returned.
        if (!dirty && null != lazyBuffer)
        {
            return lazyBuffer;
        }
        else
        {
            return delegate.newBuffer();
        }
    }

    @Override
    public BufferBuilder reset(BufferBuilder.Mark mark)
    {
        flush();
        dirty = true;
        delegate.reset(mark);
        return this;
    }

    @Override
    public BufferBuilder setOrder(ByteOrder order)
    {
        flush();
        dirty = true;
        delegate.setOrder(order);
        return this;
    }

    private void flush()
    {
        if (null != lazyBuffer)
        {
            // Setting dirty here makes a later append(Buffer) go into the delegate instead of
            // being held. Holding it would make newBuffer return only that Buffer and drop the
            // delegate's earlier content.
            delegate.append(lazyBuffer);
            lazyBuffer = null;
            dirty = true;
        }
    }
}
