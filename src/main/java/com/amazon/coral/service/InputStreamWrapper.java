package com.amazon.coral.service;

import java.io.InputStream;

/**
 * Provides a way of injecting code into the data path of an input stream.
 */
public abstract class InputStreamWrapper {

    /**
     * Do anything needed to wrap (or not) the given stream.
     * @param in the stream to wrap
     * @return the wrapped stream
     */
    public abstract InputStream wrap(InputStream in);

}
