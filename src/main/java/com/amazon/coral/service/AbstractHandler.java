package com.amazon.coral.service;

/**
 * An abstract {@link Handler} that does nothing.
 *
 */
public abstract class AbstractHandler implements Handler {
    /**
     * {@inheritDoc}
     * <p>
     * The {@link #after(Job)} method from this class does nothing.
     */
    @Override
    public void after(Job job) throws Throwable {}

    /**
     * {@inheritDoc}
     * <p>
     * The {@link #before(Job)} method from this class does nothing.
     */
    @Override
    public void before(Job job) throws Throwable {}
}
