package com.amazon.coral.service.http;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * Various static constants used by the Coral AWS3 custom Auth Schem for the
 * generation and parsing of the Authorization header, and for the canonicalization
 * algorithm.
 *
 */
public class AwsAuthSchemeConstants {
    /**
     * As the clock skews grow, the likelihood of replays becomes larger. This inquires
     * on the systems being used by users to ensure that their system clocks are set properly
     * with very little drift. *
     */
    public static final int CLOCK_SKEW_MS = 5 * 60 * 1000;
    /**
     * Name of the scheme over http
     */
    public static final String AWS_SCHEME_OVER_HTTP = "AWS3";
    /**
     * Name of the scheme over SSL
     */
    public static final String AWS_SCHEME_OVER_SSL = "AWS3-HTTPS";

    /**
     * HTTP headers that are required to be present for the AWS auth scheme over HTTP
     */
    public static final Collection<CharSequence> AWS_HTTP_MANDATORY_HEADERS = Collections.unmodifiableCollection(new HashSet<CharSequence>() {{
       // Double-brace initialization builds an anonymous HashSet subclass, which is then wrapped
       // so callers cannot modify it. Membership uses equals, so only an exact-case String such as
       // "Host" matches.
       add("Host");
    }});

    /**
     * HTTP headers that are required to be present for the AWS auth scheme over SSL
     */
    public static final Collection<CharSequence> AWS_SSL_MANDATORY_HEADERS = Collections.unmodifiableCollection(new HashSet<CharSequence>() {{
       // Over SSL both headers are required. HashSet gives no defined iteration order.
       add("Date");
       add("Host");
    }});

    /**
     * HTTP headers that are optionally present for the AWS auth scheme over SSL
     */
    public static final Collection<CharSequence> AWS_SSL_OPTIONAL_HEADERS = Collections.unmodifiableCollection(new HashSet<CharSequence>() {{
         // The name is lowercase here. The canonicalizer still finds it in any case because it
         // looks headers up case-insensitively.
         add("x-amz-nonce");                                            
    }});

}
