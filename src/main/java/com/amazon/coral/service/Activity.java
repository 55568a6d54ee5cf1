package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;

/**
 * Abstract activity class.
 *
 */
public abstract class Activity {

    /**
     * Context. Does not have to be provided but the first call
     * to getter will instantiate one.
     */
    private Context context;

    /**
     * Creates an empty Context on first use, so every getter and setter works on a fresh activity
     * without setContext.
     */
    public Context getContext() {
        if (context == null) {
            context = new Context();
        }
        return context;
    }

    /**
     * Get the activity's current identity.
     *
     * @return The activity's current identity.
     */
    public Identity getIdentity() {
        return getContext().getIdentity();
    }

    /**
     * Get the activity's current metrics.
     *
     * @return The activity's current metrics.
     */
    public Metrics getMetrics() {
        return getContext().getMetrics();
    }

    public long getRequestDate() {
        return getContext().getRequestDate();
    }

    /**
     * Request identifier.
     *
     * @return Request identifier.
     */
    public CharSequence getRequestId() {
        return getContext().getRequestId();
    }

    /**
     * Set the activity's current context.
     *
     * @param context The activity's new context; not {@code null}.
     */
    public void setContext(Context context) {
        // Null is rejected, so once a context is set it can be replaced but not cleared.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        this.context = context;
    }

    /**
     * Set the activity's current identity.
     *
     * @param identity The activity's new identity.
     */
    public void setIdentity(Identity identity) {
        // Setters write through to the context, creating one first if none exists.
        getContext().setIdentity(identity);
    }

    /**
     * Set the activity's current metrics.
     *
     * @param metrics The activity's new metrics.
     */
    public void setMetrics(Metrics metrics) {
        getContext().setMetrics(metrics);
    }

    public void setRequestDate(long requestDate) {
        getContext().setRequestDate(requestDate);
    }

    /**
     * Request identifier.
     *
     * @param  requestId Request identifier. Not null.
     */
    public void setRequestId(CharSequence requestId) {
        getContext().setRequestId(requestId);
    }

}
