/*
 * Exposes a BufferBuilder as an OutputStream by forwarding each write to the matching append.
 * Closing drops the builder, after which flush and every write throw IOException, while close
 * itself can be called again.
 */
package com.amazon.coral.io;

import java.io.IOException;
import java.io.OutputStream;

class BufferBuilderOutputStream extends OutputStream {
    private BufferBuilder builder;

    public BufferBuilderOutputStream(BufferBuilder builder) {
        if (builder == null) {
            throw new IllegalArgumentException();
        }

        this.builder = builder;
    }

    private void ensureOpen() throws IOException {
        if (this.builder == null) {
            throw new IOException("Stream previously closed");
        }
    }

    @Override
    public void close() {
        this.builder = null;
    }

    @Override
    public void flush() throws IOException {
        ensureOpen();
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        ensureOpen();
        builder.append(buffer);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        ensureOpen();
        builder.append(buffer, offset, length);
    }

    @Override
    public void write(int b) throws IOException {
        ensureOpen();
        // The int is narrowed to a short and passed to appendUnsignedByte as a single value.
        builder.appendUnsignedByte((short) b);
    }
}
