package com.amazon.coral.client.http;

import amazon.platform.http.signing.AbstractAuthorizationScheme;
import amazon.platform.http.signing.SigningAlgorithm;

import com.amazon.coral.client.AuthTokenProxy;
import com.amazon.coral.client.CallConstant;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.IdentityHelper;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.http.CollectionAdapter;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.util.http.uri.QueryStringParser;
import com.amazon.coral.value.ByteValue;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Proxy for generating the Authorization token/header.
 *
 * <p>This is thread safe and so is it safe to create one instance of this with
 * a particular signing algorithm and use it across multiple clients safely.
 * </p>
 *
 */
public class AwsAuthSchemeProxy implements AuthTokenProxy {


    private static final Logger log = LogManager.getLogger(AwsAuthSchemeProxy.class);

    private final SigningAlgorithm signingAlgorithm;

    /**
     * Only when this is true and the request uses SSL is the AWS3-HTTPS scheme chosen. Otherwise
     * AWS3 is used.
     */
    private final boolean isHttpsSchemePermitted;

    /**
     * Constructs a proxy instance using the HmacSHA256 algorithm for signing, which looks at the request
     * to decide over the scheme of the request URI.
     *
     */
    public AwsAuthSchemeProxy()
    {
        // Defaults to HmacSHA256 with the HTTPS scheme permitted.
        this(SigningAlgorithm.HmacSHA256, true);
    }

    /**
     * Constructs a proxy instance.
     *
     * @param signingAlgorithm
     *            The signing algorithm to use.
     * @param isHttpsSchemePermitted
     *            determine if need to handle https
     */
    public AwsAuthSchemeProxy(SigningAlgorithm signingAlgorithm, boolean isHttpsSchemePermitted)
    {
        if (signingAlgorithm == null) {
            throw new IllegalArgumentException();
        }
        this.signingAlgorithm = signingAlgorithm;
        this.isHttpsSchemePermitted = isHttpsSchemePermitted;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence generateAuthorizationToken(Request request)
            throws Throwable
    {
        return generateToken(request);
    }

    /**
     * Generate the authorization token for the request and store it on the
     * request identity.
     *
     * @param request
     * {@link Request} object thats being signed
     * @return the value of the Authorization header
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private CharSequence generateToken(Request request)
    {
        // The verb, URI and headers are all required, and a missing one throws RuntimeException.
        // The headers are also changed in place below.
        CharSequence methodCS = (CharSequence) request.getAttribute(HttpConstant.HTTP_VERB);
        if (methodCS == null) {
            if (log.isDebugEnabled()) {
                log.debug("HTTP Verb is null. Returning");
            }
            throw new RuntimeException("Cannot generate authorization token. HTTP verb is missing");
        }

        CharSequence uriCS = (CharSequence) request.getAttribute(HttpConstant.HTTP_URI);
        if (uriCS == null) {
            if (log.isDebugEnabled()) {
                log.debug("HTTP URI is null. Returning");
            }
            throw new RuntimeException("Cannot generate authorization token. HTTP destination URI is missing");
        }

        /*
         * Obtain the CharSequence map representation of all Http headers
         * on the request.
         */
        HttpHeaders headers = (HttpHeaders) request.getAttribute(HttpConstant.HTTP_HEADERS);
        if (headers == null)
        {
            if (log.isDebugEnabled())
            {
                log.debug("HTTP Headers is null. Returning");
            }
            throw new RuntimeException("Cannot generate authorization token, NO http headers to sign.");
        }

        /*
         * Parse the destination URI registered in the request.
         */
        URI uri = null;
        try {
            // A malformed URI is wrapped with its cause in AuthorizationTokenGenerationException.
            uri = new URI(uriCS.toString());
        } catch (URISyntaxException e) {
            throw new AuthorizationTokenGenerationException("Generating Authorization Token failed", e);
        }

        Boolean isSslInUse = (Boolean) request.getAttribute(HttpConstant.HTTP_USING_SSL);
        // A missing SSL flag is treated as plain HTTP, which selects the AWS3 scheme.
        if (isSslInUse == null)
        {
            isSslInUse = Boolean.FALSE;
        }
        // The raw query keeps its percent-encoding. It is null when the URI has no query.
        String query = uri.getRawQuery();
        Map queryParams =
            QueryStringParser.toMapOfLists(query);

        // The caller identity must be set, since it is read below for the security token and the
        // signing keys.
        Identity identity = request.getAttribute(CallConstant.CALLER_IDENTITY);

        // The request value must be a ByteValue. Its bytes give both the signed content and the
        // length.
        ByteValue contentValue = (ByteValue) request.getValue();
        int clen = contentValue.getBytes().length;

        // Added before signing because the AWS3 scheme signs every header present. Existing values
        // are never overwritten. Example: a 42-byte body with no Content-Length header gets "42".
        if (headers.getValue("Content-Type") == null) {
            headers.addValue("Content-Type",
                    request.getAttribute(HttpConstant.HTTP_CONTENT));
        }
        if (headers.getValue("Content-Length") == null) {
            headers.addValue("Content-Length", Integer.toString(clen));
        }

        // A session token is added as a header when absent. If one is already set, it must equal
        // the identity's token, so the header always matches the credentials used to sign.
        String token = identity.getAttribute("aws-security-token");
        if (token != null) {
            CharSequence securityHeader = headers.getValue("x-amz-security-token");
            if (securityHeader == null) {
                headers.addValue("x-amz-security-token", token);
            }
            else if (!securityHeader.equals(token)) {
                throw new AuthorizationTokenGenerationException("AWS Security Token in request identity does not match job headers");
            }
        }

        /*
         * Create a new scheme for this request/operation.
         * Certain schemes cache state which is made invalid by
         * changes to the underlying request (query string, etc),
         * so we must not use the same instance of a scheme for
         * more than one operation!
         * Thus, we must generate a new scheme for each operation.
         */

        AbstractAuthorizationScheme scheme = null;
        // A new scheme is built per request, so scheme state never carries over between
        // operations.
        if (isSslInUse && isHttpsSchemePermitted) {
            scheme = new AwsAuthSchemeSSL(signingAlgorithm, identity);
        }
        else {
            scheme = new AwsAuthSchemeHttp(signingAlgorithm, identity);
        }

        /*
         * Provided authorization scheme implements
         * getAuthorizationHeader(), which constructs the string for the
         * value of the Authorization HTTP header for us.
         */
        CollectionAdapter headersAdapter = new CollectionAdapter(headers);

        CharSequence challenge = scheme.getAuthorizationHeader(
                methodCS,
                uri.getPath(),
                new CollectionAdapter(queryParams),
                headersAdapter,
                contentValue.getBytes());
        // Besides being returned, the header value is also stored as a String on the request
        // identity under "http-authorization".
        IdentityHelper.getIdentity(request).setAttribute("http-authorization", challenge.toString());
        return challenge;
    }
}
