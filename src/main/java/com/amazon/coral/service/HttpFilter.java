package com.amazon.coral.service;

import com.amazon.coral.util.GlobMatcher;
import com.amazon.coral.util.HostMatcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An HttpFilter can be placed inside a Coral service handler chain to match on HTTP URLs.
 */
public class HttpFilter implements Filter {

    static final Pattern TOP_LEVEL_PATTERN = Pattern.compile("([^:]+)://([^:/]+)(:[^/]+)?(.*)");
    static final Pattern ALPHA_LIST_PATTERN = Pattern.compile("\\*|[a-zA-Z]+(,[a-zA-Z]+)*");
    static final Pattern HOST_LIST_PATTERN = Pattern.compile("\\*|[a-zA-Z0-9\\*\\-_\\.]+(,[a-zA-Z0-9\\*\\-_\\.]+)*");
    /**
     * "*" or comma-separated ports and inclusive lo-hi ranges. Digits only, so a value too large
     * for an int still passes here and fails in parseInt.
     */
    static final Pattern RANGE_LIST_PATTERN = Pattern.compile("\\*|[0-9]+(\\-[0-9]+)?(,[0-9]+(\\-[0-9]+)?)*");
    private final Constant<Boolean> filterPatternMatches = new Constant<>(Boolean.class, "");

    private static final Logger LOG =
            LogManager.getLogger(HttpFilter.class);

    final private List<String> matchingProtocols;
    final private List<HostMatcher> matchingHostnames;
    final private List<Range> matchingPortRanges;
    final private List<GlobMatcher> matchingUris;

    /**
     * A class representing a range of integer values that can be used to specify a set of ports or any other entity identified by an integer value.
     */
    public static class Range {
        private final int min;
        private final int max;

        /**
         * Allows you to specify a Range of values between two integers - this range will include the specified minimum and the max
         */
        public Range(int min, int max) {
            // let's be friends and throw an illegal argument exception
            if (max < min) {
                throw new IllegalArgumentException();
            }
            this.min = min;
            this.max = max;
        }

        /**
         * Returns true if an integer value falls within the defined range
         */
        public boolean inRange(int i) {
            // its being a Range, and all, we are feeling a bit inclusive
            return i >= min && i <= max;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            sb.append("[");
            sb.append(min);
            sb.append(",");
            sb.append(max);
            sb.append("]");

            return sb.toString();
        }

        /**
         * Convenience constructor for a range in which only a single value can match
         * @param constantValue the sole value that can match
         */
        public Range(int constantValue) {
            this(constantValue, constantValue);
        }
    }

    /**
     * Returns a Match object if the URI in the request matches any of the filter's matching URIs,
     * else returns null.
     *
     * The HTTP URI must already be set on the request. An empty URI is matched as the root ('/') path.
     */
    public GlobMatcher.Match getMatch(Request request) {

        CharSequence sequence = request.getAttribute(HttpConstant.HTTP_URI);

        if (sequence == null) {
            LOG.warn("URI not present on request. Request will be rejected by filter.");
            return null;
        } else if (sequence.length() == 0) {
            // Since Glob matcher does not do any normalization for paths, we need to convert the missing path
            // to the root path.
            sequence = "/";
        }

        // Check if any of the matching URIs match this request's URI
        for (GlobMatcher matcher : matchingUris) {
            // Matchers are tried in the order written in the filter string. The first one that
            // matches wins.
            GlobMatcher.Match match = matcher.getMatch(sequence);
            if (match != null) {
                return match;
            }
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("Filter failed to match uri: " + sequence);
        }

        return null;
    }

    /**
     * Returns true if the protocol of the request matches the protocol(s) of the filter.
     * If no HTTP protocols are specified, any protocol is matched.
     */
    public boolean matchProtocol(CharSequence protocol) {
        if (matchingProtocols.size() == 0) {
            // No HTTP protocol is specified. Allow any HTTP protocol.
            return true;
        }
        if (protocol == null) {
            LOG.warn("Protocol not present on request but specified in filter.  Request will be rejected by filter.");
            return false;
        }
        String prot = protocol.toString();
        for (String thisProtocol : matchingProtocols) {
            // Protocols are compared without regard to case, so "HTTP" in a URL matches a filter
            // written as "http".
            if (thisProtocol.equalsIgnoreCase(prot)) {
                return true;
            }
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("Filter failed to match protocol: " + protocol);
        }
        return false;
    }

    /**
     * Returns true if the hostname of the request matches the HttpFilter object's hostname(s).
     * If no hostnames are specified, any hostname is matched.
     */
    public boolean matchHostname(CharSequence hostname) {
        if (matchingHostnames.size() == 0) {
            // No HTTP hostname is specified. Allow any HTTP hostname.
            return true;
        }

        if (hostname == null) {
            LOG.warn("Hostname not present on request but specified in filter.  Request will be rejected by filter.");
            return false;
        }

        for (HostMatcher host : matchingHostnames) {
            if (host.matches(hostname)) {
                return true;
            }
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace("Filter failed to match hostname: " + hostname);
        }
        return false;
    }

    /**
     * Returns true if the port of the request matches the HttpFilter object's port(s).
     * If no ports are specified, any port is matched.
     */
    public boolean matchPort(int port) {
        if (matchingPortRanges.size() == 0) {
            // No port is specified. Allow any port.
            return true;
        }

        if (port == -1) {
            LOG.warn("Port not present on request but specified in filter. Request will be rejected by filter.");
            return false;
        }

        for (Range range2 : matchingPortRanges) {
            if (range2.inRange(port)) {
                return true;
            }
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("Filter failed to match port: " + port);
        }
        return false;
    }

    /**
     * Returns true if the URI of the request matches the HttpFilter object's URI(s).
     */
    public boolean matchUri(Request request) {

        GlobMatcher.Match match = getMatch(request);

        if (match != null) {
            // Match found. Set the snipped portion as HTTP URI on the request.
            // The URI should start with a '/'. We need to check for that first.
            CharSequence uri = match.snippedMatches();

            String uriStr = uri.toString();

            // The snipped remainder may be empty or lack a leading slash. For example, "" becomes
            // "/" and "x/y" becomes "/x/y".
            if (uriStr.length() == 0 || uriStr.charAt(0) != '/') {
                uriStr = "/" + uriStr;
            }
            // This changes the request: handlers further down the chain see only the unmatched
            // part of the URI.
            request.setAttribute(HttpConstant.HTTP_URI, uriStr);
            return true;
        }

        return false;
    }

    public HttpFilter(String httpUrlItem) {
        matchingProtocols = new ArrayList<String>();
        matchingHostnames = new ArrayList<HostMatcher>();
        matchingPortRanges = new ArrayList<Range>();
        matchingUris = new ArrayList<GlobMatcher>();

        Objects.requireNonNull(httpUrlItem, "filter");
        Matcher topLevelPattern = TOP_LEVEL_PATTERN.matcher(httpUrlItem);

        // We need to use a matches() here rather than a find() so we form the filter correctly.
        if (!topLevelPattern.matches()) {
            throw new IllegalArgumentException("Filter could not be parsed");
        }

        String protocolGroup = topLevelPattern.group(1);
        String hostGroup = topLevelPattern.group(2);
        String portGroup = topLevelPattern.group(3);
        String uriGroup = topLevelPattern.group(4);

        if (portGroup != null) {
            portGroup = portGroup.substring(1);     // Trim out colon
        }

        // Set up matcher Objects
        if (protocolGroup == null || !ALPHA_LIST_PATTERN.matcher(protocolGroup).matches()) {
            throw new IllegalArgumentException("Could not parse http protocol filter");
        }
        if (hostGroup == null || !HOST_LIST_PATTERN.matcher(hostGroup).matches()) {
            throw new IllegalArgumentException("Could not parse http hostname filter");
        }
        // A missing port group is allowed and matches any port. A present one must match the range
        // syntax.
        if ((portGroup != null) && !RANGE_LIST_PATTERN.matcher(portGroup).matches()) {
            throw new IllegalArgumentException("Could not parse http port filter");
        }

        if (!protocolGroup.equals("*")) {
            // Specific protocol(s) provided as part of filter.  Otherwise wildcard is matched
            String[] protocols = protocolGroup.split(",");
            for (String protocol : protocols) {
                matchingProtocols.add(protocol);
            }
        }

        // Hosts have no "*" shortcut, unlike protocol and port. Even "*" becomes a HostMatcher, so
        // the host list is never empty.
        String[] hosts = hostGroup.split(",");
        for (String host : hosts) {
            matchingHostnames.add(new HostMatcher(host));
        }

        if ((portGroup != null) && (!portGroup.equals("*"))) {
            // Specific port(s) provided.  If port(s) are not provided, any port is matched.
            String[] ports = portGroup.split(",");
            for (int i = 0 ; i < ports.length ; i++) {
                // RANGE_LIST_PATTERN allows at most one '-', so each item splits into one or two
                // numbers. "90-80" throws from Range.
                String[] portItem = ports[i].split("-");
                if (portItem.length == 1) {
                    matchingPortRanges.add(new Range(Integer.parseInt(portItem[0])));
                } else {
                    matchingPortRanges.add(new Range(
                            Integer.parseInt(portItem[0]), Integer.parseInt(portItem[1])));
                }
            }
        }

        if (uriGroup != null && uriGroup.length() > 0) {
            String[] uris = uriGroup.split(",");
            for (String uri : uris) {
                matchingUris.add(new GlobMatcher(uri));
            }
        }
        if (LOG.isDebugEnabled()) {
            String hostnamesString = "[";
            for (String host : hostGroup.split(",")) {
                hostnamesString = hostnamesString + host + ";";
            }
            hostnamesString = hostnamesString + "]";

            String urisString = "[";
            for (String uri : uriGroup.split(",")) {
                urisString = urisString + uri + ";";
            }
            urisString = urisString + "]";

            LOG.debug("HttpFilter (" + this.hashCode() + ") created with " +
                    "matchingProtocols: " + matchingProtocols +
                    ", matchingHostnames: " + hostnamesString +
                    ", matchingPortRanges: " + matchingPortRanges +
                    ", matchingUris: " + urisString);
        }
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        result.append(this.getClass().getName() + " {  } ");

        return result.toString();
    }

    @Override
    public boolean match(Job job) {

        boolean filterMatches = true;

        Request request = job.getRequest();
        CharSequence urlCharSeq = request.getAttribute(HttpConstant.HTTP_URL);

        if (urlCharSeq == null) {
            LOG.error("No URL set on request. Request automatically rejected by filter.");
            return false;
        } else {
            URL urlObject;
            try {
                urlObject = new URL(urlCharSeq.toString());
            } catch (MalformedURLException e) {
                // If we couldn't form a URL (e.g. because of illegal characters), reject the request
                LOG.warn("Could not form URL from job parameters. Request rejected by filter. Job URL: " + urlCharSeq, e);
                return false;
            }

            String protocol = urlObject.getProtocol();
            String hostname = urlObject.getHost();
            Integer portIn = request.getAttribute(HttpConstant.HTTP_PORT);

            // The && stops at the first failed check, so matchUri, and with it the HTTP_URI
            // rewrite, runs only when protocol, host and port all match.
            filterMatches = (filterMatches && matchProtocol(protocol));
            filterMatches = (filterMatches && matchHostname(hostname));
            filterMatches = (filterMatches && matchPort(portIn == null ? -1 : portIn));
            filterMatches = (filterMatches && matchUri(request));
        }

        return filterMatches;
    }

}
