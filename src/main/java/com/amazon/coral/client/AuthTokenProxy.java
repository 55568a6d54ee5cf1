package com.amazon.coral.client;

import com.amazon.coral.service.Request;

/**
 * Callers must handle any Throwable, including Errors, from token generation.
 */
public interface AuthTokenProxy {

    /**
     * Generates the authorization token for the given request.
     *
     * @param request the request to generate the token for
     * @return the string representation of the generated token.
     */
    CharSequence generateAuthorizationToken(Request request) throws Throwable;
}
