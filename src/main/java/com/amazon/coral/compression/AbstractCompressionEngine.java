/*
 * Base engine in which every operation does nothing. A subclass overrides only what it needs, and
 * any write it doesn't override is silently dropped.
 */
package com.amazon.coral.compression;

import java.io.IOException;

public abstract class AbstractCompressionEngine
    implements
    CompressionEngine
{

    @Override
    public void close() throws IOException {
    }

    @Override
    public void finish() throws IOException {
    }

    @Override
    public void write(byte[] buf) throws IOException {
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
    }

}
