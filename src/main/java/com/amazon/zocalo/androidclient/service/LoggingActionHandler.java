/*
 * Gives ServiceActionHandler a base in which each failure callback logs its cause and success does
 * nothing. Subclasses override what they need and, per @CallSuper, should call through to these
 * methods.
 */
package com.amazon.zocalo.androidclient.service;

import androidx.annotation.CallSuper;

import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;

import app.util.Logger;

/**
 * Default logging action handler
 */
public abstract class LoggingActionHandler<T> implements ServiceActionHandler<T> {
    /**
     * This is an instance field taken from getClass, so logs show the runtime subclass rather than
     * LoggingActionHandler.
     */
    private final String LOG_CLASS_NAME = getClass().getName();

    @CallSuper
    @Override
    public void onError(final Exception ex) {
        Logger.error(LOG_CLASS_NAME, "onError", ex);
    }

    @CallSuper
    @Override
    public void onLostNetworkConnectionError() {
        Logger.error(LOG_CLASS_NAME, "Lost network connection");
    }

    @CallSuper
    @Override
    public void onServiceError(final HttpsStatusCodeException ex) {
        // Log the error.
        Logger.error(LOG_CLASS_NAME, "onServiceError", ex);
    }

    @CallSuper
    @Override
    public void onSuccess(final T response) {
        // Do nothing
    }
}
