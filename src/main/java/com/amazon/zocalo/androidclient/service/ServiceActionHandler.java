/*
 * Callback contract for a service call, with four outcomes: success with the parsed response, an
 * HTTP status error, any other exception, or lost network connectivity.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;

public interface ServiceActionHandler<T> {
    void onSuccess(T response);

    void onServiceError(HttpsStatusCodeException exception);

    void onError(Exception exception);

    void onLostNetworkConnectionError();
}
