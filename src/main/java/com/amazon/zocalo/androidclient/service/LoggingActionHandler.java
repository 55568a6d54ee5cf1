package com.amazon.zocalo.androidclient.service;

import androidx.annotation.CallSuper;

import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;

import app.util.Logger2;

/**
 * Default logging action handler
 */
public abstract class LoggingActionHandler<T> implements ServiceActionHandler<T> {
    private final String LOG_CLASS_NAME = getClass().getName();

    @CallSuper
    @Override
    public void onError(final Exception ex) {
        Logger2.error(LOG_CLASS_NAME, "onError", ex);
    }

    @CallSuper
    @Override
    public void onLostNetworkConnectionError() {
        Logger2.error(LOG_CLASS_NAME, "Lost network connection");
    }

    @CallSuper
    @Override
    public void onServiceError(final HttpsStatusCodeException ex) {
        // Log the error.
        Logger2.error(LOG_CLASS_NAME, "onServiceError", ex);
    }

    @CallSuper
    @Override
    public void onSuccess(final T response) {
        // Do nothing
    }
}
