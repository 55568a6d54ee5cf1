package com.amazon.coral.service.http;

import com.amazon.coral.security.NotAuthorizedException;
import com.amazon.coral.service.Handler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;

import java.util.LinkedList;
import java.util.List;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * HostHeaderVerificationHandler ensures that some minimal security requirements related to the use of the "Host"
 * header are met.  Specifically, this handler rejects any request that specifies a host not otherwise "expected."
 * The handler must be configured with a set of host values from which it should expect requests.
 * 
 * The host values to expect should be configured into this handler via the {@link #setValidHostHeaders(List)}
 * method.
 * 
 * This handler reads the {@link HttpConstant#HTTP_HOST} request attribute.  A request without that attribute
 * is rejected.  To configure a service to use this handler, the following steps should be taken:
 *  1. Insert this handler into the fault and/or normal handler chain.
 *     
 *     For example:
 *     
 *     <service id="..." image="...">
 *         <definition>
 *             <handler topic="fault">
 *                 <contribution identifier="host-header-verifier" class="com.amazon.coral.service.http.HostHeaderVerificationHandler">
 *                     <validHostHeaders>
 *                        <value>...</value>
 *                     </validHostHeaders>
 *                 </contribution>
 *             </handler>
 *         </definition>
 *     </service>
 *     
 * 2. Configure the handler to use an appropriate list of VALID host headers.  Be careful to only include valid
 *    hosts on which callers should expect to find your service.  Having an incorrect "expected" hostname configured
 *    could cause you to reject requests.
 * 
 * In some cases, rejected requests should only be logged so they can be reviewed before deployment. This can be 
 * accomplished by including the following in your deployment model: <logOnlyMode>true</logOnlyMode>
 */
public class HostHeaderVerificationHandler implements Handler {
    /**
     * Verification only runs when a request is handled, so an unconfigured handler is not detected
     * at startup.
     */
    private static final Logger log = LogManager.getLogger(HostHeaderVerificationHandler.class);
    
    private final List<String> validHostHeaders = new LinkedList<String>();
    
    /**
     * By default, unmatched hosts cause the request to be rejected.
     */
    private boolean logOnlyMode = false;

    /**
     * No-Op
     */
    public void after(Job job) {
    }

    /**
     * Performs the header verification checks.
     */
    public void before(Job job) {
        // With no configured hosts, every request fails here, even in log-only mode.
        if (validHostHeaders.size() == 0) {
            throw new IllegalStateException("HostHeaderVerification handler has not been configured with a set of " + 
                "validHostHeaders.");
        }
        
        String hostHeader = job.getRequest().getAttribute(HttpConstant.HTTP_HOST);
        boolean foundMatch = false;
        
        // Validate host header.  If a host header is present in the request, it must match an allowed host.
        if (hostHeader != null) {
            // Strip the port specification, if present.
            int colonIndex = hostHeader.lastIndexOf(":");
            // The text after the last colon is dropped only when the colon is not the first
            // character. For example, "example.com:8443" becomes "example.com".
            if (colonIndex > 0) {
                hostHeader = hostHeader.substring(0, colonIndex);
            }
            
            for (String validHost : validHostHeaders) {
                // If the host header of this request matches at least one of the allowed hosts, it is "authorized."
                if (hostHeader.equals(validHost)) {
                    foundMatch = true;
                    break;
                }
            }
        }
        
        // A request with no host attribute never sets foundMatch, so it is treated like an unknown
        // host.
        if (!foundMatch) {
            log.debug("Rejecting request from unknown host: " + 
                (hostHeader == null ? "<<null>>" : hostHeader));
            // The metric is counted in both modes, which lets log-only deployments measure how
            // many requests would be rejected.
            job.getMetrics().addCount("UnauthorizedHostHeaders", 1, Unit.ONE);
            if (!logOnlyMode) {
                throw new NotAuthorizedException();
            }
        }
    }

    public void setLogOnlyMode(boolean logOnlyMode) {
        this.logOnlyMode = logOnlyMode;
    }

    /**
     * Sets the valid host headers.
     */
    public void setValidHostHeaders(List<String> validHostHeaders) {
        if (validHostHeaders == null) {
            throw new IllegalArgumentException("The validHostHeaders property cannot be null.");
        }
        
        // Values are appended, so repeated calls add to the hosts already set instead of replacing
        // them.
        this.validHostHeaders.addAll(validHostHeaders);
    }
}
