package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.value.Value;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Wraps another job to provide event notifications of changes performed on the
 * wrapped job. This wrapped can be used to wrap an delegate allowing for core
 * functionality to be modeled as a delegate.
 * </p>
 */
public final class EventsJobWrapper implements EventsJob {

    /**
     * <p>
     * A wrapper for Reply to provide notification callbacks on updates to
     * closure over the containing parent.
     * </p>
     */
    public static class WrappedReply implements Reply {

        /**
         * The parent job this is nested within.
         */
        private final EventsJobWrapper _parent;

        /**
         * Creates a new (nested) Reply instance in the context of
         * the parent.
         * 
         * @param parent
         *            the parent job this instance is nested within
         */
        public WrappedReply(
                final EventsJobWrapper parent) {
            // The wrapper holds no reply of its own. Every call re-reads
            // _parent._delegate.getReply(), so it follows whatever reply the delegate currently
            // returns.
            _parent = parent;
        }

        @Override
        public <T> T getAttribute(final Constant<T> key) {
            final Reply reply = _parent._delegate.getReply();

            return reply.getAttribute(key);
        }

        @Override
        public Iterable<Constant<?>> getAttributeConstants() {
            final Reply reply = _parent._delegate.getReply();

            return reply.getAttributeConstants();
        }

        @Override
        public long getDate() {
            final Reply reply = _parent._delegate.getReply();

            return reply.getDate();
        }

        @Override
        public Metrics getMetrics() {
            final Reply reply = _parent._delegate.getReply();

            return reply.getMetrics();
        }

        @Override
        public Value getValue() {
            final Reply reply = _parent._delegate.getReply();

            return reply.getValue();
        }

        @Override
        public <T> void setAttribute(
                final Constant<T> key,
                final T value) {
            final Reply reply = _parent._delegate.getReply();
            final Set<Listener> listeners = _parent._listeners;

            // The old value is fetched only when someone is listening, so an unobserved set costs
            // a single store on the delegate.
            if (listeners.isEmpty() == false) {
                // This must run before reply.setAttribute, or oldValue would already be the new
                // value.
                final Object oldValue = getAttribute(key);

                for (final Listener listener : listeners) {
                    // _listeners is a HashSet iterated directly, so a listener must not register
                    // or unregister during a callback or a ConcurrentModificationException
                    // follows. Notification order is unspecified.
                    listener.onReplyAttributeSet(_parent, key, oldValue, value);
                }
            }

            reply.setAttribute(key, value);
        }

        @Override
        public void setDate(
                final long date) {
            final Reply reply = _parent._delegate.getReply();

            // Dates pass straight through and raise no event.
            reply.setDate(date);
        }

        @Override
        public void setValue(
                final Value value) {
            final Reply reply = _parent._delegate.getReply();
            final Set<Listener> listeners = _parent._listeners;

            if (listeners.isEmpty() == false) {
                final Value oldValue = getValue();

                for (final Listener listener : listeners) {
                    listener.onReplyValueSet(_parent, oldValue, value);
                }
            }

            reply.setValue(value);
        }
    }

    /**
     * <p>
     * A wrapper for Request to provide notification callbacks on updates to
     * closure over the containing parent.
     * </p>
     */
    public static class WrappedRequest implements Request {

        /**
         * The parent job this is nested within.
         */
        private final EventsJobWrapper _parent;

        /**
         * Creates a new (nested) Request instance in the context of
         * the parent.
         * 
         * @param parent
         *            the parent job this instance is nested within
         */
        public WrappedRequest(
                final EventsJobWrapper parent) {
            // Like WrappedReply, this resolves the delegate's request on every call instead of
            // caching it.
            _parent = parent;
        }

        @Override
        public <T> T getAttribute(final Constant<T> key) {
            final Request request = _parent._delegate.getRequest();

            return request.getAttribute(key);
        }

        @Override
        public Iterable<Constant<?>> getAttributeConstants() {
            final Request request = _parent._delegate.getRequest();

            return request.getAttributeConstants();
        }

        @Override
        public long getDate() {
            final Request request = _parent._delegate.getRequest();

            return request.getDate();
        }

        @Override
        public CharSequence getId() {
            final Request request = _parent._delegate.getRequest();

            return request.getId();
        }

        @Override
        public Metrics getMetrics() {
            final Request request = _parent._delegate.getRequest();

            return request.getMetrics();
        }

        @Override
        public Value getValue() {
            final Request request = _parent._delegate.getRequest();

            return request.getValue();
        }

        @Override
        public <T> void setAttribute(
                final Constant<T> key,
                final T value) {
            final Request request = _parent._delegate.getRequest();
            final Set<Listener> listeners = _parent._listeners;

            if (listeners.isEmpty() == false) {
                final Object oldValue = getAttribute(key);

                for (final Listener listener : listeners) {
                    // A listener that throws aborts the set, and request.setAttribute is never
                    // reached.
                    listener.onRequestAttributeSet(_parent, key, oldValue, value);
                }
            }

            request.setAttribute(key, value);
        }

        @Override
        public void setDate(
                final long date) {
            final Request request = _parent._delegate.getRequest();

            request.setDate(date);
        }

        @Override
        public void setValue(
                final Value value) {
            final Request request = _parent._delegate.getRequest();
            final Set<Listener> listeners = _parent._listeners;

            if (listeners.isEmpty() == false) {
                final Value oldValue = getValue();

                for (final Listener listener : listeners) {
                    listener.onRequestValueSet(_parent, oldValue, value);
                }
            }

            request.setValue(value);
        }
    }

    /**
     * The delegate job that is actually handling much of the core job
     * operations.
     */
    private final Job _delegate;

    /**
     * The set of listeners to be notified on certain events.
     */
    private final Set<Listener> _listeners = new HashSet<>();

    /**
     * <p>
     * The reply instance bound to the wrapper for
     * {@link #_delegate}.
     * </p>
     */
    private final Reply _reply;

    /**
     * <p>
     * The request instance bound to the wrapper for
     * {@link #_delegate}.
     * </p>
     */
    private final Request _request;

    /**
     * Creates a new wrapper for the specified delegate.
     * 
     * @param delegate
     *            the delegate job to be wrapped
     */
    @Deprecated
    public EventsJobWrapper(
            final Job delegate) {

        // A null delegate fails here with IllegalArgumentException rather than later with a
        // NullPointerException.
        if (delegate == null) {
            throw new IllegalArgumentException();
        }

        _delegate = delegate;
        // The wrappers only store this reference and call nothing during construction, so handing
        // out this before the constructor ends is harmless for them.
        _request = new WrappedRequest(this);
        _reply = new WrappedReply(this);
    }

    /**
     * Triggers the {@link Listener#onDoneSet(EventsJob)} event.
     */
    private void raiseDoneSet() {
        // There is no empty-set guard because there is no old value to look up.
        for (final Listener listener : _listeners) {
            listener.onDoneSet(this);
        }
    }

    /**
     * Triggers the {@link Listener#onFailureSet(EventsJob, Throwable, Throwable)}
     * event.
     * 
     * @param value
     *            the new value for the job's failure
     */
    private void raiseFailureSet(
            final Throwable value) {
        if (_listeners.isEmpty()) {
            return;
        }

        // This reads the failure before setFailure stores the new one, which is what makes it the
        // old failure.
        final Throwable oldValue = _delegate.getFailure();

        for (final Listener listener : _listeners) {
            listener.onFailureSet(this, oldValue, value);
        }
    }

    /**
     * Triggers the {@link Listener#onJobAttributeSet(EventsJob, Constant, Object, Object)}
     * event.
     * 
     * @param key
     *            the attribute key
     * 
     * @param value
     *            the attribute value
     */
    private void raiseJobAttributeSet(
            final Constant<?> key,
            final Object value) {
        if (_listeners.isEmpty()) {
            return;
        }

        final Object oldValue = _delegate.getAttribute(key);

        for (final Listener listener : _listeners) {
            listener.onJobAttributeSet(this, key, oldValue, value);
        }
    }

    @Override
    public <T> T getAttribute(final Constant<T> key) {
        return _delegate.getAttribute(key);
    }

    @Override
    public Iterable<Constant<?>> getAttributeConstants() {
        return _delegate.getAttributeConstants();
    }

    @Override
    public String getCoralInternalId() {
        return _delegate.getCoralInternalId();
    }

    @Override
    public long getCreation() {
        return _delegate.getCreation();
    }

    @Override
    public Throwable getFailure() {
        return _delegate.getFailure();
    }

    @Override
    public CharSequence getId() {
        return _delegate.getId();
    }

    @Override
    public Metrics getMetrics() {
        return _delegate.getMetrics();
    }

    @Override
    public ModelIndex getModelIndex() {
        return _delegate.getModelIndex();
    }

    @Override
    public Reply getReply() {
        // Only updates made through these wrapped objects fire events. Code holding the delegate's
        // own reply or request bypasses the listeners.
        return _reply;
    }

    @Override
    public Request getRequest() {
        return _request;
    }

    @Override
    public boolean isDone() {
        return _delegate.isDone();
    }

    @Override
    public void registerListener(
            Listener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }

        // Because listeners are kept in a set, registering the same listener twice still notifies
        // it once per event.
        _listeners.add(listener);
    }

    @Override
    public <T> void setAttribute(
            final Constant<T> key,
            final T value) {
        raiseJobAttributeSet(key, value);

        _delegate.setAttribute(key, value);
    }

    @Override
    public void setDone() {
        // Listeners run before the delegate is marked done, so isDone() is still false inside
        // onDoneSet.
        raiseDoneSet();

        _delegate.setDone();
    }

    @Override
    public void setFailure(
            final Throwable failure) {
        raiseFailureSet(failure);

        _delegate.setFailure(failure);
    }

    @Override
    public void unregisterListener(
            final Listener listener) {
        // Removing a listener that was never registered, or null, does nothing.
        _listeners.remove(listener);
    }
}
