/*
 * Recognizes query-string requests signed with signature version 2 and prepares them for later
 * verification. before() builds the canonical string to sign and stores it as a request attribute,
 * together with the signature, the signature method and the access key id. It returns quietly when
 * the request was already canonicalized, has no query string map, or lacks AWSAccessKeyId,
 * Signature or SignatureVersion 2. getSignatureMethod throws on a missing or unrecognized
 * SignatureMethod. The canonical string comes from V2QuerySignatureAlgorithm, using the HTTP verb,
 * the host and the URI path with its query part cut off.
 */
package com.amazon.coral.service;

import com.amazon.coral.client.V2QuerySignatureAlgorithm;
import com.amazon.coral.value.xml.QueryStringMap;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A handler that canonicalizes query string requests signed with signature version 2 and records the signature
 * details on the request.
 */
public class AwsV2SignatureHandler extends AbstractHandler {
    /**
     * Matched with contentEquals, so the check is exact and case-sensitive: "hmacsha256" is
     * rejected.
     */
    private static final String[] VALID_SIGNATURE_METHODS = { "HmacSHA1", "HmacSHA256" };

    private final Logger log = LogManager.getLogger(AwsV2SignatureHandler.class);
    private final V2QuerySignatureAlgorithm algorithm;
    /**
     * Passed unchanged to AwsSignatureHelper.validateExpiration with the Timestamp and Expires
     * parameters.
     */
    private final long timestampValidityPeriodMs;

    /**
     * Creates a handler with the default signature validity period (15 minutes).
     */
    public AwsV2SignatureHandler() {
        this.algorithm = new V2QuerySignatureAlgorithm();
        // 15 * 60 * 1000 = 900000 milliseconds.
        this.timestampValidityPeriodMs = 15 * 60 * 1000; // 15 minutes
    }

    /**
     * Creates a handler with a customized signature validity period.
     */
    public AwsV2SignatureHandler(final long timestampValidityPeriodMs) {
        this.algorithm = new V2QuerySignatureAlgorithm();
        // Zero is accepted; only negative periods are rejected.
        if (timestampValidityPeriodMs < 0) {
            throw new IllegalArgumentException();
        }
        this.timestampValidityPeriodMs = timestampValidityPeriodMs;
    }

    /**
     * Returns the SignatureMethod value as given. It throws, rather than skipping the request,
     * once the request has already been found to be version 2 signed.
     */
    private CharSequence getSignatureMethod(final QueryStringMap qsMap) {
        CharSequence signatureMethod = qsMap.get("SignatureMethod");
        if (signatureMethod == null) {
            throw new MissingRequiredParameterException("Missing SignatureMethod parameter");
        }

        for (String validSignatureMethod : VALID_SIGNATURE_METHODS) {
            if (validSignatureMethod.contentEquals(signatureMethod)) {
                return signatureMethod;
            }
        }
        throw new InvalidParameterValueException("Unrecognized value for SignatureMethod: " + signatureMethod);
    }

    /**
     * Cuts the URI at the first '?': "/path/x?a=1" gives "/path/x", a URI without '?' is returned
     * whole, and "?a=1" gives "".
     */
    private String getUriPath(final CharSequence uri) {
        if (uri == null) {
            return null;
        }
        int i = 0;
        while (i < uri.length() && uri.charAt(i) != '?') {
            ++i;
        }
        return uri.subSequence(0, i).toString();
    }

    @Override
    public void before(final Job job) {
        Request request = job.getRequest();

        // The canonicalization only needs to be done once
        if (request.getAttribute(AwsConstant.AWS_CANONICALIZED_REQUEST_STRING) != null
                || request.getAttribute(AwsConstant.AWS_CANONICALIZED_REQUEST_BYTES) != null) {
            if (log.isDebugEnabled()) {
                log.debug("Canonicalized string already present on request. Returning.");
            }
            return;
        }

        // Without a parsed query string map the request is left for other handlers.
        QueryStringMap qsMap = request.getAttribute(AwsConstant.AWS_QUERY_STRING_MAP);
        if (qsMap == null) {
            log.debug("Not a query string request, handler exiting...");
            return;
        }

        CharSequence awsAccessKey = qsMap.get("AWSAccessKeyId");
        if (awsAccessKey == null) {
            log.debug("No awsAccessKey found on request. Returning.");
            return;
        }

        CharSequence signature = qsMap.get("Signature");
        if (signature == null) {
            if (log.isDebugEnabled()) {
                log.debug("No signature found on request. Returning.");
            }
            return;
        }

        CharSequence version = qsMap.get("SignatureVersion");
        // Only the exact value "2" passes; a missing SignatureVersion or any other value leaves
        // the request untouched.
        if (version == null || !"2".contentEquals(version)) {
            log.debug("Request does not match version 2 signing algorithm. Returning.");
            return;
        }

        // Runs before any attribute is set, so if this or the expiration check throws, the request
        // carries no signature attributes.
        CharSequence signatureMethod = getSignatureMethod(qsMap);
        AwsSignatureHelper.validateExpiration(qsMap.get("Timestamp"), qsMap.get("Expires"), timestampValidityPeriodMs);

        final String httpVerb = (String) request.getAttribute(HttpConstant.HTTP_VERB);
        final String httpHost = (String) request.getAttribute(HttpConstant.HTTP_HOST);
        // The URI attribute is cast to String; a null URI yields a null path.
        final String uriPath = getUriPath((String) request.getAttribute(HttpConstant.HTTP_URI));

        final String canonicalString = algorithm.canonicalize(qsMap, httpVerb, httpHost, uriPath);
        if (log.isDebugEnabled()) {
            log.debug("Canonicalized v2 request from '" + qsMap.getQueryString() + "' to '" + canonicalString + "'");
        }
        request.setAttribute(AwsConstant.AWS_CANONICALIZED_REQUEST_STRING, canonicalString);

        // The version is recorded as the literal "2", and the CharSequence values are turned into
        // Strings before storing.
        request.setAttribute(AwsConstant.AWS_SIGNATURE_VERSION, "2");
        request.setAttribute(AwsConstant.AWS_SIGNATURE, signature.toString());
        request.setAttribute(AwsConstant.AWS_SIGNATURE_METHOD, signatureMethod.toString());
        request.setAttribute(AwsConstant.AWS_ACCESS_KEY_ID, awsAccessKey.toString());
        request.getMetrics().addCount("AwsSignature_Version2", 1, Unit.ONE);
    }

}
