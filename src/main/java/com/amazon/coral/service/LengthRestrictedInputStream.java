package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;

import java.io.IOException;
import java.io.InputStream;

import javax.measure.unit.Unit;

/**
 * Ensures that requests do not exceed a maximum size by wrapping InputStream in
 * an InputStream that throws a {@link RequestEntityTooLargeException} when the
 * max size is reached.
 */
public class LengthRestrictedInputStream extends InputStream {

    /**
     * A byte is counted only when one was returned, so -1 at end of stream leaves the count alone.
     * The check still runs on every call.
     */
    @Override
    public int read() throws IOException {
        final int ret = this.stream.read();
        if (ret >= 0) {
            this.bytesRead[0]++;
        }
        // The count is checked after the read, so the byte that crosses the limit is consumed and
        // then rejected. With a maximum of 10, the 11th byte throws.
        checkBytesRead();
        return ret;
    }

    @Override
    public int read(final byte[] buf) throws IOException {
        return read(buf, 0, buf.length);
    }

    @Override
    public int read(final byte[] buf, final int offset, final int length) throws IOException {
        final int ret = this.stream.read(buf, offset, length);
        // -1 is returned at the end of the stream, but that doesn't count as
        // data read.
        if (ret == -1) {
            return -1;
        }
        this.bytesRead[0] += ret;
        checkBytesRead();
        return ret;
    }

    private final Metrics metrics;
    private final long maxRequestSize;
    private final InputStream stream;
    /**
     * The number of bytes read from the stream, stored in a single element array.
     */
    private final long[] bytesRead;
    /**
     * Creates a new stream that wraps the given stream so that it is properly
     * metered for the number of bytes read. Throws a
     * {@link RequestEntityTooLargeException} when a read would exceed the max
     * request length.
     * 
     * @param metrics The metrics for the current Job.
     * @param maxRequestSize The maximum size of the request in bytes.
     * @param stream The stream to police.
     * @param bytesRead An array containing the number of bytes read so far from
     *            the stream.
     */
    public LengthRestrictedInputStream(final Metrics metrics, final long maxRequestSize,
            final InputStream stream, final long[] bytesRead) {
        this.metrics = metrics;
        this.maxRequestSize = maxRequestSize;
        this.stream = stream;
        // The caller's array is kept by reference, so the caller sees every byte counted here.
        this.bytesRead = bytesRead;
    }

    private void checkBytesRead() throws RequestEntityTooLargeException {
        // A negative maximum disables the limit. Only a count strictly above the maximum fails, so
        // exactly maxRequestSize bytes are accepted.
        if (this.maxRequestSize >= 0 && this.bytesRead[0] > this.maxRequestSize) {
            this.metrics.addCount("MaxRequestSizeExceeded", 1, Unit.ONE);
            throw new RequestEntityTooLargeException("Request size exceeded " + this.maxRequestSize
                    + " bytes");
        }
    }

    /*
     * ALL METHODS BELOW THIS POINT DELEGATE TO THE UNDERLYING stream
     */

    @Override
    public int available() throws IOException {
        return this.stream.available();
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    /**
     * Does nothing, consistent with markSupported returning false.
     */
    @Override
    public synchronized void mark(int readlimit) {
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized void reset() throws IOException {
        throw new IOException("mark/reset not supported");
    }

    @Override
    public long skip(final long n) throws IOException {
        /*
         * Skips in chunks of at most 1024 bytes so that the skipped bytes can
         * be checked against the maximum request length along the way.
         */
        long remaining = n;
        long skipped = 0;
        final int defaultSize = 1024;
        while (remaining > 0) {
            // The cast cannot overflow because size is at most 1024. For n = 2500 the chunks are
            // 1024, 1024 and 452.
            final int size = (int) ((remaining > defaultSize) ? defaultSize : remaining);
            final long curSkipped = this.stream.skip(size);
            if (curSkipped > 0) {
                skipped += curSkipped;
                this.bytesRead[0] += curSkipped;
                checkBytesRead();
            }
            // This subtracts the requested size, not the bytes actually skipped, so the loop
            // always ends. The returned total may be less than n.
            remaining -= size;
        }
        return skipped;
    }

}
