/*
 * Recognizes query-string requests signed with signature version 0 and prepares them for
 * verification. before() reads the pre-parsed QueryStringMap attribute and checks for an access
 * key, a signature and a SignatureVersion that is absent or "0". It then validates
 * Timestamp/Expires through AwsSignatureHelper and stores the canonicalized string, version,
 * signature, key id and signature method as request attributes, and counts the request in metrics.
 * A missing piece makes it return without touching the request, while a failed expiration check
 * throws instead. The validity period is fixed at construction and used by every call.
 */
package com.amazon.coral.service;

import com.amazon.coral.client.V0QuerySignatureAlgorithm;
import com.amazon.coral.value.xml.QueryStringMap;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is a request handler for aws signature version 0.
 */
public class AwsV0SignatureHandler extends AbstractHandler
{
    /**
     * log4j
     */
    private final Logger log = LogManager.getLogger(AwsV0SignatureHandler.class);

    private final V0QuerySignatureAlgorithm algorithm = new V0QuerySignatureAlgorithm();
    /**
     * Window handed to validateExpiration. With the default 900000 ms, a Timestamp of 12:00:00
     * passes for server times from 11:45:00 through 12:15:00, and an Expires value passes until 15
     * minutes after it, with no lower bound.
     */
    private final long timestampValidityPeriodMs;

    /**
     * Constructor
     */
    public AwsV0SignatureHandler()
    {
        this(AwsSignatureHelper.DEFAULT_TIMESTAMP_VALIDITY_PERIOD_MS);
    }

    /**
     * Constructor with timestamp validity period in milliseconds
     *
     * @param timestampValidityPeriodMs the timestamp validity period
     */
    public AwsV0SignatureHandler(final long timestampValidityPeriodMs)
    {
        // Zero is accepted, but then a Timestamp passes only when it equals the server time to the
        // millisecond.
        if (timestampValidityPeriodMs < 0) {
            throw new IllegalArgumentException();
        }
        this.timestampValidityPeriodMs = timestampValidityPeriodMs;
        // Logged once for each handler constructed, not for each request.
        log.warn(
            "Your service supports 'Version 0' AWS signatures which have been "
            + "deprecated by the AWS Security team.  "
            + "See: https://support.example/contact-us/ContactUsIssue.cgi?profile=platform-libraries&issue=3301");
    }

    @Override
    public void before(final Job job)
    {
        // The early return below means that if either canonicalized attribute is already set, this
        // handler neither validates the timestamps nor overwrites the stored signature attributes.
        final Request request = job.getRequest();

        // if the string has already been canonicalized, return
        if (request.getAttribute(AwsConstant.AWS_CANONICALIZED_REQUEST_STRING) != null
            || request.getAttribute(AwsConstant.AWS_CANONICALIZED_REQUEST_BYTES) != null) {
            if (log.isDebugEnabled()) {
                log.debug("Canonicalized string already present on request. Returning.");
            }
            return;
        }

        // We require pre-parsed out pieces of a well formed query string to canonicalize here:
        final QueryStringMap queryStringMap = request.getAttribute(AwsConstant.AWS_QUERY_STRING_MAP);
        if (queryStringMap == null) {
            if (log.isDebugEnabled()) {
                log.debug("Not a query string request, handler exiting...");
            }
            return;
        }

        final CharSequence awsAccessKeyId = queryStringMap.get("AWSAccessKeyId");
        final CharSequence signature = queryStringMap.get("Signature");
        if (signature == null || awsAccessKeyId == null) {
            if (log.isDebugEnabled()) {
                log.debug("No signature or access key found on request. Returning.");
            }
            return;
        }

        // Unless there is a signature version make sure this version is signature 0:
        final CharSequence signatureVersion = queryStringMap.get("SignatureVersion");
        // An absent SignatureVersion is treated as version 0, whereas the version 1 handler
        // requires the parameter. Any other value leaves the request to other handlers.
        if (signatureVersion != null && !"0".contentEquals(signatureVersion)) {
            if (log.isDebugEnabled()) {
                log.debug("Request does not match version 0 signing algorithm. Returning.");
            }
            return;
        }

        // ensure the request isn't expired
        AwsSignatureHelper.validateExpiration(queryStringMap.get("Timestamp"), queryStringMap.get("Expires"),
                timestampValidityPeriodMs);

        // if not, canonicalize the request
        final String canonicalizedRequest = algorithm.canonicalize(queryStringMap);
        // Reached only if validateExpiration returned, meaning exactly one of Timestamp and
        // Expires parsed as ISO-8601 and lies inside the window. Otherwise it threw before any
        // attribute was set.
        if (log.isDebugEnabled()) {
            log.debug(
                    "Canonicalized v0 request from '"
                            + queryStringMap.getQueryString()
                            + "' to '"
                            + canonicalizedRequest
                            + "'");
        }
        // The version is recorded as "0" even when the parameter was absent, and the signature and
        // key are stored as Strings converted from the map's CharSequence values.
        request.setAttribute(AwsConstant.AWS_CANONICALIZED_REQUEST_STRING, canonicalizedRequest);
        request.setAttribute(AwsConstant.AWS_SIGNATURE_VERSION, "0");
        request.setAttribute(AwsConstant.AWS_SIGNATURE, signature.toString());
        request.setAttribute(AwsConstant.AWS_ACCESS_KEY_ID, awsAccessKeyId.toString());
        request.setAttribute(AwsConstant.AWS_SIGNATURE_METHOD, algorithm.getSignatureMethod());

        // Count requests using this signature version.
        request.getMetrics().addCount("AwsSignature_Version0", 1.0, Unit.ONE);
    }
}
