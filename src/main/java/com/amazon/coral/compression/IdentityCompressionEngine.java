/*
 * Engine that copies bytes straight to the wrapped stream with no encoding.
 */
package com.amazon.coral.compression;

import java.io.IOException;
import java.io.OutputStream;

public class IdentityCompressionEngine
    extends AbstractCompressionEngine {

    private final OutputStream os;
    
    public IdentityCompressionEngine(final OutputStream os)
    {
        // Null is refused at construction so writes never hit a missing stream.
        if (os == null) {
            throw new IllegalArgumentException();
        }
        this.os = os;
    }
    
    /**
     * Closes the underlying stream.
     */
    @Override
    public void close()
        throws IOException
    {
        // Closes the wrapped stream itself, so the caller's stream can't be written afterward.
        // finish, by contrast, leaves it open.
        this.os.close();
    }
    
    /**
     * Does nothing; bytes are written through unchanged.
     */
    @Override
    public void finish() throws IOException {
    }

    @Override
    public void write(final byte[] buffer) throws IOException {
        this.os.write(buffer);
    }

    @Override
    public void write(final byte[] buffer, final int offset, final int length) throws IOException {
        this.os.write(buffer, offset, length);
    }
}
