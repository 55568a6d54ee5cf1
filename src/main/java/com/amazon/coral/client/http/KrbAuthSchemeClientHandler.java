/*
 * Before each request runs, installs the handler's Kerberos auth token proxy as the request's
 * authorization proxy, unless one is already present. Because an existing proxy is kept, a handler
 * earlier in the chain that sets its own proxy takes precedence.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.AuthTokenProxy;
import com.amazon.coral.client.CallConstant;
import com.amazon.coral.security.KrbAuthSchemeProxy;
import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Request;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KrbAuthSchemeClientHandler extends AbstractHandler {

    private static final Logger log = LogManager.getLogger(KrbAuthSchemeClientHandler.class);
    /**
     * One proxy instance is created per handler and installed on every request that lacks a proxy.
     */
    private final KrbAuthSchemeProxy kerberosAuthProxy;

    public KrbAuthSchemeClientHandler() {
        this.kerberosAuthProxy = new KrbAuthSchemeProxy();
    }

    /**
     * Install the kerberos AuthorizationProxy on the request.
     * The proxy is installed only if an AuthorizationProxy is not already installed
     *
     * @param job
     *            to install the AuthorizationProxy on
     */
    @Override
    public void before(Job job) throws Throwable {
        Request r = job.getRequest();
        AuthTokenProxy existingProxy = (AuthTokenProxy)r.getAttribute(CallConstant.AUTH_TOKEN_PROXY);
        if (existingProxy != null) {
            log.debug("Request context already contains an authorization proxy: " +
                    existingProxy.getClass().getCanonicalName());
        } else {
            // The guard avoids building the log message when debug logging is off.
            if (log.isDebugEnabled()) {
                log.debug("Installing kerberos auth proxy for request: " + r.getId());
            }
            job.getRequest().setAttribute(CallConstant.AUTH_TOKEN_PROXY, kerberosAuthProxy);
        }
    }
}
