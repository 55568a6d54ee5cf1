package com.amazon.coral.service;

import com.amazon.coral.value.Value;

/**
 * <p>
 * Represents an individual logical request Job for a service operation. This
 * type is an extension of {@link Job} that allows configuration of a
 * {@link Listener} to be notified for lifecycle events.
 * </p>
 */
@Deprecated
public interface EventsJob extends Job {

    /**
     * <p>
     * Base implementation of a {@link Listener}.
     * </p>
     */
    public static abstract class AbstractListener
            implements Listener {

        /**
         * All seven callbacks are empty, so a subclass overrides only the events it needs. A
         * method added to Listener without a body here breaks every concrete subclass that does
         * not override it.
         */
        @Override
        public void onDoneSet(final EventsJob job) {
            // Default implementation is a no-op
        }

        /**
         * In EventsJobWrapper, oldFailure is the delegate's failure read just before the new one
         * is stored.
         */
        @Override
        public void onFailureSet(final EventsJob job,
                final Throwable oldFailure,
                final Throwable newFailure) {
            // Default implementation is a no-op
        }

        /**
         * EventsJobWrapper calls this before the delegate stores newValue, so
         * job.getAttribute(key) inside the callback still returns oldValue.
         */
        @Override
        public void onJobAttributeSet(final EventsJob job,
                final Constant<?> key,
                final Object oldValue,
                final Object newValue) {
            // Default implementation is a no-op
        }

        /**
         * The parameter is named request but receives the job, the same object as in the other
         * callbacks.
         */
        @Override
        public void onReplyAttributeSet(final EventsJob request,
                final Constant<?> key,
                final Object oldValue,
                final Object newValue) {
            // Default implementation is a no-op
        }

        /**
         * This is raised only for setValue through the wrapped reply. setDate on the reply raises
         * no event.
         */
        @Override
        public void onReplyValueSet(final EventsJob job,
                final Value oldValue,
                final Value newValue) {
            // Default implementation is a no-op
        }

        /**
         * As with job attributes, the request still holds oldValue while this runs, because the
         * store happens after all listeners return.
         */
        @Override
        public void onRequestAttributeSet(final EventsJob job,
                final Constant<?> key,
                final Object oldValue,
                final Object newValue) {
            // Default implementation is a no-op
        }

        /**
         * If a listener throws here, the remaining listeners are skipped and the request value is
         * not stored.
         */
        @Override
        public void onRequestValueSet(final EventsJob job,
                final Value oldValue,
                final Value newValue) {
            // Default implementation is a no-op
        }
    }

    /**
     * <p>
     * A listener to be notified of various state changes for an {@link EventsJob}.
     * </p>
     */
    public static interface Listener {

        /**
         * <p>
         * Triggered when the done flag is set for an {@link EventsJob}.
         * </p>
         * 
         * @param job
         *            The job that was marked complete.
         */
        public void onDoneSet(
                EventsJob job);

        /**
         * <p>
         * Triggered when the failure attribute is set for an {@link EventsJob}.
         * </p>
         * 
         * @param job
         *            The job which failed.
         * 
         * @param oldFailure
         *            The cause of failure prior to this update.
         * 
         * @param newFailure
         *            The cause of failure.
         */
        public void onFailureSet(
                EventsJob job,
                Throwable oldFailure,
                Throwable newFailure);

        /**
         * <p>
         * Triggered when an attribute is set for the Job itself.
         * </p>
         * 
         * @param job
         *            The job that was updated.
         *
         * @param key
         *            The key for the attribute that was set.
         * 
         * @param oldValue
         *            The old value of the attribute. This <em>MAY</em> be
         *            <code>null</code>.
         * 
         * @param newValue
         *            The new value of the attribute. This <em>MAY</em> be
         *            <code>null</code>.
         */
        public void onJobAttributeSet(
                EventsJob job,
                Constant<?> key,
                Object oldValue,
                Object newValue);

        /**
         * <p>
         * Triggered when an attribute is set for the Reply.
         * </p>
         * 
         * @param job
         *            The job reply that was updated.
         *
         * @param key
         *            The key for the attribute that was set.
         * 
         * @param oldValue
         *            The old value of the attribute. This <em>MAY</em> be
         *            <code>null</code>.
         * 
         * @param newValue
         *            The new value of the attribute. This <em>MAY</em> be
         *            <code>null</code>.
         */
        public void onReplyAttributeSet(
                EventsJob job,
                Constant<?> key,
                Object oldValue,
                Object newValue);

        /**
         * <p>
         * Triggered when the Value is set for the Reply.
         * </p>
         * 
         * @param job
         *            The job reply that was updated.
         *
         * @param oldValue
         *            The value of the reply prior to this update. This
         *            <em>MAY</em> be <code>null</code>.
         * 
         * @param newValue
         *            The value of the reply.
         */
        public void onReplyValueSet(
                EventsJob job,
                Value oldValue,
                Value newValue);

        /**
         * <p>
         * Triggered when an attribute is set for the Request.
         * </p>
         * 
         * @param job
         *            The job request that was updated.
         *
         * @param key
         *            The key for the attribute that was set.
         * 
         * @param oldValue
         *            The old value of the attribute. This <em>MAY</em> be
         *            <code>null</code>.
         * 
         * @param newValue
         *            The new value of the attribute. This <em>MAY</em> be
         *            <code>null</code>.
         */
        public void onRequestAttributeSet(
                EventsJob job,
                Constant<?> key,
                Object oldValue,
                Object newValue);

        /**
         * <p>
         * Triggered when the Value is set for the Request.
         * </p>
         * 
         * @param job
         *            The job request that was updated.
         *
         * @param oldValue
         *            The old value of the request prior to this update. This
         *            <em>MAY</em> be <code>null</code>.
         * 
         * @param newValue
         *            The value of the request.
         */
        public void onRequestValueSet(
                EventsJob job,
                Value oldValue,
                Value newValue);
    }

    /**
     * <p>
     * Unregisters a previously registered listener.
     * </p>
     * 
     * @param listener
     *            The listener to be removed.
     */
    @Deprecated
    public void unregisterListener(
            Listener listener);

    /**
     * <p>
     * Registers a listener on the job.
     * </p>
     * 
     * @param listener
     *            An event listener for job events.
     */
    @Deprecated
    public void registerListener(
            Listener listener);
}
