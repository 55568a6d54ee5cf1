/*
 * Parses a base URI once into the scheme, a security flag and a host string that request handling
 * reads back through getters. The scheme defaults to http when absent, and only http, http+unix
 * and https are accepted. The host carries a port only when it differs from the scheme's default.
 */
package com.amazon.coral.client;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class HttpEndpoint {
    private final static int DEFAULT_HTTP_PORT = 80;

    private final static int DEFAULT_HTTPS_PORT = 443;

    private static final Logger log = LogManager.getLogger(HttpEndpoint.class);

    /**
     * The host name of the endpoint (hostname:port) without the scheme prefix.
     */
    private final String host;

    /**
     * Whether the endpoint scheme is "https".
     */
    private final boolean isSecure;

    /**
     * The scheme of the endpoint.
     */
    private final String scheme;

    /**
     * The base URI of the endpoint.
     */
    private final String uri;

    public HttpEndpoint(CharSequence uri) {
        if (uri == null) {
            throw new IllegalArgumentException("URI must not be null");
        }
        URI result;
        try {
            // A URISyntaxException is rethrown wrapped in IllegalArgumentException, so callers see
            // one exception type for bad input.
            result = new URI(uri.toString());
            // A path beginning with two slashes is only logged, and construction carries on.
            if (result.getPath().startsWith("//")) {
                log.fatal("The URI path {} is invalid, as it begins with multiple slashes. " +
                                "This call WILL break in a future release of Coral. " +
                                "For more information see: https://issues.example/issues/CORAL-1411",
                        result.getPath());
            }
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        String scheme = result.getScheme();
        if (scheme == null) {
            this.scheme = "http";
        } else {
            this.scheme = scheme;
        }
        // http+unix counts as insecure, so isExplicitPortDefault treats 80 as its default port
        // too.
        if (("http").equalsIgnoreCase(this.scheme) || ("http+unix").equalsIgnoreCase(this.scheme)) {
            isSecure = false;
        } else if (("https").equalsIgnoreCase(this.scheme)) {
            isSecure = true;
        } else {
            throw new IllegalArgumentException("URI scheme must be either http or https: " + uri);
        }
        // Keeps the caller's text as given, not the parsed form.
        this.uri = uri.toString();
        int port = result.getPort();
        // The URI class returns -1 when the URI names no port.
        if (port == -1) {
            if ("http+unix".equalsIgnoreCase(this.scheme) && result.getHost() == null) {
                host = InetAddress.getLoopbackAddress().getHostName();
            } else { 
                host = result.getHost();
            }
        } else {
            if (isExplicitPortDefault(port)) {
                host = result.getHost();
            } else {
                host = result.getHost() + ":" + port;
            }
        }
    }

    /**
     * Whether the port explicitly specified is the default port for the scheme
     * of the URI.
     *
     * @param explicitPort explicit port specified
     */
    private boolean isExplicitPortDefault(int explicitPort) {
        // Reads isSecure, so the constructor must set that field before calling this, as it does.
        return (!isSecure && explicitPort == DEFAULT_HTTP_PORT)
                || (isSecure && explicitPort == DEFAULT_HTTPS_PORT);
    }

    public String getHost() {
        return host;
    }

    public String getScheme() {
        return scheme;
    }

    public String getUri() {
        return uri;
    }

    public boolean isSecure() {
        return isSecure;
    }
}
