package com.amazon.coral.metrics;

/**
 * An {@link AutoCloseable} whose close method throws no checked exceptions.
 */
public interface ICloseable
        extends AutoCloseable {
    /**
     * Narrows close to throw no checked exceptions, so callers need no catch.
     */
    @Override
    public void close();
}
