package com.amazon.coral.client.http;

import com.amazon.coral.client.AuthTokenProxy;
import com.amazon.coral.service.Request;

/**
 * This class represents a proxy that does not set any value for the authorization header.
 */
public class NullAuthorizationTokenProxy implements AuthTokenProxy {

    /**
     * This holder is initialized on the first call to instance(), so the single shared instance is
     * created lazily.
     */
    public static class NullAuthorizationTokenProxyLazy {
        static NullAuthorizationTokenProxy authTokenProxy = new NullAuthorizationTokenProxy();
    }

    /**
     * Private constructor: the holder's instance is the only one.
     */
    private NullAuthorizationTokenProxy() {
    }

    /**
     * Returns the NullAuthorizationTokenProxy instance.
     */
    public static AuthTokenProxy instance() {
        return NullAuthorizationTokenProxyLazy.authTokenProxy;
    }

    /**
     * The null authorization token proxy does not set any authorization token on the header value.
     *
     * @param request
     *            a representation of a request.
     * @return a null value.
     */
    @Override
    public CharSequence generateAuthorizationToken(Request request) throws Throwable {
        return null;
    }
}
