/*
 * Returns a typed response for a request body, given a refreshTokens flag.
 */
package com.amazon.zocalo.androidclient.rest;

import java.io.IOException;

public interface Request<T> {
    T getResponse(boolean refreshTokens, Object requestBody) throws IOException, HttpsStatusCodeException;
}
