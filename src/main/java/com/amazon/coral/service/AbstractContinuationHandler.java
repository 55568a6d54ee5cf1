package com.amazon.coral.service;

/**
 * An abstract {@link ContinuationHandler} that does nothing.
 *
 */
public abstract class AbstractContinuationHandler implements ContinuationHandler {
    /**
     * {@inheritDoc}
     * <p>
     * The {@link #after(Job, JobContinuation)} method from this class calls {@link JobContinuation#complete(Throwable)}
     * with an argument of {@code null}. Overrides of {@code after} created in subclasses should call that method at the
     * end to signal that the handler has completed.
     */
    @Override
    public void after(Job job, JobContinuation continuation) throws Throwable {
        // Completes at once with no error, so a subclass that overrides only one phase still lets
        // the other phase finish.
        continuation.complete(null);
    }

    /**
     * {@inheritDoc}
     * <p>
     * The {@link #before(Job, JobContinuation)} method from this class calls
     * {@link JobContinuation#complete(Throwable)} with an argument of {@code null}. Overrides of {@code before} created
     * in subclasses should call that method at the end to signal that the handler has completed.
     */
    @Override
    public void before(Job job, JobContinuation continuation) throws Throwable {
        continuation.complete(null);
    }
}
