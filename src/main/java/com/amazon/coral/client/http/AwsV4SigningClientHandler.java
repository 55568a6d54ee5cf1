/*
 * Signs outgoing HTTP requests with AWS Signature Version 4. before() runs for each job: it
 * installs the shared authProxy on the request, makes sure the request has a header set, and adds
 * an x-amz-Date timestamp header. The proxy is called later with that same request. It checks the
 * caller identity, builds the signing inputs (verb, path, query map and lowercased headers) and
 * asks AwsV4AuthorizationScheme for the Authorization value. A byte body is signed at once, while
 * an async stream is wrapped so that each chunk is signed as it flows. A static
 * StaleIdentityStats, registered once with PeriodicMetrics, collects a flag that is set whenever
 * an identity older than two hours is used.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.AuthTokenProxy;
import com.amazon.coral.client.CallConstant;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.monitoring.PeriodicMetrics;
import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.http.BasicHttpHeaders;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.ObjectStreamContext;
import com.amazon.coral.value.StreamContext;
import com.amazon.coral.value.StreamContextValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.basic.AsyncStreamContext;
import com.amazon.coral.value.xml.QueryStringMultiMap;

import java.beans.ConstructorProperties;
import java.net.URI;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kestrel.KestrelObject;

/**
 * The handler sets an {@link com.amazon.coral.client.AuthTokenProxy} as the
 * {@link com.amazon.coral.client.CallConstant#AUTH_TOKEN_PROXY} attribute of the given job's request, which implements
 * the Aws Sigv4 signing over the HTTP request sent to the service.
 */
public class AwsV4SigningClientHandler extends AbstractHandler {

    /**
     * Empty byte array is used to represent request body with no content.
     */
    static final byte[] EMPTY = new byte[0];

    /** Headers that are left out of the signature. */
    static final List<String> HEADERS_TO_IGNORE = Collections.unmodifiableList(Arrays.asList("x-amzn-trace-id"));

    /**
     * Shared by every handler instance in the process, and registered with PeriodicMetrics only
     * once, by the static block below.
     */
    static final StaleIdentityStats stats = new StaleIdentityStats();

    static {
        PeriodicMetrics.register(stats);
    }

    /** The AWS region to use for signing. */
    final String region;

    /** The service code to use for signing. */
    final String service;

    /** The flag to indicate if request signing is optional. */
    final boolean optional;

    /** Proxy to compute the authorization token. */
    private final AuthTokenProxy authProxy = new AuthTokenProxy() {
        // Receives the job's request after before() has added the date header. It returns the
        // Authorization header value, or null when signing is optional and credentials are absent.
        // It may also add headers and, for streams, replace the request value.
        @Override
        public CharSequence generateAuthorizationToken(Request request)
                throws Throwable {
            final Identity identity =
                    request.getAttribute(CallConstant.CALLER_IDENTITY);
            /*
             * If the request identity does not have an access key and a secret key and signing is optional
             * then just return null, which means that the request is not signed.
             * Otherwise, use identity to sign the request.
             */
            if (optional && (identity == null ||
                    identity.getAttribute("aws-access-key") == null ||
                    identity.getAttribute("aws-secret-key") == null)) {
                return null;
            }

            // Example: an identity created 3 hours ago gives a Duration of 3h, which compares
            // greater than the 2h threshold, so the flag is raised for the next emit; an age of
            // exactly 2h does not raise it.
            if (Duration.between(identity.getCreatedAt(), Instant.now()).compareTo(StaleIdentityStats.REPORTING_THRESHOLD) > 0) {
                stats.staleIdentityObject.set(true);
            }

            final String credentialScope;
            // An identity may carry its own scope string; otherwise the configured region is used,
            // both for the scheme and later for the signing key cache.
            if (identity.getAttribute("aws-credential-scope") == null) {
                credentialScope = region;
            } else {
                credentialScope = (String)identity.getAttribute("aws-credential-scope");
            }
            final AwsV4AuthorizationScheme scheme =
                    new AwsV4AuthorizationScheme(identity, credentialScope, service);

            final CharSequence httpVerb =
                    (CharSequence) request.getAttribute(HttpConstant.HTTP_VERB);
            final CharSequence httpUri =
                    (CharSequence) request.getAttribute(HttpConstant.HTTP_URI);

            // Normally already created by before(); it is recreated here so the token header and
            // the streaming header below always have a target.
            HttpHeaders headers = (HttpHeaders) request.getAttribute(HttpConstant.HTTP_HEADERS);
            if (headers == null) {
                headers = new BasicHttpHeaders();
                request.setAttribute(HttpConstant.HTTP_HEADERS, headers);
            }

            final String securityToken = (String) identity
                    .getAttribute("aws-security-token");
            // A token on the identity is added when the header is absent and accepted when it is
            // identical; a different token already in the headers stops signing with an exception.
            if (securityToken != null) {
                final CharSequence token =
                        headers.getValue("x-amz-security-token");
                if (token == null) {
                    headers.addValue("x-amz-security-token", securityToken);
                } else if (!token.equals(securityToken)) {
                    throw new AuthorizationTokenGenerationException(
                            "AWS Security Token in request identity "
                            + "does not match job headers");
                }
            }

            // A missing URI is treated as empty. Example: "?a=1" gives raw path "" and raw query
            // "a=1", so path becomes "/" and the query is parsed into a multimap; without a query
            // an empty map is used. The raw forms keep percent-encoding as it was sent.
            final String uriString = httpUri != null ?
                                        httpUri.toString() : "";
            final URI uri = new URI(uriString);
            String path = uri.getRawPath();
            final String query = uri.getRawQuery();
            if (path.length() == 0) {
                path = "/";
            }

            final Map<CharSequence, Collection<CharSequence>> queryParams;
            if (query != null) {
                queryParams = new QueryStringMultiMap(query);
            } else {
                queryParams = Collections.emptyMap();
            }

            // Builds the header map the signature covers, with names lowercased and ignored names
            // dropped. Names differing only in case map to the same key, and the later one
            // replaces the earlier list. This is a snapshot, so a header added to the live set
            // afterwards is not signed unless it is also put here.
            final Map<String, Collection<CharSequence>> rawHeaders = new HashMap<>();
            for (final CharSequence key : headers.getHeaderNames()) {
                final String lowercaseKey = key.toString().toLowerCase();
                if (HEADERS_TO_IGNORE.contains(lowercaseKey)) {
                    continue;
                }
                final List<CharSequence> values = new ArrayList<>(1);
                rawHeaders.put(lowercaseKey, values);
                for (final CharSequence value : headers.getValues(key)) {
                    values.add(value);
                }
            }

            final Value requestVal = request.getValue();
            // A buffered body is signed in one pass, and a null byte array is signed as an empty
            // body.
            if (requestVal instanceof ByteValue) {
                byte[] body = ((ByteValue) requestVal).getBytes();
                return scheme.getAuthorizationHeader(httpVerb,
                                                     path,
                                                     queryParams,
                                                     rawHeaders,
                                                     (body == null ? EMPTY : body));
            } else if (requestVal instanceof StreamContextValue) {
                final StreamContext body =
                        ((StreamContextValue) requestVal).getStreamContext();
                // Signing works by wrapping the async publisher, so a synchronous stream is
                // rejected.
                if (!body.isAsync()) {
                    throw new IllegalArgumentException(
                        "Got synchronous stream, but can only sign async streams");
                }

                // The header goes into both the outgoing headers and the signed snapshot, because
                // the snapshot was taken earlier; the seed signature is then computed over an
                // empty body.
                headers.addValue("x-amz-content-sha256",
                                 "STREAMING-AWS4-HMAC-SHA256-EVENTS");
                rawHeaders.put("x-amz-content-sha256",
                               Collections.singletonList("STREAMING-AWS4-HMAC-SHA256-EVENTS"));

                final String authorizationHeader =
                        scheme.getAuthorizationHeader(httpVerb,
                                                      path,
                                                      queryParams,
                                                      rawHeaders,
                                                      EMPTY).toString();
                // The last 64 characters of the header are taken as the seed signature. The same
                // reference is handed to every chunk-signing call, so all chunks share one chain
                // value.
                final AtomicReference<String> lastSignature = new AtomicReference<>();
                lastSignature.set(authorizationHeader
                        .substring(authorizationHeader.length() - 64));
                // The timestamp is read back from the query or headers, which carry the x-amz-Date
                // value set in before(). The date key is derived from it only once and cached with
                // the secret, scope and service for per-chunk signing.
                Instant timestamp = AwsV4Helper.fromTimestampString(
                        AwsV4Helper.getTimestamp(queryParams, rawHeaders).toString());
                final byte[] dateSigningKey = scheme.deriveSigningKey(timestamp);

                final SigningKeyCache signingKeyCache =
                        new SigningKeyCache(timestamp,
                                            dateSigningKey,
                                            identity.getAttribute("aws-secret-key"),
                                            credentialScope, service);

                final AsyncMapper mapper;

                // Object streams sign and serialize each event, and byte streams sign each buffer
                // and return the result as a ByteBuffer. Both stamp each chunk with the time it is
                // signed, not with the request timestamp.
                if (body.isObjectStream()) {
                    mapper = new AsyncMapper<>(
                            new AsyncStreamAppender<>(((ObjectStreamContext) body).getObjectPublisher(), null),
                            (KestrelObject event) -> scheme.signAndSerializeKestrelEvent(
                                    event, Instant.now(), lastSignature, signingKeyCache));
                } else {
                    mapper = new AsyncMapper<>(new AsyncStreamAppender<>(body.getPublisher(), ByteBuffer.allocate(0)),
                            (ByteBuffer buffer) -> scheme.signStreamBytes(
                                    buffer, lastSignature, Instant.now(), signingKeyCache).toByteBuffer());
                }

                // The body is swapped for the mapped stream, so chunks are signed as the body is
                // read, while the seed header is what the caller gets back.
                request.setValue(new StreamContextValue(new AsyncStreamContext(mapper)));

                return authorizationHeader;
            } else {
                throw new IllegalArgumentException(
                        "Got unsupported value type " +
                        requestVal.getClass().getName());
            }
        }
    };

    /**
     * Constructs a new instance.
     *
     * @param region The AWS region to use for service calls
     * @param service The service code to use for service calls
     */
    @ConstructorProperties({"region", "service"})
    public AwsV4SigningClientHandler(final String region, final String service) {
        this(region, service, false);
    }

    @ConstructorProperties({"region", "service", "optional"})
    public AwsV4SigningClientHandler(final String region,
                                     final String service,
                                     final boolean optional) {
        // A null or empty region or service is rejected. The two-argument constructor makes
        // signing mandatory.
        if (region == null || region.isEmpty()) {
            throw new IllegalArgumentException();
        }
        if (service == null || service.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.region = region;
        this.service = service;
        this.optional = optional;
    }

    /**
     * Sets the {@link AuthTokenProxy} on the given job's request, creates its {@link HttpHeaders} if not already
     * present and adds the request timestamp header.
     */
    @Override
    public void before(final Job job) {
        // The same proxy object goes on every request; it keeps no per-request state beyond its
        // locals.
        job.getRequest().setAttribute(CallConstant.AUTH_TOKEN_PROXY, authProxy);

        HttpHeaders headers =
                (HttpHeaders) job.getRequest().getAttribute(HttpConstant.HTTP_HEADERS);
        if (headers == null) {
            headers = new BasicHttpHeaders();
            job.getRequest().setAttribute(HttpConstant.HTTP_HEADERS, headers);
        }
        // The time comes through currentDate(), which a subclass can override to fix it.
        headers.addValue("x-amz-Date",
                         AwsV4Helper.timestampString(currentDate()));
    }

    /**
     * Gets the current date.
     */
    public Date currentDate() {
        return new Date();
    }

    public String getRegion() {
        return region;
    }

    public String getService() {
        return service;
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Reports whether identities older than the reporting threshold were used for signing.
     */
    public static final class StaleIdentityStats implements PeriodicMetrics {
        static final Duration REPORTING_THRESHOLD = Duration.ofHours(2);
        private static boolean EMITTED_STALE_IDENTITY_METRIC = false;

        /**
         * Set by signing threads and cleared by emit.
         */
        final AtomicBoolean staleIdentityObject = new AtomicBoolean();

        private StaleIdentityStats() {
        }

        @Override
        public void emit(final Metrics metrics) {
            // The flag is read and cleared on each call. Nothing is emitted until a stale identity
            // is first seen; after that the count is reported on every emit, carrying whether a
            // stale identity appeared since the previous one.
            boolean isStale = staleIdentityObject.getAndSet(false);
            if (isStale || EMITTED_STALE_IDENTITY_METRIC) {
                EMITTED_STALE_IDENTITY_METRIC = true;
                metrics.addCount("AWSCredentials:StaleIdentityObject", isStale);
            }
        }
    }
}
