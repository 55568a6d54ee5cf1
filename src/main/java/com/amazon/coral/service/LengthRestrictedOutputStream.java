/*
 * Enforces that exactly a fixed number of bytes pass through to the wrapped stream. Each write
 * checks the running total from CountingOutputStream's getCount before delegating, so an oversized
 * write fails before anything is written. Close fails unless the total matches exactly.
 */
package com.amazon.coral.service;

import java.io.IOException;
import java.io.OutputStream;

public class LengthRestrictedOutputStream extends CountingOutputStream {
    @Override
    public void write(final int b) throws IOException {
        check(1);
        super.write(b);
    }

    /**
     * Rejects a null array with an IllegalArgumentException.
     */
    @Override
    public void write(final byte[] b) throws IOException {
        if (b == null) {
            throw new IllegalArgumentException();
        }
        check(b.length);
        super.write(b);
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        // len is checked whole, so a write larger than the remaining allowance is rejected, not
        // truncated.
        check(len);
        super.write(b, off, len);
    }

    public LengthRestrictedOutputStream(final OutputStream okos,
            final long expectedByteCount) {
        super(okos);
        // Zero is accepted, so a stream for an empty body must be closed without any write.
        if (expectedByteCount < 0) {
            throw new IllegalArgumentException();
        }
        this._expectedBytes = expectedByteCount;
    }

    private void check(final long readCount) throws IOException {
        // Example: with 10 expected and 8 already written, a 3-byte write gives 11 and throws, and
        // the count stays at 8.
        final long newBytes = getCount() + readCount;
        if (newBytes > this._expectedBytes) {
            throw new IOException(
                    "Too many bytes written to the output stream. Expected exactly "
                            + this._expectedBytes + " byte(s) "
                            + "but wrote "
                            + getCount()
                            + " byte(s).");
        }
    }

    @Override
    synchronized public void close() throws IOException {
        final long writeCount = getCount();
        // Closing early throws before super.close is reached, so the wrapped stream is left open.
        if (writeCount != this._expectedBytes) {
            throw new IOException("Invalid attempt to close"
                    + " output stream before writing exactly "
                    + this._expectedBytes + " byte(s) "
                    + "(" + writeCount + " byte(s) written"
                    + ").");
        }
        super.close();
    }

    private final long          _expectedBytes;
}
