package com.amazon.coral.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * InputStream view over a Buffer; reads advance the buffer's position. close drops the buffer,
 * after which every method except mark and markSupported throws IOException.
 */
class BufferInputStream
    extends InputStream
{
    private Buffer buffer;
    private Buffer.Mark mark = null;
    private int readlimit = 0;

    /**
     * Constructs a new BufferInputStream.
     *      
     * @param buffer A buffer to be read from, must not be {@code null}.
     */
    public BufferInputStream(Buffer buffer)
    {
        if(buffer == null)
            throw new IllegalArgumentException();
        this.buffer = buffer;
    }

    @Override
    public int available()
        throws IOException
    {
        ensureOpen();
        // The value does not depend on what the buffer holds, so it cannot be used to size a read.
        return Integer.MAX_VALUE;
    }

    @Override
    public void close()
    {
        buffer = null;
    }

    private void ensureOpen()
        throws IOException
    {
        if(buffer == null)
            throw new IOException("Stream previously closed");
    }

    /**
     * Counts reads against the limit given to mark. Once more than the limit is read the mark is dropped
     * and reset fails. After mark(0), the first read drops the mark.
     */
    private void invalidateMark(int readCount)
    {
        readlimit = Math.max(-1, readlimit - readCount);
        if(mark != null && readlimit < 0)
            mark = null;
    }

    /**
     * Marks the current position in this buffer. A subsequent call to
     * the <code>reset</code> method repositions the buffer at the last marked
     * position so that subsequent reads re-read the same bytes.
     *
     * <p> The <code>readlimit</code> arguments tells this input stream to
     * allow that many bytes to be read before the mark position gets
     * invalidated.
     *
     * @param  readlimit   the maximum limit of bytes that can be read before
     *                     the mark position becomes invalid.
     * @see     java.io.InputStream#reset()
     */
    @Override
    public void mark(int readlimit)
    {
        if(buffer == null)
        {
            // Marking a closed stream has no effect
            return;
        }

        this.mark = buffer.mark();
        this.readlimit = readlimit;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read()
        throws IOException
    {
        ensureOpen();

        if(!buffer.hasRemaining())
            return -1;

        invalidateMark(1);
        return buffer.getUnsignedByte();
    }


    @Override
    public int read(byte[] b)
        throws IOException
    {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len)
        throws IOException
    {
        // Checked before ensureOpen, so bad arguments fail the same way on a closed stream.
        if( (len > b.length - off) ||
            (off < 0) ||
            (len < 0) )
            throw new IndexOutOfBoundsException(
                "b=" + Arrays.toString(b) + ", off=" + off + ", len=" + len);

        ensureOpen();

        // A zero-length request returns 0 even at end of data; -1 is returned only when a
        // non-empty read finds nothing left.
        if(len == 0)
            return 0;
        else if(!buffer.hasRemaining())
            return -1;

        int r =  buffer.get(b, off, len);
        invalidateMark(r);
        return r;
    }

    @Override
    public void reset() throws IOException
    {
        ensureOpen();

        if(mark == null)
        {
            throw new IOException("Not marked");
        }

        // The remaining readlimit is not restored, so bytes read again after reset still count
        // against it.
        buffer.reset(mark);
    }
}
