package com.amazon.coral.service.http;

import java.io.IOException;

/**
 * An empty implementation of the {@link com.amazon.coral.service.http.CompressionEngine} interface;
 * every operation does nothing.
 */
public abstract class AbstractCompressionEngine implements CompressionEngine
{

    /**
     * All four operations ignore their arguments and never throw, so a subclass overrides only the
     * ones it needs.
     */
    @Override
    public void write(byte[] src) throws IOException
    {
    }

    @Override
    public void write(byte[] buffer, int offset, int len) throws IOException
    {
    }

    @Override
    public void finish() throws IOException
    {
    }

    @Override
    public void close() throws IOException
    {
    }
}
