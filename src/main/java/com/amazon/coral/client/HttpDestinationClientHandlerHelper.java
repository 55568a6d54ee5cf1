package com.amazon.coral.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class HttpDestinationClientHandlerHelper {
    // Parse out the query string.
    private static final Pattern queryString = Pattern.compile("[^\\?]*\\?(.*)");
    // Parse out the protocol from the string
    private static final Pattern protocol = Pattern.compile("(\\w+).*");
    // Parse out the host from the string.
    private static final Pattern host = Pattern.compile("\\w+://([\\w\\.-]+).*");
    // Parse out the port from the string.
    private static final Pattern port = Pattern.compile("\\w+://[^:/]+:(\\d+).*");
    // Parse out URI from request
    private static final Pattern uri = Pattern.compile("\\w+://[^/]+(/[^\\?]*).*");
    
    
    static public CharSequence getHost(CharSequence uri) {
        return match(host, uri);
    }

    static public CharSequence getPort(CharSequence uri) {
        return match(port, uri);
    }

    static public CharSequence getProtocol(CharSequence uri) {
        return match(protocol, uri);
    }

    static public CharSequence getQueryString(CharSequence uri) {
        return match(queryString, uri);
    }
    
    static public CharSequence getUriPath(CharSequence uri) {
        return match(HttpDestinationClientHandlerHelper.uri, uri);
    }

    static public CharSequence getVerb(CharSequence uri) {
        return null;
    }
    
    /**
     * The whole input must match, else null is returned. For example, getPort returns null without
     * an explicit port, and getQueryString returns null without '?'.
     */
    private static CharSequence match(Pattern pattern, CharSequence input) {
        Matcher m = pattern.matcher(input);
        return m.matches() ? m.group(1) : null;
    }
}
