/*
 * Connects a service call's callbacks to a PaginatedManager. Every outcome is logged by
 * LoggingActionHandler and then ends the manager's worker progress, and failures are also
 * forwarded to the manager. The manager is held only weakly, so once it is collected the callbacks
 * just log.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.zocalo.androidclient.model.PaginatedManager;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;

import java.lang.ref.WeakReference;

public abstract class PaginatedResponseHandler<T> extends LoggingActionHandler<T> {

    /**
     * These fields are protected so subclasses can reach the manager and requestId. Each use
     * re-reads the weak reference and checks it for null.
     */
    protected final WeakReference<PaginatedManager> managerWeakRef;
    protected final String requestId;

    public PaginatedResponseHandler(PaginatedManager manager, String requestId) {
        this.managerWeakRef = new WeakReference<>(manager);
        this.requestId = requestId;
    }

    private void notifyFinishProgress() {
        PaginatedManager manager = managerWeakRef.get();
        if (manager != null) {
            manager.getWorkerModel().finishProgress();
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        notifyFinishProgress();
        PaginatedManager manager = managerWeakRef.get();
        if (manager != null) {
            manager.onError(e);
        }
    }

    @Override
    public void onLostNetworkConnectionError() {
        super.onLostNetworkConnectionError();
        notifyFinishProgress();
        PaginatedManager manager = managerWeakRef.get();
        if (manager != null) {
            manager.onLostNetworkConnectionError();
        }
    }

    @Override
    public void onServiceError(HttpsStatusCodeException e) {
        super.onServiceError(e);
        notifyFinishProgress();
        PaginatedManager manager = managerWeakRef.get();
        if (manager != null) {
            manager.onServiceError(e);
        }
    }

    /**
     * Success only ends the progress here; subclasses handle the response itself and should call
     * this method.
     */
    @Override
    public void onSuccess(T response) {
        super.onSuccess(response);
        notifyFinishProgress();
    }
}
