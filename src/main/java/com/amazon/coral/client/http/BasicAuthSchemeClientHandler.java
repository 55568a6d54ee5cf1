package com.amazon.coral.client.http;

import com.amazon.coral.client.CallConstant;
import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.Job;

/**
 * Authenticates requests using the basic
 * authentication scheme.
 */
public class BasicAuthSchemeClientHandler extends AbstractHandler {

    /**
     * Set by the constructors or setters. The no-argument constructor leaves userName null, and
     * then the proxy constructor throws in before().
     */
    private String userName;
    private String password;

    public BasicAuthSchemeClientHandler(String usr) {
        // Without a password, the token encodes the user name alone, with no colon.
        this(usr, null);
    }

    /**
     * Constructs a new handler.
     *
     * @param usr user name.
     * @param pass password.
     */
    public BasicAuthSchemeClientHandler(String usr, String pass) {
        if (usr == null) {
            throw new IllegalArgumentException();
        }
        userName = usr;
        password = pass;
    }

    public BasicAuthSchemeClientHandler() {
    }

    /**
     * Sets a Basic Authentication scheme proxy as the request's auth token proxy.
     */
    @Override
    public void before(Job job) throws Throwable {
        // A new proxy is built for each request, so setter changes apply to requests that start
        // afterwards.
        job.getRequest().setAttribute(
                               CallConstant.AUTH_TOKEN_PROXY,
                               new BasicAuthSchemeProxy(userName, password));

    }

    /**
     * Sets the password.
     *
     * @param pass password.
     */
    public void setPassword(String pass) {
        password = pass;
    }

    /**
     * Sets the user name.
     *
     * @param usr user name.
     */
    public void setUsername(String usr) {
        if (usr == null) {
            throw new IllegalArgumentException();
        }
        userName = usr;
    }

}
