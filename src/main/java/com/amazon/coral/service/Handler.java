package com.amazon.coral.service;

/**
 * <p>
 * An interface which represents a single point of concrete functionality within a chain. A
 * Handler defines one or two concrete hooks into a job, either before(Job job) and/or after(Job
 * job).
 * </p>
 * <p>
 * <b>Note:</b> Implementors may sometimes have to be concerned about multithreaded use.
 * </p>
 */
public interface Handler
    extends ChainComponent {
    /**
     * <p>
     * Lets this {@link Handler} act after the Job has been processed.
     * </p>
     * <p>
     * The handler must not mutate input variables without close consideration as this method may be
     * called by multiple threads.
     * </p>
     */
    void after(
            final Job job)
        throws Throwable;

    /**
     * <p>
     * Lets this {@link Handler} act before the Job is processed further.
     * </p>
     * <p>
     * The handler must not mutate input variables without close consideration as this method may be
     * called by multiple threads.
     * </p>
     */
    void before(
            final Job job)
        throws Throwable;
}
